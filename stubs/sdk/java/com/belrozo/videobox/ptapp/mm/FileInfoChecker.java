// Stand-in for the meeting SDK's FileInfoChecker: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class FileInfoChecker {
    public FileInfoChecker(long l) {}
}
