/*
 * Serves the zapp module's entry points for other modules. It creates and caches one zapp module
 * chosen by mainboard type. Conference actions go to ZappHelper with the conference activity found
 * on the activity stack, and audio, video and meeting-view changes reach the current ConfZapp as
 * JS events once it is initialized. Feature toggling initializes or uninitializes the cached
 * module, so onToggleZappFeature acts on it only after createModule has run. It also builds
 * bundles that hold start arguments for opening a zapp.
 */
package us.zoom.zapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.api.zapp.IZmZappService;
import us.zoom.module.data.types.ZappProcessType;
import us.zoom.proguard.ActivityStackManager;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.IconPathCallback;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappBase;
import us.zoom.proguard.ZappConfLauncher;
import us.zoom.proguard.ZappFeatureHelper;
import us.zoom.proguard.ZappIconLoader;
import us.zoom.proguard.ZappLaunchHelper;
import us.zoom.proguard.ZappManager;
import us.zoom.proguard.ZappStartArguments;
import us.zoom.proguard.ZmMessage;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zapp.data.ZappStartPageType;
import us.zoom.zapp.helper.ZappHelper;
import us.zoom.zapp.jni.common.ZmBaseZapp;
import us.zoom.zapp.jni.conf.ConfZapp;
import us.zoom.zapp.module.ZappBaseModule;
import us.zoom.zapp.module.ZappDefaultModule;
import us.zoom.zapp.module.ZappVideoModule;
import us.zoom.zapp.viewmodel.ZappExternalViewModel;

public class ZmZappServiceImpl implements IZmZappService {

    private static final String TAG = "ZmZappServiceImpl";
    private ZappBaseModule mZappModule;

    /**
     * Video and SDK mainboards get a ZappVideoModule; every other type gets a ZappDefaultModule.
     */
    private ZappBaseModule createMainboard(ZmMainboardType type) {
        ZMLog.d(TAG, StringBuilderFactory.create("createMainboard mainboardType=").append(type.name()).toString());
        if(type == ZmMainboardType.zVideoApp || type == ZmMainboardType.zSdkApp) {
            return new ZappVideoModule();
        }
        return new ZappDefaultModule();
    }

    @Override
    public IModule createModule(ZmMainboardType type) {
        // Only the first call records the mainboard type and builds the module. Later calls return
        // the cached module even when a different type is passed.
        if(mZappModule != null)
            return mZappModule;
        ZappManager.getInstance().setMainboardType(type);
        mZappModule = createMainboard(type);
        return mZappModule;
    }

    @Override
    public <T> void onMessageReceived(ZmMessage<T> msg) {
        // Only messages aimed at another module are logged; messages for the zapp module get no
        // handling here.
        if(msg.getTargetModule() !=  ZmModules.MODULE_ZAPP.ordinal())
        {
            ZMLog.d(TAG, "no zapp module => onMessageReceived msg");
        }
    }
    @Override
    public IModule getBaseModule() {
        return mZappModule;
    }
    @Override
    public void onSuspendMeetingReceived(Activity activity) {
        ZMLog.i(TAG, "onSuspendMeetingReceived");
        if (activity instanceof ZMActivity) {
            ZappHelper.onSuspendMeeting((ZMActivity) activity);
        }
    }

    @Override
    public String getMainZappFragmentClass() {
        return ZappHelper.Companion.getMainFragmentClass();
    }

    @Override
    public boolean showZappInConf(Bundle bundle) {
        ZMLog.i(TAG, "showZappInConf");
        // Without the meeting service there is no conference activity class name to look up, so
        // false is returned.
        IZmMeetingService zmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (zmMeetingService == null) {
            return false;
        }

        // Finds the live conference activity by class name. If it is absent or not a ZMActivity,
        // false is returned.
        Activity activity = ActivityStackManager.getInstance().getActivity(zmMeetingService.getConfActivityImplClass().getName());
        if (activity instanceof ZMActivity) {
            return ZappHelper.showZappInConf((ZMActivity)activity, bundle);
        }
        return false;
    }

    @Override
    public void hideZappInConf(boolean isZappOnly) {
        IZmMeetingService zmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (zmMeetingService == null) {
            return;
        }

        // When the conference activity is missing or not a ZMActivity, the hide request does
        // nothing.
        Activity activity = ActivityStackManager.getInstance().getActivity(zmMeetingService.getConfActivityImplClass().getName());
        if (activity instanceof ZMActivity) {
            ZappHelper.hideZappInConf((ZMActivity)activity, isZappOnly);
        }
    }

    @Override
    public void startConfZappFromPt(String id) {
        if (ZappHelper.Companion.isConfZappEnabled()) {
            // The launch helper's cache is emptied before each start, so no entries from earlier
            // launches remain when startConfZapp runs.
            ZappLaunchHelper.cache.clear();
            ZappConfLauncher.INSTANCE.startConfZapp(id, false);
        }
    }

    @Override
    public void onBreakoutRoomChange() {
        // Breakout join or leave events go only to a conference zapp; no zapp, or any other kind,
        // is ignored.
        ZmBaseZapp currentZapp = ZappHelper.getCurrentZapp();
        if (currentZapp == null) {
            return;
        }
        if (!(currentZapp instanceof ConfZapp)) {
            return;
        }
        ((ConfZapp) currentZapp).triggerJsEventOnJoinLeaveBoMeeting();
    }

    @Override
    public boolean onMeetingViewChange(int meetingViewType) {
        // There are three guards, in order: being in a conference, the current zapp being a
        // ConfZapp, and that zapp being initialized. Failing any of them logs and returns false.
        if (!ZappHelper.isInConf()) {
            ZMLog.i(TAG, "call triggerJsEventOnMeetingViewChange not in conf");
            return false;
        }
        ZappBase zapp = ZappHelper.getCurrentZapp();
        if (!(zapp instanceof ConfZapp)) {
            ZMLog.i(TAG, "call triggerJsEventOnMeetingViewChange not in conf");
            return false;
        }
        if (!zapp.isInitialized()) {
            ZMLog.i(TAG, "triggerJsEventOnMeetingViewChange: zapp is not init");
            return false;
        }
        ConfZapp confZapp = (ConfZapp) zapp;

        // For example, view 3 maps to 17 and its event is sent, while view 6 maps to 0 and nothing
        // is sent.
        int meetingViewType2 = getZappMeetingViewType(meetingViewType);
        if (meetingViewType2 != 0) {
            confZapp.triggerJsEventOnMeetingViewChange(meetingViewType2);
        }


        // False is returned whether or not an event was sent.
        return false;
    }

    @Override
    public boolean triggerJsEventOnMyAudioStateChange() {
        if (!ZappHelper.isInConf()) {
            ZMLog.i(TAG, "call triggerJsEventOnMyAudioStateChange not in conf");
            return false;
        }
        ZappBase zapp = ZappHelper.getCurrentZapp();
        if (!(zapp instanceof ConfZapp)) {
            ZMLog.i(TAG, "call triggerJsEventOnMyAudioStateChange not in conf");
            return false;
        }
        if (!zapp.isInitialized()) {
            ZMLog.i(TAG, "triggerJsEventOnMyAudioStateChange: zapp is not init");
            return false;
        }
        ConfZapp confZapp = (ConfZapp) zapp;
        // The event is sent, but the result is still false, unlike the video variant.
        confZapp.triggerJsEventOnMyAudioStateChange();
        return false;
    }

    @Override
    public boolean triggerJsEventOnMyVideoStateChange() {
        if (!ZappHelper.isInConf()) {
            ZMLog.i(TAG, "call triggerJsEventOnMyVideoStateChange not in conf");
            return false;
        }
        ZappBase zapp = ZappHelper.getCurrentZapp();
        if (!(zapp instanceof ConfZapp)) {
            ZMLog.i(TAG, "call triggerJsEventOnMyVideoStateChange not in conf");
            return false;
        }
        if (!zapp.isInitialized()) {
            ZMLog.i(TAG, "triggerJsEventOnMyAudioStateChange: zapp is not init");
            return false;
        }
        ConfZapp confZapp = (ConfZapp) zapp;
        // The video variant returns the ConfZapp's own result rather than a fixed false.
        return confZapp.triggerJsEventOnMyVideoStateChange();
    }

    @Override
    public void onToggleZappFeature(int showType) {
        // The OS check runs first, then the meeting-type checks; the feature flag is read only
        // after all of them pass.
        if(!ZmOsUtils.isAtLeastP()){
            ZMLog.d(TAG, "Zapp is supported only when the os version is at least 9");
            return;
        }
        // The end-to-end and webinar checks block only while in a meeting; outside a meeting they
        // are skipped.
        if (ConfStatusHelper.getInstance().isInMeeting() && ConfStateUtil.isE2EMeeting()) {
            ZMLog.d(TAG, "Zapp is not supported in e2e meeting.");
            return;
        }
        if (ConfStatusHelper.getInstance().isInMeeting() && ConfStateUtil.isWebinar()) {
            ZMLog.d(TAG, "Zapp is not supported in webinar meeting.");
            return;
        }
        if(ZappFeatureHelper.isFeatureOn(showType))
        {
            // The manager is refreshed before the main service is asked whether the entry should
            // show.
            ZappManager.getInstance().refresh();
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            ZMLog.d(TAG, "onToggleZappFeature mainService= "+mainService);
            if(mainService == null)
                return;
            ZMLog.d(TAG, StringBuilderFactory.create("onToggleZappFeature mZappModule= ").append(mZappModule).toString());
            // When createModule has not run yet, the enable path stops after the refresh.
            if(mZappModule == null)
                return;
            // Entry visibility chooses between initialize and unInitialize, and onFeatureEnabled
            // is then called in both cases.
            if(mainService.isShowZappEntry())
                mZappModule.initialize();
            else
                mZappModule.unInitialize();
            mZappModule.onFeatureEnabled();
        }
        else
        {
            if(mZappModule == null)
                return;
            // The module is notified of the disable before it is uninitialized.
            mZappModule.onFeatureDisabled();
            mZappModule.unInitialize();
        }
    }

    // Maps the meeting view type to the zapp's view type; 0 means no event is sent.
    private int getZappMeetingViewType(int meetingViewType) {
        // Values 1 and 2 pass through unchanged, and 3, 4 and 5 are remapped. Any other value,
        // such as 0 or a negative number, yields 0.
        switch (meetingViewType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 17;
            case 4:
                return 14;
            case 5:
                return 13;
            default:
                return 0;
        }
    }

    @Override
    public void onStopShareZapp(FragmentActivity activity, FrameLayout myView) {
        // ViewModelProvider scoped to the activity returns the instance that activity already
        // holds, if there is one, so stopShare acts on shared state.
        ZappExternalViewModel externalViewModel = new ViewModelProvider(activity).get(ZappExternalViewModel.class);
        externalViewModel.stopShare(myView);
    }

    @Override
    public void onUserStatusChanged(int action, int status, long uid, int reason, boolean isOn) {
        // Status 5 triggers the video event and status 10 the audio event. Other statuses do
        // nothing, and action, uid, reason and isOn are never read.
        if (status != 5) {
            if (status != 10) {
                return;
            }
            triggerJsEventOnMyAudioStateChange();
        } else if (status == 5) {
            triggerJsEventOnMyVideoStateChange();
        }
    }

    @Override
    public String getModuleName() {
        return TAG;
    }

    @Override
    public void getZappIconPath(FragmentActivity activity, String appId, IconPathCallback iconPathCallback) {

        // An empty app id means the callback is never invoked. Otherwise the path the loader
        // produces is passed to the callback.
        if (!appId.isEmpty()) {
            ZappIconLoader zappIconLoader = new ZappIconLoader();
            zappIconLoader.loadIconPath(activity, appId, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String path) {
                    iconPathCallback.onIconPath(path);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public boolean isZappSupportMobile(String zappAppId) {

        // An empty id answers false without asking ZappHelper.
        if (!zappAppId.isEmpty()) {
            return ZappHelper.Companion.isSupportMobile(zappAppId);
        }

        return false;
    }

    @Override
    public Bundle getZappOpenSpecificAppArguments(ZappProcessType processType, String appId, String extraArgString) {
        // Both argument builders store a ZappStartArguments under the same key. They differ only
        // in page type and in whether the app id and extra arguments are set.
        Bundle parameters = new Bundle();
        ZappStartArguments zappStartArguments = new ZappStartArguments(processType, ZappStartPageType.INVITED_APP_PAGE, appId, extraArgString);
        parameters.putParcelable("ZAPP_START_ARGUMENTS", zappStartArguments);
        return parameters;
    }

    @Override
    public Bundle getZappOpenLauncherArguments(ZappProcessType processType) {
        Bundle parameters = new Bundle();
        // The launcher page has no target app, so the app id and extra arguments are null.
        ZappStartArguments zappStartArguments = new ZappStartArguments(processType, ZappStartPageType.LAUNCHER_PAGE, null, null);
        parameters.putParcelable("ZAPP_START_ARGUMENTS", zappStartArguments);
        return parameters;
    }
}
