/*
 * Hosts the cloud document annotation view inside a FrameLayout and shows, hides or refreshes it
 * in response to conference UI commands. While attached, and once the cloud document event sink
 * reports it is initialized, the view registers a weakly referencing handler for six command
 * types. The handler checks each command's payload type and calls a sink method. The sink method
 * posts a named EventAction to the hosting ZMActivity. When that action runs, it looks up the
 * cloud document view for the sink's context through the meeting service and calls the matching
 * handler there. The mAnnoCloudView field is the shared state: show creates it lazily, hide stops
 * and clears it, and pause and resume are forwarded only while it exists.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.newannoview.ZmAnnoCloudView;
import com.belrozo.videobox.confapp.CmmCloudDocumentEventSinkUI;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.meeting.IZmMeetingServiceForOld;
import us.zoom.proguard.ActiveSourceData;
import us.zoom.proguard.AnnoViewUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfUICmd;
import us.zoom.proguard.ConfUIHelper;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.FragmentDialogUtil;
import us.zoom.proguard.LogMessageUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ShareDialogUtil;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.WeakRefHandler;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmCloudDocumentView extends FrameLayout {
    private static final String TAG = "ZmCloudDocumentView";
    /**
     * Static and shared by every instance; the same set is passed to both register and unregister,
     * so both calls cover the same command types.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();

    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED);
    }

    /**
     * Created on the first registration and retargeted after that, so onDetachedFromWindow can
     * unregister the same handler instance that was registered.
     */
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;
    /**
     * Non-null only between showCloudDocumentUI and hideCloudDocumentUI; onPause and onResume use
     * it as their gate.
     */
    private ZmAnnoCloudView mAnnoCloudView;

    public ZmCloudDocumentView(Context context) {
        super(context);
    }

    public ZmCloudDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCloudDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void checkToolbar() {
        ZMLog.d(TAG, "checkToolbar");
        IZmMeetingServiceForOld service = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
        if (service != null) {
            // Does nothing when no meeting service is registered with the ServiceLocator.
            service.checkShareIconAndHide(getContext());
        }
    }

    private void hideCloudDocumentUI() {
        ZMLog.d(TAG, "hideCloudDocumentUI");
        // Dismisses the activity's annotation UI first, then stops the annotation view, then drops
        // the reference and the children, so the next show builds a fresh view instead of
        // re-adding a stopped one.
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (activity != null) {
            AnnoViewUtil.dismissAnnoUI(activity);
        }
        if (mAnnoCloudView != null) {
            mAnnoCloudView.onAnnoStop();
        }
        mAnnoCloudView = null;
        removeAllViews();
        setVisibility(GONE);
    }

    private void onActiveSourceChanged(final ActiveSourceData data) {
        ZMLog.d(TAG, "onActiveSourceChanged data: " + data);
        // The data argument is only logged; the decision comes from the active source id held by
        // CloudDocViewModels. An empty id hides the UI and clears the source. A non-empty id shows
        // the UI when no annotation instance exists yet, or otherwise marks the existing one as
        // presenter. Both paths end with refreshState.
        if (StringUtils.isEmpty(CloudDocViewModels.getActiveSourceId())) {
            hideCloudDocumentUI();
            CloudDocViewModels.clearActiveSource();
        } else {
            ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
            if (annotation == null) {
                onCloudDocumentUIChange(true);
            } else {
                annotation.getAnnoDataMgr().setIsPresenter(true);
            }
        }
        CloudDocViewModels.refreshState();
    }

    private void onCloudDocumentUIChange(boolean data) {
        // true shows the annotation UI and false tears it down.
        ZMLog.d(TAG, LogMessageUtil.concat("onCloudDocumentUIChange data: ", data));
        if (data) {
            showCloudDocumentUI();
        } else {
            hideCloudDocumentUI();
        }
    }

    private void onNotifyDocumentStatusChanged(String documentId, Integer status) {
        ZMLog.d(TAG, StringBuilderFactory.create("onNotifyDocumentStatusChanged mAnnoCloudView: ")
            .append(mAnnoCloudView).toString());
        // The activity may be null when the view is not inside a FragmentActivity; it is passed on
        // as it is.
        CloudDocViewModels.notifyDocumentStatusChanged(DimensionUtil.getActivity(this), documentId, status);
    }

    private void showCloudDocumentUI() {
        ZMLog.d(TAG, "showCloudDocumentUI");
        // Reuses an existing annotation view, so repeated shows only toggle visibility and dismiss
        // dialogs; leftover children are removed before the new view is added.
        if (mAnnoCloudView == null) {
            Context context = getContext();
            if (context == null) {
                // Without a context no view can be built, so the container stays hidden.
                setVisibility(GONE);
                return;
            }
            mAnnoCloudView = new ZmAnnoCloudView(context);
            removeAllViews();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the annotation view fills this
            // container in both directions.
            addView(mAnnoCloudView, -1, -1);
        }
        setVisibility(VISIBLE);
        requestLayout();
        FragmentActivity activity = DimensionUtil.getActivity(this);
        // Once the document is visible, open annotation dialogs and the share dialog in the
        // activity's fragment manager are dismissed.
        if (activity != null) {
            FragmentDialogUtil.dismissAnnoDialogs(activity.getSupportFragmentManager());
            ShareDialogUtil.dismiss(activity.getSupportFragmentManager());
        }
    }

    /** Sinks **/

    private void sinkActiveSourceChanged(final ActiveSourceData data) {
        // Does not act on this instance directly. It posts an action that, when run with a sink
        // that is a Context, asks the meeting service for that context's cloud document view and
        // calls onActiveSourceChanged on it. It returns silently when the hosting activity is not
        // a ZMActivity.
        ZMLog.i(TAG, "sinkActiveSourceChanged");
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity)activity;
        // The final data parameter is captured by the anonymous action and used only when the task
        // manager runs it.
        zmActivity.getNonNullEventTaskManagerOrThrowException().postAction("sinkCloudDocumentActiveSourceChanged", new EventAction("sinkCloudDocumentActiveSourceChanged") {
            @Override
            public void run(@NonNull IUIElement sink) {
                if (sink instanceof Context) {
                    IZmMeetingServiceForOld service = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
                    if (service != null) {
                        ZmCloudDocumentView view = (ZmCloudDocumentView)service.getCloudDocView((Context)sink);
                        if (view != null) {
                            view.onActiveSourceChanged(data);
                        }
                    }
                }
            }
        });
    }

    private void sinkCloudDocumentCheckToolbar() {
        // Same post-and-resolve pattern as sinkActiveSourceChanged; the resolved view runs
        // checkToolbar.
        ZMLog.i(TAG, "sinkCloudDocumentCheckToolbar");
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity)activity;
        zmActivity.getNonNullEventTaskManagerOrThrowException().postAction("sinkCloudDocumentCheckToolbar", new EventAction("sinkCloudDocumentCheckToolbar") {
            @Override
            public void run(@NonNull IUIElement sink) {
                if (sink instanceof Context) {
                    IZmMeetingServiceForOld service = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
                    if (service != null) {
                        ZmCloudDocumentView view = (ZmCloudDocumentView)service.getCloudDocView((Context)sink);
                        if (view != null) {
                            view.checkToolbar();
                        }
                    }
                }
            }
        });
    }

    private void sinkCloudDocumentUIChange(final boolean data) {
        // Same post-and-resolve pattern; the captured boolean is passed to onCloudDocumentUIChange
        // on the resolved view.
        ZMLog.i(TAG, "sinkAllowWebinarReactionStatusChanged");
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity)activity;
        zmActivity.getNonNullEventTaskManagerOrThrowException().postAction("sinkCloudDocumentUIChange", new EventAction("sinkCloudDocumentUIChange") {
            @Override
            public void run(@NonNull IUIElement sink) {
                if (sink instanceof Context) {
                    IZmMeetingServiceForOld service = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
                    if (service != null) {
                        ZmCloudDocumentView view = (ZmCloudDocumentView)service.getCloudDocView((Context)sink);
                        if (view != null) {
                            view.onCloudDocumentUIChange(data);
                        }
                    }
                }
            }
        });
    }

    private void sinkNotifyDocumentStatusChanged(final String documentId, final Integer status) {
        // Same post-and-resolve pattern; the captured document id and status are passed to
        // onNotifyDocumentStatusChanged on the resolved view.
        ZMLog.i(TAG, "sinkNotifyDocumentStatusChanged");
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity)activity;
        zmActivity.getNonNullEventTaskManagerOrThrowException().postAction("sinkNotifyDocumentStatusChanged", new EventAction("sinkNotifyDocumentStatusChanged") {
            @Override
            public void run(@NonNull IUIElement sink) {
                if (sink instanceof Context) {
                    IZmMeetingServiceForOld service = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
                    if (service != null) {
                        ZmCloudDocumentView view = (ZmCloudDocumentView)service.getCloudDocView((Context)sink);
                        if (view != null) {
                            view.onNotifyDocumentStatusChanged(documentId, status);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reaches the view only through the WeakReference in WeakRefHandler, so registration alone
     * does not keep a detached view reachable. handleUICommand returns true only when the command
     * type is recognised and its payload has the expected type.
     */
    private static class MyWeakConfUIExternalHandler extends WeakRefHandler<ZmCloudDocumentView> {
        public MyWeakConfUIExternalHandler(@NonNull ZmCloudDocumentView ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleUICommand(ConfUICmd<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<ZmCloudDocumentView> weakVal = this.mRef;
            // Returns false in any of three cases: there is no reference, the view has been
            // collected, or the view has no context.
            if (weakVal == null) {
                return false;
            }
            ZmCloudDocumentView view = weakVal.get();
            if (view == null) {
                return false;
            }
            Context context = view.getContext();
            if (context == null) {
                return false;
            } else {
                ZmConfUICmdType type = cmd.getTypeInfo().getType();
                // This cast is unchecked; the instanceof tests below do the real checks, and a
                // payload of the wrong type falls through to return false.
                T data = (T) cmd.getValue();
                if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                    if (data instanceof Boolean) {
                        view.sinkCloudDocumentUIChange((Boolean) data);
                        return true;
                    }
                } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED) {
                    if (data instanceof ActiveSourceData) {
                        view.sinkActiveSourceChanged((ActiveSourceData) data);
                        return true;
                    }
                } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                    if (data instanceof Pair) {
                        // Only the Pair class is checked; the element types are cast unchecked.
                        // first is used as the document id and second as the status.
                        Pair<String, Integer> pair = (Pair<String, Integer>) data;
                        view.sinkNotifyDocumentStatusChanged(pair.first, pair.second);
                        return true;
                    }
                } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR) {
                    // This command carries no payload to check, so it is always reported as
                    // handled.
                    view.sinkCloudDocumentCheckToolbar();
                    return true;
                } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG) {
                    // Only the Integer value 33 is acted on; any other value, or a payload that is
                    // not an Integer, returns false.
                    if (data instanceof Integer && (Integer)data == 33) {
                        CloudDocViewModels.onAnnotationMsg();
                        return true;
                    }
                } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED) {
                    if (context != null && data instanceof  String) {
                        String docName = (String)data;
                        // The deleted document's name fills the placeholder in the string
                        // resource.
                        ToastUtil.show(context.getString(R.string.zm_whiteboard_more_actions_move_to_trash_successful_385207, docName), 1);
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Public so that it can be called outside attach as well. It reuses an existing handler and
     * points it back at this view, so repeated calls do not create new handlers. Commands are
     * registered under the View session type.
     */
    public void addConfUICommandsForOldUI() {
        ZMLog.i(TAG, "addConfUICommandsForOldUI");
        if (this.mWeakConfUIExternalHandler == null) {
            this.mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            this.mWeakConfUIExternalHandler.setTarget(this);
        }
        ConfUIHelper.registerUICommands(this, ZmUISessionType.View, this.mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
    }

    @Override
    protected void onAttachedToWindow() {
        ZMLog.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        // Skipped in layout editor preview, where no conference services exist.
        if (this.isInEditMode()) {
            return;
        }
        // If the event sink is not initialized yet, nothing is registered here; the handler stays
        // null unless addConfUICommandsForOldUI is called another way, and detach then skips
        // unregistering.
        if (CmmCloudDocumentEventSinkUI.getInstance().initialized()) {
            this.addConfUICommandsForOldUI();
        }
        // Runs whether or not the commands were registered.
        CloudDocViewModels.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        ZMLog.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (this.isInEditMode()) {
            return;
        }
        if (mWeakConfUIExternalHandler != null) {
            // The handler is kept after unregistering, so a later attach reuses it through
            // setTarget.
            ConfUIHelper.unregisterUICommands(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }
    }

    public void onPause() {
        // Lifecycle events reach the view models only while an annotation view is shown.
        if (mAnnoCloudView != null) {
            CloudDocViewModels.onPause();
        }
    }

    public void onResume() {
        if (mAnnoCloudView != null) {
            CloudDocViewModels.onResume();
        }
    }
}
