// Stand-in for the meeting SDK's ZMCameraMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.nydus.camera;

public class ZMCameraMgr {
    public static int getNumberOfCameras() { return 0; }
}
