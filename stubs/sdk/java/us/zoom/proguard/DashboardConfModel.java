// Stand-in for the meeting SDK's DashboardConfModel: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

public class DashboardConfModel {
    public DashboardConfModel(ZmBaseConfViewModel zmBaseConfViewModel) {}
    public void initConfUICmds() {}
}
