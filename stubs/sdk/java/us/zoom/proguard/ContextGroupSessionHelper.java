// Stand-in for the meeting SDK's ContextGroupSessionHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Intent;
import android.os.Bundle;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import us.zoom.feature.qa.ZmBaseQAActivity;

public class ContextGroupSessionHelper {
    public void bindSession(ZmBaseQAActivity zmBaseQAActivity, ZmContextGroupSessionType zmContextGroupSessionType, Object o) {}
    public static ContextGroupSessionHelper getInstance() { return null; }
    public void onActivityResult(ZmBaseQAActivity zmBaseQAActivity, int i, int i2, Intent intent) {}
    public void onDestroy(ZmBaseQAActivity zmBaseQAActivity) {}
    public void onPause(ZmBaseQAActivity zmBaseQAActivity) {}
    public void onRestoreInstanceState(ZmBaseQAActivity zmBaseQAActivity, Bundle bundle) {}
    public void onResume(ZmBaseQAActivity zmBaseQAActivity) {}
    public void onSaveInstanceState(ZmBaseQAActivity zmBaseQAActivity, Bundle bundle) {}
    public void onStart(ZmBaseQAActivity zmBaseQAActivity) {}
    public void onStop(ZmBaseQAActivity zmBaseQAActivity) {}
}
