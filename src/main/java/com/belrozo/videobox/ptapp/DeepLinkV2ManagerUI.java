/*
 * Lazily creates one shared instance that holds a handle returned by nativeInit and relays
 * incoming callbacks to two listener lists: general listeners get join-request and invite-link
 * events, and decode listeners get decode results. Most callback entry points are private and have
 * no Java callers in this class; the Java-visible ones are onDecodeCallback and
 * onMakeLinkCallback. Each entry point wraps an Impl method in a try/catch that hands any
 * Throwable to the default uncaught-exception handler instead of throwing it to the caller. Each
 * Impl takes a snapshot with getAll and casts every entry to the matching listener interface.
 * getInstance retries native initialization whenever the stored handle is still 0.
 */
package com.belrozo.videobox.ptapp;

import java.io.IOException;

import us.zoom.core.data.ListenerList;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IListener;

public class DeepLinkV2ManagerUI {

    /**
     * Tag passed to every ZMLog call in this class.
     */
    private static final String TAG = "DeepLinkV2ManagerUI";

    /**
     * Set only inside the synchronized getInstance, so at most one instance is built.
     */
    private static DeepLinkV2ManagerUI instance;
    /**
     * General listeners: they receive the join-request, make-link, invite-link and reset-link
     * events, and the decode callback never reaches them.
     */
    private ListenerList mListenerList;
    /**
     * Decode listeners: only onDecodeCallbackImpl reads this list.
     */
    private ListenerList mDecodeListenerList;
    /**
     * A value of 0 means nativeInit has not yet succeeded; initialized() and getInstance rely on
     * this.
     */
    private long mNativeHandle;

    /**
     * Both lists are created before init, so they exist even when nativeInit throws and the handle
     * stays 0.
     */
    private DeepLinkV2ManagerUI() {
        mListenerList = new ListenerList();
        mDecodeListenerList = new ListenerList();
        init();
    }

    /**
     * Any Throwable from parsing or from a listener goes to the default uncaught-exception handler
     * rather than to the caller.
     */
    private void Notify_JoinRequest(byte[] content, int error) {
        try {
            Notify_JoinRequestImpl(content, error);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Delivers nothing if content is null or cannot be parsed as GroupCallBackInfo; a parse
     * failure is logged first. The error code is forwarded unchanged.
     */
    private void Notify_JoinRequestImpl(byte[] content, int error) {
        if (content == null) {
            return;
        }
        IMProtos.GroupCallBackInfo info = null;
        try {
            info = IMProtos.GroupCallBackInfo.parseFrom(content);
        } catch (IOException e) {
            ZMLog.e(TAG, e, "Notify_JoinRequestImpl, parse content failed!");
            return;
        }

        if (info == null) {
            return;
        }
        // Listeners added or removed while this loop runs do not affect the current delivery,
        // because it iterates a snapshot.
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IDeepLinkV2ManagerUIListener) l).Notify_JoinRequest(info, error);
            }
        }


    }

    /**
     * Debug log lines at the start and end mark the whole delivery to all listeners.
     */
    private void OnMakeLinkCallbackImpl(String inviteurl, String oldInviteurl, String meetingId, int ret) {
        ZMLog.d(TAG, "OnMakeLinkCallbackImpl begin");
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IDeepLinkV2ManagerUIListener) l).onMakeLinkCallback(inviteurl, oldInviteurl, meetingId, ret);
            }
        }
        ZMLog.d(TAG, "OnMakeLinkCallbackImpl end ");
    }

    /**
     * All eleven values are passed through unchanged; nothing is parsed or checked here.
     */
    private void Update_JoinRequest(String jid, String account, String email, long creationTime, long requestTime,
            boolean accept,
            boolean processed, int reason, String userName, String labelName,
            int callServerResult) {
        try {
            Update_JoinRequestImpl(jid, account, email, creationTime, requestTime, accept, processed, reason, userName,
                    labelName, callServerResult);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    private void Update_JoinRequestImpl(String jid, String account, String email, long creationTime, long requestTime,
            boolean accept,
            boolean processed, int reason, String userName, String labelName,
            int callServerResult) {

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IDeepLinkV2ManagerUIListener) l).Update_JoinRequest(jid, account, email, creationTime, requestTime,
                        accept,
                        processed, reason, userName, labelName, callServerResult);
            }
        }
    }

    /**
     * On the first call the constructor runs init, and if the handle is still 0 init runs a second
     * time. Example: nativeInit throws twice, so the handle stays 0, and the next getInstance call
     * tries once more.
     */
    public static synchronized DeepLinkV2ManagerUI getInstance() {
        if (instance == null) {
            instance = new DeepLinkV2ManagerUI();
        }
        if (!instance.initialized()) {
            instance.init();
        }

        return instance;
    }

    /**
     * If nativeInit throws, the assignment is skipped, so mNativeHandle keeps its earlier value.
     * The error is logged and not rethrown.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            ZMLog.e(TAG, t, "init ZoomPublicRoomSearchUI failed");
        }
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }


    /**
     * Returns quietly when there is no snapshot. Each listener is cast to the decode interface and
     * called in snapshot order.
     */
    private void onDecodeCallbackImpl(String zoomDefinedLink, String meetingId, String controlKey,
            String userId, long expiredTime, int statusCode) {
        IListener[] listeners = mDecodeListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener l : listeners) {
            ((IDeepLinkV2ManagerUIDecodeListener) l)
                    .onDecodeCallback(zoomDefinedLink, meetingId, controlKey, userId, expiredTime, statusCode);
        }
    }

    /**
     * The Throwable handling here is the same as in the other wrappers.
     */
    private void onGetInviteLinkCallback(String inviteurl, long oldInviteurl, int ret) {
        try {
            onGetInviteLinkCallbackImpl(inviteurl, oldInviteurl, ret);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    private void onGetInviteLinkCallbackImpl(String inviteurl, long oldInviteurl, int ret) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IDeepLinkV2ManagerUIListener) l).onInviteLinkCreated(inviteurl, oldInviteurl, ret);
            }
        }
    }

    /**
     * Unlike Notify_JoinRequest, content arrives as a String and is forwarded without parsing.
     */
    private void onJoinRequestCallback(String content, int ret) {
        try {
            onJoinRequestCallbackImpl(content, ret);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * A null snapshot skips delivery, and ret is passed on unchanged.
     */
    private void onJoinRequestCallbackImpl(String content, int ret) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IDeepLinkV2ManagerUIListener) l).onJoinRequestCallback(content, ret);
            }
        }
    }

    /**
     * Wraps the reset-link delivery so that a failing listener cannot stop the code that called
     * it.
     */
    private void onResetInviteLinkCallback(String inviteurl, long oldInviteurl, int ret) {
        try {
            onResetInviteLinkCallbackImpl(inviteurl, oldInviteurl, ret);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    private void onResetInviteLinkCallbackImpl(String inviteurl, long oldInviteurl, int ret) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IDeepLinkV2ManagerUIListener) l).onResetInviteLink(inviteurl, oldInviteurl, ret);
            }
        }
    }

    /**
     * Ignores null. It compares by identity (==), not equals, and removes any existing entry
     * before adding, so registering the same object twice leaves it in the list and called once
     * per event.
     */
    public void addDecodeListener(IDeepLinkV2ManagerUIDecodeListener listener) {
        if (listener == null) {
            return;
        }
        IListener[] listeners = mDecodeListenerList.getAll();
        for (IListener l : listeners) {
            if (l == listener) {
                removeDecodeListener((IDeepLinkV2ManagerUIDecodeListener) l);
            }
        }
        mDecodeListenerList.add(listener);
    }

    /**
     * Same removal of an existing entry before re-adding as addDecodeListener, applied to the
     * general list.
     */
    public void addListener(IDeepLinkV2ManagerUIListener listener) {
        if (listener == null) {
            return;
        }
        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; ++i) {
            if (listeners[i] == listener) {
                removeListener((IDeepLinkV2ManagerUIListener) listeners[i]);
            }
        }
        mListenerList.add(listener);

    }

    /**
     * The returned handle is stored in mNativeHandle, and a nonzero value counts as initialized.
     */
    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    /**
     * Returns 0 until nativeInit has returned successfully.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Protected, so subclasses can call or override it; it uses the same catch-all wrapping as the
     * private entry points.
     */
    protected void onDecodeCallback(String zoomDefinedLink, String meetingId, String controlKey, String userId,
            long expiredTime, int statusCode) {
        try {
            onDecodeCallbackImpl(zoomDefinedLink, meetingId, controlKey, userId, expiredTime, statusCode);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Routes to OnMakeLinkCallbackImpl, which logs at debug level around the delivery.
     */
    protected void onMakeLinkCallback(String inviteurl, String oldInviteurl, String meetingId, int ret) {
        try {
            OnMakeLinkCallbackImpl(inviteurl, oldInviteurl, meetingId, ret);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Ignores null; otherwise removes the listener from the decode list only.
     */
    public void removeDecodeListener(IDeepLinkV2ManagerUIDecodeListener listener) {
        if (listener == null) {
            return;
        }
        mDecodeListenerList.remove(listener);
    }

    /**
     * Removes from the general list only. addListener also calls it to drop an existing entry.
     */
    public void removeListener(IDeepLinkV2ManagerUIListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * Implementers must provide all six callbacks; DeepLinkV2ManagerUIListener below supplies
     * empty ones.
     */
    public interface IDeepLinkV2ManagerUIListener extends IListener {
        void Update_JoinRequest(String jid, String account, String email, long creationTime, long requestTime,
                boolean accept,
                boolean processed, int reason, String userName, String labelName,
                int callServerResult);

        void Notify_JoinRequest(IMProtos.GroupCallBackInfo info, int error);

        void onInviteLinkCreated(String inviteurl, long oldInviteurl, int ret);

        void onMakeLinkCallback(String inviteurl, String oldInviteurl, String meetingId, int ret);

        void onJoinRequestCallback(String content, int ret);

        void onResetInviteLink(String inviteurl, long oldInviteurl, int ret);

    }

    /**
     * Kept separate so decode consumers need not implement the six general callbacks.
     */
    public interface IDeepLinkV2ManagerUIDecodeListener extends IListener {
        void onDecodeCallback(String zoomDefinedLink, String meetingId, String controlKey, String userId,
                long expiredTime, int statusCode);
    }

    /**
     * Every override has an empty body, so a subclass implements only the events it needs and the
     * rest are ignored.
     */
    public static abstract class DeepLinkV2ManagerUIListener implements IDeepLinkV2ManagerUIListener {
        @Override
        public void Update_JoinRequest(String jid, String account, String email, long creationTime, long requestTime,
                boolean accept, boolean processed, int reason, String userName, String labelName,
                int callServerResult) {

        }

        @Override
        public void Notify_JoinRequest(IMProtos.GroupCallBackInfo info, int error) {
        }

        @Override
        public void onInviteLinkCreated(final String inviteurl, long oldInviteurl, int ret) {

        }

        @Override
        public void onMakeLinkCallback(String inviteurl, String oldInviteurl, String meetingId, int ret) {

        }

        @Override
        public void onJoinRequestCallback(String content, int ret) {

        }

        @Override
        public void onResetInviteLink(String inviteurl, long oldInviteurl, int ret) {

        }

    }


}
