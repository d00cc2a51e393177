/*
 * Fragment that hosts the immersive video layout and forwards its lifecycle events to a
 * ZmImmersiveVideoViewComponent. In onActivityCreated it registers two weak handlers under the
 * Immersive session type, and in onDestroyView it unregisters them. The UI command handler updates
 * or reloads the immersive mode and then refreshes ImmersiveHelper. The inner message handler
 * passes toolbar visibility changes on to the component. Tapping the root view toggles the toolbar
 * when the host activity is a ConfActivityNormal.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.meeting.immersive.view.videoview.ZmImmersiveVideoViewComponent;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BaseFragment;
import us.zoom.proguard.ConfEventRegistry;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ImmersiveHelper;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.WeakConfInnerHandler;
import us.zoom.proguard.WeakConfUIHandler;
import us.zoom.videomeetings.R;

public class ZmImmersiveFragmentImpl extends BaseFragment {

    /**
     * Created together with the fragment rather than the view, so the same component receives
     * every view and resume cycle. Each lifecycle callback below forwards to it.
     */
    private ZmImmersiveVideoViewComponent mImmersiveFragmentProxy = new ZmImmersiveVideoViewComponent();

    public static ZmImmersiveFragmentImpl newInstance(int viewType) {
        return new ZmImmersiveFragmentImpl();
    }

    private ZmImmersiveVideoViewComponent getImmersiveFragmentProxy() {
        return mImmersiveFragmentProxy;
    }

    /**
     * Called only by the inner message handler for TOOLBAR_VISIBILITY_CHANGED.
     */
    private void onToolbarVisibilityChanged(boolean visiable) {
        mImmersiveFragmentProxy.onToolbarVisibilityChanged(visiable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The component is prepared before the handlers are registered, so the first command that
        // reaches them finds it already set up.
        mImmersiveFragmentProxy.onActivityCreated(this);
        ZmUISessionType sessionType = ZmUISessionType.Immersive;
        ConfEventRegistry.register(this, sessionType, mConfUIHandler, sMonitorConfUICmdTypes);
        ConfEventRegistry.register(this, sessionType, mConfInnerHandler, sMonitorConfInnerMsgTypes);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_layout, container, false);
        return v;
    }

    @Override
    public void onDestroyView() {
        // The component is torn down and both handlers are unregistered before
        // super.onDestroyView, the reverse of the setup done in onActivityCreated.
        mImmersiveFragmentProxy.onDestroy();
        ZmUISessionType sessionType = ZmUISessionType.Immersive;
        ConfEventRegistry.unregister(this, sessionType, mConfUIHandler, sMonitorConfUICmdTypes);
        ConfEventRegistry.unregister(this, sessionType, mConfInnerHandler, sMonitorConfInnerMsgTypes);
        super.onDestroyView();
    }

    @Override
    public void onRealPause() {
        // Pause is forwarded before the superclass call and resume after it, so the component is
        // active only between the fragment's own resume and pause.
        mImmersiveFragmentProxy.onPause();
        super.onRealPause();
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        mImmersiveFragmentProxy.onResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersiveFragmentProxy.onViewCreated(view, savedInstanceState);

        // Taps anywhere on the fragment's root view toggle the conference toolbar; other host
        // activities ignore the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ConfActivityNormal) {
                    ((ConfActivityNormal) activity).switchToolbar();
                }
            }
        });
    }

    /**
     * Both handler fields are created with the fragment and passed to register and unregister, so
     * the same instances are removed that were added.
     */
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    private final MyWeakConfInnerHandler mConfInnerHandler = new MyWeakConfInnerHandler(this);

    /**
     * Static sets shared by every instance, filled once in the static block below.
     */
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet();

    private static final HashSet<ZmConfInnerMsgType> sMonitorConfInnerMsgTypes = new HashSet();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);

        sMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
    }

    /**
     * After either command changes the component, ImmersiveHelper.refresh is called.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIHandler<ZmImmersiveFragmentImpl> {
        public MyWeakConfUIExternalHandler(@Nullable ZmImmersiveFragmentImpl ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            // Returns false once the fragment reference is null or has been collected.
            WeakReference<ZmImmersiveFragmentImpl> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmImmersiveFragmentImpl view = ref.get();
            if (view == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmd().getType();
            switch (type) {
                // UPDATE calls updateImmersiveMode on the component, while UPDATE_RELOAD calls
                // reloadAll.
                case IMMERSE_MODE_UPDATE:
                    view.getImmersiveFragmentProxy().updateImmersiveMode(view);
                    ImmersiveHelper.refresh();
                    return true;
                case IMMERSE_MODE_UPDATE_RELOAD:
                    view.getImmersiveFragmentProxy().reloadAll(view);
                    ImmersiveHelper.refresh();
                    return true;
            }
            return false;
        }
    }

    private static class MyWeakConfInnerHandler extends WeakConfInnerHandler<ZmImmersiveFragmentImpl> {

        private static final String TAG = "MyWeakConfInnerHandler in " + "ZmImmersiveFragmentImpl";

        public MyWeakConfInnerHandler(@Nullable ZmImmersiveFragmentImpl ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {

            // Logs each incoming message together with the weak reference it holds.
            ZMLog.d(TAG, StringBuilderFactory.create("handleInnerMsg msg=%s mRef=").append(mRef).toString(), msg.toString());

            WeakReference<ZmImmersiveFragmentImpl> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmImmersiveFragmentImpl view = ref.get();
            if (view == null) {
                return false;
            }

            ZmConfInnerMsgType type = msg.getType();
            T value = msg.getValue();

            // A toolbar message returns true even when its value is not a Boolean and is ignored;
            // any other type returns false.
            switch (type) {
                case TOOLBAR_VISIBILITY_CHANGED:
                    if (value instanceof Boolean) {
                        view.onToolbarVisibilityChanged((Boolean) value);
                    }
                    return true;
            }
            return false;
        }

    }
}
