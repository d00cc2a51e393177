// Stand-in for the meeting SDK's IMCallbackUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class IMCallbackUI {
    public void addListener(SimpleIMCallbackUIListener listener) {}
    public void removeListener(SimpleIMCallbackUIListener listener) {}
    public static class SimpleIMCallbackUIListener {
        public void Indicate_SearchFileResponse(String reqID, int result, IMProtos.FileFilterSearchResults response) {}
    }
}
