/*
 * Implements the cloud document module's service interface, which other meeting code calls. Most
 * methods are one-line delegations to static helpers in CloudDocViewModels,
 * CloudDocDiskCacheHelper, ShareVideoStateHolder and WhiteboardShareDialogHelper, or to the page
 * manager from ZmCloudDocMgr. Conference model set-up has an order. loadConfModule stores a
 * dashboard model in the caller's model map under the DashboardConfModel class name.
 * initConfUICmdToModel then fetches a model by that same key through the conf view model and
 * initialises its UI commands. The pause, resume and stop calls act only on views of the expected
 * types.
 */
package com.belrozo.annotate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.newannoview.ZmNewAnnoCloudView;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import java.security.InvalidParameterException;
import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.ZmModules;
import us.zoom.module.api.annoter.IZmCloudDocService;
import us.zoom.module.api.meeting.IZmMeetingServiceForOld;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DashboardConfModel;
import us.zoom.proguard.ErrorLogger;
import us.zoom.proguard.LiteDashboardConfModel;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ShareVideoStateHolder;
import us.zoom.proguard.WhiteboardShareDialogHelper;
import us.zoom.proguard.ZmMessage;
import us.zoom.videomeetings.R;

public class ZmCloudDocServiceImpl implements IZmCloudDocService {

    private static final String TAG = "ZmAnnoterServiceImpl";

    /**
     * Does nothing without the old-UI meeting service. With it, the document view's own commands
     * are added only if the service returns a view, while the view-model commands are added in
     * either case.
     */
    @Override
    public void addConfUICommandsForOldUI(@Nullable Context context) {
        final IZmMeetingServiceForOld meetingService = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
        if (meetingService != null) {
            final ZmCloudDocumentView view = (ZmCloudDocumentView) meetingService.getCloudDocView(context);
            if (view != null) {
                view.addConfUICommandsForOldUI();
            }
            CloudDocViewModels.addConfUICommands();
        }
    }

    /**
     * Logs an error and returns null for anything but a ZmBaseConfViewModel, including null.
     * Otherwise it asks the view model for the model stored under the DashboardConfModel
     * class-name key.
     */
    @Nullable
    private DashboardConfModel getDashboardConfModel(@Nullable Object base) {
        if (base instanceof ZmBaseConfViewModel) {
            return (DashboardConfModel) ((ZmBaseConfViewModel) base).getConfModel(DashboardConfModel.class.getName());
        }
        ErrorLogger.log("invalid base");
        return null;
    }

    @Override
    public void addToCache(@Nullable String pageId, @Nullable Bitmap bitmap) {
        CloudDocDiskCacheHelper.addToCache(pageId, bitmap);
    }

    @Override
    public boolean canStopCloudDocument() {
        return CloudDocViewModels.canStopCloudDocument();
    }

    @Override
    public void checkShareDoc() {
        CloudDocViewModels.checkShareDoc();
    }

    @Override
    public IModule createModule(@Nullable ZmMainboardType moduleId) {
        // Builds a new business module instance on each call, typed for the zVideoApp mainboard.
        return new ZmCloudDocBusinessMainModule(ZmMainboardType.zVideoApp);
    }

    @Override
    public String getModuleName() {
        return ZmModules.MODULE_CLOUD_DOC.toString();
    }

    @Override
    public Fragment getNewZmCloudDocPresenterFragment() {
        return ZmCloudDocumentFragment.newInstance();
    }

    @Override
    public void handleRequestPermissionResult(int requestCode, @Nullable String permission, int grantResult, @Nullable FragmentActivity activity) {
        CloudDocViewModels.handleRequestPermissionResult(requestCode, permission, grantResult, activity);
    }

    @Override
    public void initConfUICmdToModel(@Nullable Object base) {
        // A null model, as for a base that is not a conf view model, is skipped without error.
        DashboardConfModel model = getDashboardConfModel(base);
        if (model != null) {
            model.initConfUICmds();
        }
    }

    @Override
    public boolean isCloudWhiteboardSupported() {
        return CloudDocViewModels.isCloudWhiteboardSupported();
    }

    @Override
    public boolean isLockShare() {
        return CloudDocViewModels.isLockShare();
    }

    @Override
    public boolean isPresentingWhiteboard() {
        return CloudDocViewModels.isPresentingWhiteboard();
    }

    @Override
    public boolean isSharingActive() {
        return CloudDocViewModels.isSharingActive();
    }

    @Override
    public boolean isSharingCloudWhiteboard() {
        return CloudDocViewModels.isSharingCloudWhiteboard();
    }

    /**
     * A null fragment yields false.
     */
    @Override
    public boolean isZmCloudDocPresenterFragment(Fragment frag) {
        return frag instanceof ZmCloudDocumentFragment;
    }

    @Override
    public <T> void onMessageReceived(@Nullable ZmMessage<T> msg) {

    }

    /**
     * In lite mode the LiteDashboardConfModel variant is stored, but under the same
     * DashboardConfModel key, so either variant sits under one key. A base of any other type is
     * reported as an InvalidParameterException, and nothing is put in the map.
     */
    @Override
    public void loadConfModule(@Nullable Object base, @NonNull HashMap modelMap) {
        if (base instanceof ZmBaseConfViewModel) {
            ZMLog.d(TAG, "loadCloudDocModule: success");
            String tag = DashboardConfModel.class.getName();
            modelMap.put(tag, ((ZmBaseConfViewModel) base).isLiteMode() ? new LiteDashboardConfModel((ZmBaseConfViewModel) base) : new DashboardConfModel((ZmBaseConfViewModel) base));
        } else {
            ConfLogger.report(new InvalidParameterException("invalid base"));
        }
    }

    @Override
    public void onActiveSourceChanged() {
        CloudDocViewModels.onActiveSourceChanged();
    }

    /**
     * Looks up the annotation view by its panel id inside the given fragment view. Nothing happens
     * when the view is null or has no such child.
     */
    @Override
    public void onAnnoStop(@Nullable View fragView) {
        if (fragView == null) {
            return;
        }
        ZmNewAnnoCloudView cloudView = fragView.findViewById(R.id.panelCloudDocumentView);
        if (cloudView != null) {
            cloudView.onAnnoStop();
        }
    }

    /**
     * instanceof also rejects null, so null and every other view type are ignored.
     */
    @Override
    public void onPause(@Nullable View view) {
        if (view instanceof ZmCloudDocumentView) {
            ((ZmCloudDocumentView) view).onPause();
        }
    }

    @Override
    public void onRequestPermission() {
        CloudDocViewModels.onRequestPermission();
    }

    @Override
    public void onResume(@Nullable View view) {
        // Uses the same type check as onPause.
        if (view instanceof ZmCloudDocumentView) {
            ((ZmCloudDocumentView) view).onResume();
        }
    }

    @Override
    public void onShareStatusStatusChanged() {
        CloudDocViewModels.onShareStatusStatusChanged();
    }

    @Override
    public void onShareWhiteboardPermissionChanged(@Nullable FragmentActivity activity, boolean isHost) {
        CloudDocViewModels.onShareWhiteboardPermissionChanged(activity, isHost);
    }

    @Override
    public void setIsVideoOnBeforeShare(boolean isVideoOn) {
        // Only records the video state in the shared holder; no video is switched here.
        ShareVideoStateHolder.getInstance().setVideoOnBeforeShare(isVideoOn);
    }

    @Override
    public void showDashboard(@Nullable Activity activity, boolean isHost) {
        CloudDocViewModels.showDashboard(activity, isHost);
    }

    @Override
    public void showExpandBtn(@Nullable ImageView expandBtn, boolean isHost) {
        CloudDocViewModels.showExpandBtn(expandBtn, isHost);
    }

    @Override
    public void showWBToShareNoHostDialog(@Nullable FragmentActivity activity, boolean isShaerReceiver) {
        WhiteboardShareDialogHelper.showNoHostDialog(activity, 5, isShaerReceiver);
    }

    @Override
    public void stopCloudWhiteboardAndUI(boolean needSync) {
        CloudDocViewModels.stopCloudWhiteboardAndUI(needSync);
    }

    @Override
    public void updatePageIdList(long[] pageIdArr) {
        ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().updatePageIdList(pageIdArr);
    }

    /**
     * This overload shows the dashboard for the given activity. Unlike the no-argument version, it
     * does not forward a status change to CloudDocViewModels.
     */
    @Override
    public void onShareStatusStatusChanged(@Nullable FragmentActivity activity, boolean isHost) {
        CloudDocViewModels.showDashboard(activity, isHost);
    }
}
