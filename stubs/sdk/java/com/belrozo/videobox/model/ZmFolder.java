// Stand-in for the meeting SDK's ZmFolder: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.model;

public class ZmFolder {
    public ZmFolder(String id) {}
    public ZmFolder(String id, String name, boolean isRoot) {}
}
