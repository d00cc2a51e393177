// Stand-in for the meeting SDK's ZMActivity: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.belrozo.videobox.ptapp.PTAppProtos;
import us.zoom.core.event.EventAction;

public class ZMActivity extends AppCompatActivity {
    public void disableFinishActivityByGesture(boolean disable) {}
    public void zm_requestPermissions(String[] permissions, int requestCode) {}
    public ZMActivity() {}
    public ZMActivity.NonNullEventTaskManagerOrThrowException getNonNullEventTaskManagerOrThrowException() { return null; }
    public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush inAppBillingPush) {}
    public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling inAppBilling) {}

    public static class NonNullEventTaskManagerOrThrowException {
        public void postAction(String s, EventAction eventAction) {}
        public void postTask(String s, EventAction eventAction) {}
        public void push(String s, EventAction eventAction) {}
        public void push(String s, EventAction eventAction, boolean flag) {}
        public void pushTask(String s, EventAction eventAction, boolean flag) {}
    }
}
