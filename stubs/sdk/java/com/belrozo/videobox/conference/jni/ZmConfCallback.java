// Stand-in for the meeting SDK's ZmConfCallback: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni;

public class ZmConfCallback {
    public void registerOuterListener(IZmConfCallback listener) {}
    public void unregisterOuterListener(IZmConfCallback listener) {}
}
