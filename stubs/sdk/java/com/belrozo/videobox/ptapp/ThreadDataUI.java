// Stand-in for the meeting SDK's ThreadDataUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class ThreadDataUI {
    public void addListener(ThreadDataUI.SimpleThreadDataUIListener simpleThreadDataUIListener) {}
    public void removeListener(ThreadDataUI.SimpleThreadDataUIListener simpleThreadDataUIListener) {}

    public static class SimpleThreadDataUIListener {
        public void OnGetThreadData(IMProtos.ThreadDataResult threadDataResult) {}
    }
}
