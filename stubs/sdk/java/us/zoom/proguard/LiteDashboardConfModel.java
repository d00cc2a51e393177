// Stand-in for the meeting SDK's LiteDashboardConfModel: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

public class LiteDashboardConfModel {
    public LiteDashboardConfModel(ZmBaseConfViewModel zmBaseConfViewModel) {}
}
