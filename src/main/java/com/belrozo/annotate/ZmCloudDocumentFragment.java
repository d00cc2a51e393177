/*
 * Hosts the cloud document annotation view and ties it to meeting events and the fragment
 * lifecycle. registerUIs subscribes three conference UI commands. An active source change stops
 * annotation, hides the keyboard and notifies CloudDocViewModels. A document status update is
 * passed on with the activity. A hide signal stops annotation. On tablets, a real resume switches
 * the window and the meeting to full screen, and a real pause or destroy switches back.
 * onDestroyView stops annotation before the view is torn down.
 */
package com.belrozo.annotate;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.newannoview.ZmNewAnnoCloudView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ActiveSourceData;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.KeyboardUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ZmBaseFragment;
import us.zoom.videomeetings.R;

public class ZmCloudDocumentFragment extends ZmBaseFragment {

    private static final String TAG = "ZmCloudDocumentFragment";

    /**
     * Set in onViewCreated from the layout. It is null before that, and the guards below then skip
     * the view-specific work.
     */
    private ZmNewAnnoCloudView view;

    public static ZmCloudDocumentFragment newInstance() {
        return new ZmCloudDocumentFragment();
    }

    @Override
    protected void initLiveData() {
    }

    @Override
    protected void registerUIs() {
        initConfUICmdLiveData();
    }

    @Override
    protected void unRegisterUIs() {
    }

    @Override
    protected String getFragmentTAG() {
        return "cloud_document_fragment";
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Registers the observers through the base class helper, together with the fragment's
     * lifecycle owner from DimensionUtil. Each observer returns early on a null value.
     */
    private void initConfUICmdLiveData() {
        FragmentActivity activity = getActivity();

        HashMap<ZmConfUICmdType, Observer> liveDataHashMap = new HashMap<>();

        liveDataHashMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED,
                (Observer<ActiveSourceData>) data -> {
                    if (data == null) {
                        return;
                    }
                    onActiveSourceChanged();
                });
        liveDataHashMap.put(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS,
                (Observer<Pair<String, Integer>>) data -> {
                    if (data == null) {
                        return;
                    }
                    CloudDocViewModels.updateDocStatus(getActivity(), data.first, data.second);
                });
        liveDataHashMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, (Observer<Boolean>) isShowCloudDocument -> {
            if (isShowCloudDocument == null) {
                return;
            }
            ZMLog.d(TAG, StringBuilderFactory.create("onChanged: ").append(isShowCloudDocument).toString());
            // Only a false value acts; true leaves annotation running.
            if (!isShowCloudDocument) {
                annoStopAndHideKeyboard();
            }
        });

        mBaseAddOrRemoveConfLiveDataImpl.addConfUICmdLiveData(activity, DimensionUtil.getLifecycleOwner(this), liveDataHashMap);
    }

    private void annoStopAndHideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtil.hideKeyboard(activity);
        }
        if (view != null) {
            view.onAnnoStop();
        }
    }

    /**
     * Returns first when the view has not been created, so in that case CloudDocViewModels is not
     * notified either.
     */
    private void onActiveSourceChanged() {
        if (view == null) {
            return;
        }
        annoStopAndHideKeyboard();
        ZMLog.d(TAG, "onActiveSourceChanged");
        CloudDocViewModels.onActiveSourceChanged();
    }

    /**
     * Acts on tablets only. The window's fullscreen flag is cleared only on screens that are not
     * large, but the meeting's forced-fullscreen state is reset on every tablet.
     */
    private void clearFullscreen() {
        FragmentActivity activity = getActivity();
        if (activity == null || !AnnoUtil.isTablet(activity)) {
            return;
        }
        if (!DimensionUtil.isLargeScreen(activity)) {
            Window window = activity.getWindow();
            if (window != null) {
                // setFlags changes only the bits in the mask. The value ~FLAG_FULLSCREEN has that
                // bit off, so the flag is cleared and all other window flags stay as they were.
                window.setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        IZmMeetingService service = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (service != null) {
            service.setForceFullScreen(service.getMainConfViewModel(getActivity()), false);
        }
    }

    /**
     * Mirrors clearFullscreen, but sets the window flag on every tablet, large screen or not,
     * before forcing the meeting to full screen.
     */
    private void setFullscreen() {
        FragmentActivity activity = getActivity();
        if (activity == null || !AnnoUtil.isTablet(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        IZmMeetingService service = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (service != null) {
            service.setForceFullScreen(service.getMainConfViewModel(getActivity()), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_cloud_document_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view.findViewById(R.id.panelCloudDocumentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears fullscreen again after super, so the tablet does not stay in forced fullscreen
        // even if no real pause came first.
        clearFullscreen();
    }

    @Override
    protected void onRealResume() {
        // onRealResume and onRealPause come from the base fragment. Fullscreen follows them, after
        // CloudDocViewModels gets the matching resume or pause.
        super.onRealResume();
        CloudDocViewModels.onResume();
        setFullscreen();
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        CloudDocViewModels.onPause();
        clearFullscreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every plain resume, tells the meeting service that the presenter's document UI is
        // showing; this is skipped if the service is not registered.
        IZmMeetingService service = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (service != null) {
            service.onPresenterCloudDocUIShowed(service.getMainConfViewModel(getActivity()));
        }

    }

    @Override
    public void onDestroyView() {
        // Stops annotation and hides the keyboard before super tears the view down, while
        // this.view still refers to the panel.
        annoStopAndHideKeyboard();
        super.onDestroyView();
    }

}
