// Stand-in for the meeting SDK's ZmBaseConfViewModel: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.viewmodel;

import us.zoom.proguard.DashboardConfModel;

public class ZmBaseConfViewModel {
    public DashboardConfModel getConfModel(String s) { return null; }
    public boolean isLiteMode() { return false; }
}
