// Stand-in for the meeting SDK's FileInfoChecker: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class FileInfoChecker {
    public boolean isFileAllowed(Object o, String ext, String jid) { return false; }
    public FileInfoChecker(long l) {}
}
