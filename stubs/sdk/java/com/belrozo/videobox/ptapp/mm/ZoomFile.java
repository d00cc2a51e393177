// Stand-in for the meeting SDK's ZoomFile: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class ZoomFile {
    public int getFileType() { return 0; }
    public long getNativeHandle() { return 0L; }
    public CharSequence getOwner() { return null; }
}
