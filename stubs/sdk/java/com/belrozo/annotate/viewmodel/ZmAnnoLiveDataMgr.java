// Stand-in for the meeting SDK's ZmAnnoLiveDataMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.viewmodel;

import androidx.fragment.app.FragmentActivity;
import java.util.Map;

public class ZmAnnoLiveDataMgr {
    public void addObservers(FragmentActivity fragmentActivity, FragmentActivity fragmentActivity2, ZmAnnoViewModel zmAnnoViewModel, boolean flag, Map map) {}
    public void unInitLiveDatas() {}
}
