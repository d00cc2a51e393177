/*
 * An action sheet for shared screens that refreshes itself when the share source changes. While
 * its view exists, it registers a handler in the Dialog session for SHARE_SOURCE_CHANGE commands.
 * A matching command carrying ActiveVideoInfo queues an event task that calls refresh. The static
 * show and dismiss methods use the class name as the fragment tag, so ActionSheetHelper can locate
 * an existing instance.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActionSheetHelper;
import us.zoom.proguard.ActiveVideoInfo;
import us.zoom.proguard.ConfUICmdMessage;
import us.zoom.proguard.ConfUIListenerRegistry;
import us.zoom.proguard.WeakConfUIExternalHandler;

public class SharedScreensActionSheet extends ZmBaseSharedScreensActionSheet {
    /**
     * The fully qualified class name, used as the fragment tag by both show and dismiss.
     */
    private static final String TAG_NAME;
    /**
     * The only command type this sheet subscribes to; the same set is passed to register and
     * unregister, so the two calls stay paired.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes;
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    /**
     * Reaches the sheet through a WeakReference and returns false once the reference or the sheet
     * is gone, so the registration does not act on a collected sheet.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIExternalHandler<SharedScreensActionSheet> {
        public MyWeakConfUIExternalHandler(SharedScreensActionSheet sharedScreensActionSheet) {
            super(sharedScreensActionSheet);
        }

        @Override
        public <T> boolean handleUICommand(ConfUICmdMessage<T> message) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", message.toString());
            WeakReference<SharedScreensActionSheet> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            SharedScreensActionSheet sheet = ref.get();
            if (sheet == null) {
                return false;
            }
            ZmConfUICmdType type = message.getCmdInfo().getType();
            T data = message.getData();
            // SHARE_SOURCE_CHANGE always counts as handled and returns true, but a refresh happens
            // only when its data is an ActiveVideoInfo; every other type returns false.
            if (type == ZmConfUICmdType.SHARE_SOURCE_CHANGE) {
                if (data instanceof ActiveVideoInfo) {
                    sheet.sinkActiveUserChanged();
                }
                return true;
            }
            return false;
        }
    }

    static {
        String name = SharedScreensActionSheet.class.getName();
        TAG_NAME = name;
        HashSet<ZmConfUICmdType> hashSet = new HashSet<>();
        mMonitorConfUICmdTypes = hashSet;
        hashSet.add(ZmConfUICmdType.SHARE_SOURCE_CHANGE);
    }

    public static boolean dismiss(FragmentManager fragmentManager) {
        return ActionSheetHelper.dismiss(fragmentManager, TAG_NAME);
    }

    public static void show(FragmentManager fragmentManager) {
        String str = TAG_NAME;
        // A new sheet is created only when ActionSheetHelper allows it for this tag.
        if (ActionSheetHelper.shouldShow(fragmentManager, str, null)) {
            new SharedScreensActionSheet().showNow(fragmentManager, str);
        }
    }

    private void sinkActiveUserChanged() {
        EventAction action = new EventAction("sinkShareSourceChangedOnActionSheet") {
            @Override
            public void run(IUIElement element) {
                // The dispatched element must be a SharedScreensActionSheet, yet refresh runs on
                // the captured outer instance, not on the element.
                if (element instanceof SharedScreensActionSheet) {
                    SharedScreensActionSheet.this.refresh();
                }
            }
        };
        getNonNullEventTaskManagerOrThrowException().push("sinkShareSourceChangedOnActionSheet", action, false);
    }

    @Override
    public void onDestroyView() {
        MyWeakConfUIExternalHandler myWeakConfUIExternalHandler = this.mWeakConfUIExternalHandler;
        // Unregistering is skipped when onViewCreated never created a handler.
        if (myWeakConfUIExternalHandler != null) {
            ConfUIListenerRegistry.unregister(this, ZmUISessionType.Dialog, myWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fills the sheet once before registering, so it shows current data even if no change
        // command ever arrives.
        refresh();
        MyWeakConfUIExternalHandler myWeakConfUIExternalHandler = this.mWeakConfUIExternalHandler;
        // The handler survives view recreation and is retargeted to this instance instead of being
        // rebuilt.
        if (myWeakConfUIExternalHandler == null) {
            this.mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            myWeakConfUIExternalHandler.setTarget(this);
        }
        // Registration lasts until onDestroyView unregisters the same handler and command set.
        ConfUIListenerRegistry.register(this, ZmUISessionType.Dialog, this.mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
    }
}
