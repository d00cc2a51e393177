/*
 * Bridges callbacks from native annotation code to one Java listener and to shared annotation
 * state. The constructor creates the listener and gets a native handle through nativeInit, and
 * release gives that handle back. Plain callbacks log their arguments and forward them unchanged.
 * The tool, color, width and load-status callbacks also write the value into the data manager of
 * the current annotation instance, and capture start and stop go to the view manager instead of
 * the listener. Callbacks that carry byte arrays decode a protobuf message, pull out its fields
 * and pass them on as plain arguments; decode failures are reported through the conference logger
 * instead of being thrown.
 */
package com.belrozo.annotate;

import com.belrozo.annotate.callback.AnnoCallbackUtil;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IListener;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.StringUtils;

/**
 * 标注模块与底层进行交互的回调接口
 *
 */
public class AnnoUIControllerEventSink implements ZmAnnotationInstance.IAnnoModule {
    /**
     * Native handle returned by nativeInit. It is 0 before init, after a failed init and after
     * release, and release relies on that zero to skip nativeUninit.
     */
    private long mNativeHandle = 0;
    private static final String TAG = "AnnoUIControllerEventSink";
    /**
     * Receiver of the decoded events. Methods whose native form is a byte array are declared here
     * with the fields already unpacked, so implementations never see raw bytes. The exceptions are
     * onFollowStatusUpdated and the list callbacks, which receive protobuf message objects or
     * lists of them.
     */
    public interface IAnnoUIControllerEventSinkListener extends IListener {

        // 设置当前控制器
        public void onReady(long ptr);

        // 共享请求的响应结果
        public void onAsyncRespondSharing(int rspCode);

        // 文档标题更新
        public void onDocTitleUpdated(String docTitle);

        // 结束白板菜单
        public void endWBMenu();

        // 刷新当前页
        public void updateCurrentPage(long currentPageId);

        // 刷新缩放比例
        public void updateScaleFactor(int factorInPercentage);

        // 当前用户信息更新
        public void onCurrentUserUpdate();

        // 更新undo/redo按钮状态
        public void updateUndoRedoStatus(boolean canUndo, boolean canRedo);

        // 更新当前的工具
        public void updateCurrentTool(AnnoToolType newTool);

        // 更新标注的颜色值
        public void updateColor(int newColor);

        // 更新当前工具的宽度
        public void updateCurrentToolWidth(int toolWidth);

        // 更新标注的线条粗细
        public void updatePenWidth(int newPenWidth);

        // 更新页表

        public void updatePageList(long[] arrPageId);

        /**
         * Receives the code and both parameters exactly as the native side passed them; the sink
         * attaches no meaning to any of the three values.
         */
        public void notifyUI(int code, int p1, int p2);

        /**
         * Forwarded unchanged from updateWbPageStatus with the page id and its status code, both
         * only logged on the way.
         */
        public void updateWbPageStatus(long pageId, int status);
        /**
         * 显示白板
         * 
         * @param wnId
         */
        public void showWhiteboardWnd(int wnId);
        /**
         * 隐藏白板
         * 
         * @param wnId
         */
        public void hideWhiteboardWnd(int wnId);

        /**
         * 用户进出
         * 
         * @param anUserId
         * @param reason
         */
        public void onUserJoined(int anUserId, int reason);
        /**
         * Counterpart of onUserJoined. The sink logs only the user id, not the reason, before
         * forwarding both.
         */
        public void onUserLeft(int anUserId, int reason);

        /**
         * The follower callbacks carry no data; the sink only logs and forwards them.
         */
        public void onFollowerJoined();
        public void onFollowerLeft();

        /**
         * 跟随状态更新
         * 
         * @param updatedInfo
         */
        public void onFollowStatusUpdated(AnnotationProtos.FollowStatusUpdatedInfo updatedInfo);

        /**
         * 加载状态更新
         */
        public void doLoading(boolean isLoading, int code);

        /**
         * Called with the response code and user list of a decoded ChangeDASUserRoleResponse. It
         * is not called when the buffer is null or fails to decode.
         */
        public void onAsyncRespondChangingDASUserRole(int rspa, List<AnnotationProtos.CloudWBUser> list);

        /**
         * The sink fills viewOnlyToken from the response's account name field, and calls this only
         * when the decoded user list is non-null.
         */
        public void onAsyncRespondDASUserList(int rspCode, List<AnnotationProtos.AnnoUserInfo> annoUserInfoList,
                                              String viewOnlyToken);

        /**
         * Receives the raw response code of the removal request; nothing is decoded for this
         * event.
         */
        public void onAsyncRespondDASUserRemove(int rspCode);

        public void setShareSheetVisible(boolean isVisible);

        public void onUserRoleChanged(int anUserId);

        /**
         * Called only with a non-null user list decoded from a non-empty buffer; a null or empty
         * buffer produces an error report instead.
         */
        public void onUserSummoned(List<AnnotationProtos.AnnoUserInfo> userInfoList);

        /**
         * 响应用户头像返回消息
         * 
         * @param rspCode
         * @param avatarPath
         * @param userId
         */
        public void onAsyncRespondUserAvatar(int rspCode, String avatarPath, String userId);

        /**
         * The type argument receives the filter string that the native side passed to the sink's
         * onAsyncRespondQueryUsers.
         */
        public void onAsyncRespondQueryUsers(int nRet, String type, List<AnnotationProtos.CloudWBContact> data);

        /**
         * Arguments come straight from a decoded ShareLinkResponse, in the order code, URL, scope,
         * role, with no checks applied.
         */
        public void onAsyncRespondShareLink(int rspCode, String shareUrl, int shareScope, int shareRole);

        // 上下文弹出框
        public void showContextualMenuText(float fLeft, float fTop, float fRight, float fBottom, int nTextColor,
                                           int nFontSizeInPx, int nAlignment, boolean bBold, boolean bItalic,
                                           boolean bUnderline, String text);

        /**
         * Same argument order as showContextualMenuText, and decoded from the same message type.
         * The sink fills nTextColor from the rectangle's color field.
         */
        public void showContextualMenuNote(float fLeft, float fTop, float fRight, float fBottom, int nTextColor,
                                           int nFontSizeInPx, int nAlignment, boolean bBold, boolean bItalic,
                                           boolean bUnderline, String text);

        /**
         * nColor comes from the shared rectangle message; thickness, both head types, dash style
         * and line type come from the line message.
         */
        public void showContextualMenuLine(float fLeft, float fTop, float fRight, float fBottom, int nColor,
                                           int nLineThickness, int nStartLineHeadType, int nEndLineHeadType,
                                           int nDashStyle, int nLineType);

        /**
         * nLineWidth is the scribble message's line width; the four floats and the color come from
         * its rectangle.
         */
        public void showContextualMenuScribble(float fLeft, float fTop, float fRight, float fBottom, int nColor,
                                               int nLineWidth);

        /**
         * nTranparentPercent is filled from the message's transparency field and nFillOpacity from
         * its fill alpha. Both are passed through without any scaling.
         */
        public void showContextualMenuShape(float fLeft, float fTop, float fRight, float fBottom, int nColor,
                                            int nTranparentPercent, int nShapeType, int nShapeColor,
                                            int nShapeOutlineColor, int nFillOpacity, boolean bTextEditable);

        /**
         * nTextColor receives the rectangle's generic color field, as in the other contextual
         * menus.
         */
        public void showContextualMenuMulti(float fLeft, float fTop, float fRight, float fBottom, int nTextColor,
                                            boolean bIsGroup, boolean bIsMultiColor, int nMultiAlignment,
                                            int nMultiDistribute, boolean bIsGroupEnable);

        /**
         * Reached from showCDCContextualMenuTextEx. Only the rectangle is passed; all text styling
         * in the decoded message is dropped.
         */
        public void showContextualMenuTextEx(float fLeft, float fTop, float fRight, float fBottom);

        public void hideContextualMenu();

        public void setExportDisable(boolean disable);

        public void setProfileAvatarVisible(boolean isVisible);

        public void startWBMenu();

        /**
         * Only the rectangle and its color are passed, although the message also carries the text
         * styling that showContextualMenuNote receives.
         */
        public void showCDCContextualMenuNote(float fLeft, float fTop, float fRight, float fBottom, int nColor);

        /**
         * Receives only the rectangle, decoded from the same message type that gives
         * showContextualMenuText its full styling.
         */
        public void showCDCContextualMenuText(float fLeft, float fTop, float fRight, float fBottom);

        /**
         * bDeleted is the int delivered by the native side, passed on without conversion to a
         * boolean.
         */
        public void onAsyncRespondDeleteWhiteboard(int bDeleted);
    }

    /**
     * Set once in the constructor to an AnnoUIControllerEventSinkListenerImpl, so every forwarded
     * event reaches that one implementation; no setter exists.
     */
    final private IAnnoUIControllerEventSinkListener mListener;

    /**
     * Its result is stored in mNativeHandle. It may throw, for example an UnsatisfiedLinkError
     * when no native implementation is linked, and init absorbs that.
     */
    private native long nativeInit();

    /**
     * Takes a handle from nativeInit. Because release zeroes the field afterwards, repeated
     * release calls do not pass the same handle twice.
     */
    private native void nativeUninit(long nPtr);

    /**
     * Only delegates to the superclass; the native handle is freed solely by an explicit release
     * call.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Assigns the listener before calling init, so mListener is already set when nativeInit runs.
     */
    public AnnoUIControllerEventSink() {
        mListener = new AnnoUIControllerEventSinkListenerImpl();
        init();
    }

    private void init() {
        try {
            ZMLog.d(TAG, "init: ");
            // Any Throwable is caught below, which leaves mNativeHandle at 0. The Java forwarding
            // methods do not read the handle, so they keep working after a failed init.
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, "init AnnoUIControllerEventSink failed");
        }

    }

    @Override
    public void release() {
        // A zero handle means init failed or release already ran; both cases skip the native call.
        if (0 != mNativeHandle) {
            nativeUninit(mNativeHandle);
            // Clearing the field turns a second release into a no-op.
            mNativeHandle = 0;
        }
    }

    /**
     * @param nPtr UI控制层指针
     */
    public void setUIControllerHandle(long nPtr) {
        ZMLog.i(TAG, "setUIControllerHandle uiControllerHandle:%s mListener=%s", nPtr, mListener);
        // The disk cache is cleared before onReady, so whatever the listener starts in onReady
        // runs after the clear.
        AnnoCallbackUtil.clearDiskCache();
        mListener.onReady(nPtr);
    }

    // 共享请求的响应结果
    public void onAsyncRespondSharing(int rspCode) {
        ZMLog.i(TAG, "onAsyncRespondSharing rspCode=%s", rspCode);
        mListener.onAsyncRespondSharing(rspCode);
    }

    // 文档标题更新
    public void onDocTitleUpdated(String docTitle) {
        ZMLog.i(TAG, "onDocTitleUpdated title=%s", docTitle);
        mListener.onDocTitleUpdated(docTitle);
    }

    // 结束白板菜单
    public void endWBMenu() {
        ZMLog.i(TAG, "endWBMenu");
        mListener.endWBMenu();
    }

    // 刷新当前页
    public void updateCurrentPage(long currentPageId) {
        ZMLog.i(TAG, "updateCurrentPage pageId=" + currentPageId);
        mListener.updateCurrentPage(currentPageId);
    }

    // 刷新缩放比例
    public void updateScaleFactor(int factorInPercentage) {
        ZMLog.i(TAG, "updateScaleFactor scaleInPercentage=" + factorInPercentage);
        mListener.updateScaleFactor(factorInPercentage);
    }

    // 当前用户信息更新
    public void onCurrentUserUpdate() {
        ZMLog.i(TAG, "onCurrentUserUpdate");
        mListener.onCurrentUserUpdate();
    }

    // 更新undo/redo按钮状态
    public void updateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZMLog.i(TAG, "updateUndoRedoStatus canUndo=" + canUndo + " canRedo=" + canRedo);
        mListener.updateUndoRedoStatus(canUndo, canRedo);
    }

    // 更新当前的工具
    public void updateCurrentTool(int toolType) {
        ZMLog.i(TAG, "updateCurrentTool toolType=" + toolType);
        // toolType is used directly as an ordinal into AnnoToolType.values(), so 0 picks the first
        // constant. A negative or too-large value throws ArrayIndexOutOfBoundsException before the
        // listener or data manager is touched.
        AnnoToolType annoToolType = AnnoToolType.values()[toolType];
        mListener.updateCurrentTool(annoToolType);
        // The listener has already been notified at this point. If no annotation instance exists,
        // only the stored tool type is skipped.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) return;
        annotationInstance.getAnnoDataMgr().setCurToolType(annoToolType);
    }

    // 更新标注的颜色值
    public void updateColor(int annoColor) {
        ZMLog.i(TAG, "updateColor annoColor=" + annoColor);
        mListener.updateColor(annoColor);
        // As with the tool, the listener gets the color even when no instance exists to store it.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) return;
        annotationInstance.getAnnoDataMgr().setCurtoolColor(annoColor);
    }

    // 更新标注的线条粗细
    public void updateCurrentToolWidth(int toolWidth) {
        ZMLog.i(TAG, "updateCurrentToolWidth toolWidth=" + toolWidth);
        mListener.updateCurrentToolWidth(toolWidth);
        // Same order as the tool and color: listener first, then the data manager if an instance
        // exists.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) return;
        annotationInstance.getAnnoDataMgr().setCurToolWidth(toolWidth);
    }

    // 更新页表

    public void updatePageList(long[] arrPageId) {
        // A null array is dropped before logging, so the listener never receives null; an empty
        // array is still forwarded.
        if (arrPageId == null) return;
        ZMLog.i(TAG, "updatePageList pageIdArr.length=" + arrPageId.length);
        mListener.updatePageList(arrPageId);
    }

    /**
     * 更新当前工具的线宽
     */
    public void updatePenWidth(int lineThickness) {
        ZMLog.i(TAG, "updatePenWidth lineThickness=" + lineThickness);
        mListener.updatePenWidth(lineThickness);
    }

    public void updateWbPageStatus(long pageId, int status) {
        ZMLog.i(TAG, "updateWbPageStatus pageId=" + pageId + " pageStatus=" + status);
        mListener.updateWbPageStatus(pageId, status);
    }

    public void notifyUI(int code, int p1, int p2) {
        ZMLog.i(TAG, "notifyUI notification=%d ,param1=%d, param2=%d", code, p1, p2);
        mListener.notifyUI(code, p1, p2);
    }

    // 捕捉结束
    public void stopCapture() {
        ZMLog.i(TAG, "stopCapture");
        // Capture events bypass the listener and go to the view manager; they are dropped silently
        // when no view manager is available.
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onStopCapture();
        }
    }

    public void startCapture() {
        ZMLog.i(TAG, "startCapture");
        // Mirror of stopCapture with the same null guard on the view manager.
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onStartCapture();
        }

    }

    /**
     * 显示白板
     * 
     * @param wnId
     */
    public void showWhiteBoardWnd(int wnId) {
        ZMLog.i(TAG, "showWhiteBoardWnd wnId =%s", wnId);
        mListener.showWhiteboardWnd(wnId);
    }

    /**
     * 隐藏白板
     * 
     * @param wnId
     */
    public void hideWhiteBoradWnd(int wnId) {
        ZMLog.i(TAG, "hideWhiteBoradWnd wnId =%s", wnId);
        mListener.hideWhiteboardWnd(wnId);
    }

    /**
     * 用户进出
     * 
     * @param anUserId
     * @param reason
     */
    public void onUserJoined(int anUserId, int reason) {
        ZMLog.i(TAG, "onUserJoined userIndex=%s", anUserId);
        mListener.onUserJoined(anUserId, reason);
    }

    public void onUserLeft(int anUserId, int reason) {
        ZMLog.i(TAG, "onUserLeft userIndex=%s", anUserId);
        mListener.onUserLeft(anUserId, reason);
    }

    public void onFollowerJoined() {
        ZMLog.i(TAG, "onFollowerJoined");
        mListener.onFollowerJoined();
    }

    public void onFollowerLeft() {
        ZMLog.i(TAG, "OnFollowerLeft");
        mListener.onFollowerLeft();
    }

    /**
     * 加载状态更新
     */
    public void doLoading(boolean isLoading, int code) {
        ZMLog.i(TAG, "doLoading=%s code=%s", isLoading, code);
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        // Unlike the tool, color and width updates, a missing instance also suppresses the
        // listener call. The load status is stored first, so the stored value is already current
        // when the listener runs.
        if (annotationInstance == null) return;
        annotationInstance.getAnnoDataMgr().setLoadStatus(code);
        mListener.doLoading(isLoading, code);
    }

    /**
     * 跟随状态更新
     * 
     * @param buffer
     */
    public void onFollowStatusUpdated(byte[] buffer) {
        ZMLog.i(TAG, "onFollowStatusUpdated");
        // A null buffer is ignored silently here, without the error report that the Impl decoders
        // issue.
        if (buffer == null) return;
        try {
            AnnotationProtos.FollowStatusUpdatedInfo info = AnnotationProtos.FollowStatusUpdatedInfo.parseFrom(buffer);
            if (info == null) return;
            ZMLog.i(TAG, "onFollowStatusUpdated status=%d", info.getFollowStatus());
            // The listener receives the decoded message object itself rather than unpacked fields.
            mListener.onFollowStatusUpdated(info);
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    /**
     * 更改观众接口
     * 
     * @param buffer
     */
    public void onAsyncRespondChangingDASUserRole(byte[] buffer) {
        ZMLog.i(TAG, "onAsyncRespondChangingDASUserRole");
        // Same silent null handling and narrow catch as onFollowStatusUpdated.
        if (buffer == null) return;
        try {
            AnnotationProtos.ChangeDASUserRoleResponse resp =
                    AnnotationProtos.ChangeDASUserRoleResponse.parseFrom(buffer);
            if (resp == null) return;
            mListener.onAsyncRespondChangingDASUserRole(resp.getRspCode(), resp.getUserList());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    /**
     * 拉取观众接口
     * 
     * @param buffer
     */
    public void onAsyncRespondDASUserList(byte[] buffer) {
        ZMLog.d(TAG, "onAsyncRespondDASUserList: ");
        try {
            // Decoding and forwarding happen in the Impl method. This wrapper also catches any
            // Throwable, including listener failures, and reports it instead of letting it reach
            // the caller.
            onAsyncRespondDASUserListImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    /**
     * 把观众移出房间接口
     * 
     * @param rspCode
     */
    public void onAsyncRespondDASUserRemove(int rspCode) {
        ZMLog.i(TAG, "onAsyncRespondDASUserRemove rspCode=%s  ", rspCode);
        mListener.onAsyncRespondDASUserRemove(rspCode);
    }

    public void setShareSheetVisible(boolean isVisible) {
        ZMLog.i(TAG, "setShareSheetVisible visible=%s", isVisible);
        mListener.setShareSheetVisible(isVisible);
    }

    /**
     * 用户角色变更
     * 
     * @param userId
     */
    public void onUserRoleChanged(int userId) {
        ZMLog.i(TAG, "onUserRoleChanged userIndex=%s", userId);
        mListener.onUserRoleChanged(userId);
    }

    public void onUserSummoned(byte[] buffer) {
        ZMLog.i(TAG, "OnUserSummoned");
        try {
            // Same wrapper pattern as onAsyncRespondDASUserList: decode errors are handled inside,
            // and everything else is caught and reported here.
            onUserSummonedImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    /**
     * 用户头像结果通知
     * 
     * @param buffer
     */
    public void onAsyncRespondUserAvatar(byte[] buffer) {
        ZMLog.d(TAG, "onAsyncRespondUserAvatar: ");
        try {
            onAsyncRespondUserAvatarImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    /**
     * 获取可以分享的联系人列表
     */
    public void onAsyncRespondQueryUsers(int nRet, String filter, byte[] data) {
        // A null data is logged with length 0 and parsed as an empty contact list, so the listener
        // still gets the result code.
        ZMLog.d(TAG,
                new StringBuilder().append("onAsyncRespondQueryUsers() called with: rspCode = [").append(nRet)
                        .append("], filter = [").append(filter).append("], data.length = [").append(data == null ? 0 : data.length)
                        .append("]").toString());
        try {
            AnnotationProtos.CloudWBContactList list = AnnotationProtos.CloudWBContactList.parseFrom(data == null ? new byte[0] : data);
            if (list == null) return;
            // The filter string is passed straight through as the listener's type argument.
            mListener.onAsyncRespondQueryUsers(nRet, filter, list.getContactList());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    public void onAsyncRespondShareLink(byte[] buffer) {
        ZMLog.d(TAG, "onAsyncRespondShareLink: ");
        try {
            onAsyncRespondShareLinkImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showContextualMenuScribble(byte[] buffer) {
        ZMLog.d(TAG, "asyncRespondShareLink: ");
        try {
            // Same wrapper pattern: the Impl handles decode errors, and this catch reports
            // anything else thrown, including by the listener.
            showContextualMenuScribbleImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showContextualMenuText(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuText: ");
        try {
            showContextualMenuTextImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showCDCContextualMenuText(byte[] buffer) {
        ZMLog.d(TAG, "showCDCContextualMenuText: ");
        try {
            showCDCContextualMenuTextImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showCDCContextualMenuTextEx(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuTextEx: ");
        try {
            // Routes to the listener's showContextualMenuTextEx, not to a CDC-named listener
            // method.
            showCDCContextualMenuTextExImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showContextualMenuNote(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuNote: ");
        try {
            showContextualMenuNoteImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showCDCContextualMenuNote(byte[] buffer) {
        ZMLog.d(TAG, "showCDCContextualMenuNote: ");
        try {
            showCDCContextualMenuNoteImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showContextualMenuLine(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuLine: ");
        try {
            showContextualMenuLineImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showContextualMenuShape(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuShape: ");
        try {
            showContextualMenuShapeImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void showContextualMenuMulti(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuMulti: ");
        try {
            showContextualMenuMultiImpl(buffer);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void setProfileAvatarVisible(boolean isVisible) {
        ZMLog.i(TAG, "setProfileAvatarVisible visible=%s", isVisible);
        mListener.setProfileAvatarVisible(isVisible);
    }

    public void onAsyncRespondDeleteWhiteboard(int bDeleted) {
        // The try covers the logging and the listener call, so an exception from the listener is
        // reported rather than propagated.
        try {
            ZMLog.d(TAG, "onAsyncRespondDeleteWhiteboardImpl: isDeleted:" + bDeleted);
            mListener.onAsyncRespondDeleteWhiteboard(bDeleted);
        } catch (Throwable e) {
            ConfLogger.reportException(e);
        }
    }

    public void startWBMenu() {
        ZMLog.i(TAG, "startWBMenu");
        mListener.startWBMenu();
    }

    public void setExportDisable(boolean disable) {
        ZMLog.i(TAG, "setExportDisable disable=%s", disable);
        mListener.setExportDisable(disable);
    }

    public void hideContextualMenu() {
        ZMLog.i(TAG, "hideContextualMenu");
        mListener.hideContextualMenu();
    }

    private void onUserSummonedImpl(byte[] buffer) {
        try {
            AnnotationProtos.AnnoUserInfoList list = null;
            // Null and empty buffers are treated alike: nothing is parsed, an error is reported
            // and the listener is not called.
            if (buffer != null && buffer.length != 0) {
                list = AnnotationProtos.AnnoUserInfoList.parseFrom(buffer);
            }
            if (list == null) {
                ConfLogger.reportError("onUserSummonedImpl");
                return;
            }

            List<AnnotationProtos.AnnoUserInfo> userInfoList = list.getUserList();
            // A null user list is reported instead of being passed on, so the listener's list
            // argument is never null.
            if (userInfoList != null) {
                mListener.onUserSummoned(userInfoList);
            } else {
                ConfLogger.reportError("onUserSummonedImpl list null");
            }
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void onAsyncRespondUserAvatarImpl(byte[] buffer) {
        try {
            AnnotationProtos.AvatarResponse response = null;
            if (buffer != null && buffer.length != 0) {
                response = AnnotationProtos.AvatarResponse.parseFrom(buffer);
            }
            if (response == null) {
                ConfLogger.reportError("onAsyncRespondUserAvatarImpl");
                return;
            }
            String userId = response.getUserId();
            String avatarPath = response.getAvatarPath();
            ZMLog.i(TAG, "onAsyncRespondUserAvatarImpl userId =%s avatarPath=%s",
                    StringUtils.safeString(userId), StringUtils.safeString(avatarPath));
            // An empty or null user id ends processing here, so finishRequestAvatar is not called
            // for that response.
            if (StringUtils.isEmptyOrNull(userId)) return;
            // finishRequestAvatar runs whether or not a path came back; only a non-empty path goes
            // on to be stored.
            ZmAnnotateGlobalInst.getInstance().finishRequestAvatar(userId);
            if (!StringUtils.isEmptyOrNull(avatarPath)) {
                boolean success = ZmAnnotateGlobalInst.getInstance().putAvatarPath(userId, avatarPath);
                ZMLog.i(TAG, "onAsyncRespondUserAvatarImpl success =%b", success);
                // The listener hears about the avatar only when putAvatarPath reports success, so
                // a failed store produces no listener call.
                if (success) {
                    // The fields are read again from the response rather than from the local
                    // variables, and the response code is passed through unchecked.
                    mListener.onAsyncRespondUserAvatar(response.getRspCode(), response.getAvatarPath(),
                            response.getUserId());
                }
            }
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showContextualMenuTextImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuTextImpl");
                return;
            }
            // The rectangle supplies position and color; the outer message supplies font size,
            // alignment, the three style flags and the text.
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuTextImpl rect null");
                return;
            }
            mListener.showContextualMenuText(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor(), param.getFontSize(), param.getAlignment(),
                    param.getBold(), param.getItalic(), param.getUnderLine(), param.getText());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showCDCContextualMenuTextImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuTextImpl");
                return;
            }
            // Same message type and error labels as showContextualMenuTextImpl, but only the
            // rectangle reaches the listener.
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuTextImpl rect null");
                return;
            }
            mListener.showCDCContextualMenuText(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showCDCContextualMenuTextExImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuTextExImpl");
                return;
            }
            // Same rectangle-only path as showCDCContextualMenuTextImpl, ending at the listener's
            // showContextualMenuTextEx.
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuTextImpl rect null");
                return;
            }
            ZMLog.d(TAG, "showContextualMenuTextExImpl: ");
            mListener.showContextualMenuTextEx(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showContextualMenuNoteImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            }
            // Decodes the same ContextualMenuText message as the text menu and passes the same
            // field set to showContextualMenuNote.
            if (param == null) {
                ConfLogger.reportError("showContextualMenuNoteImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuNoteImpl rect null");
                return;
            }
            mListener.showContextualMenuNote(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor(), param.getFontSize(), param.getAlignment(),
                    param.getBold(), param.getItalic(), param.getUnderLine(), param.getText());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showCDCContextualMenuNoteImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showCDCContextualMenuNoteImpl");
                return;
            }
            // Only the rectangle and its color are used from this message; the styling fields are
            // left unread.
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showCDCContextualMenuNoteImpl rect null");
                return;
            }
            mListener.showCDCContextualMenuNote(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showContextualMenuLineImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuLine param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuLine.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuLineImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuLineImpl rect null");
                return;
            }
            // The line-specific values come from ContextualMenuLine, and the rectangle color goes
            // into nColor.
            mListener.showContextualMenuLine(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor(), param.getLineThickness(), param.getStartLineHeadType(),
                    param.getEndLineHeadType(), param.getDashStyle(), param.getLineType());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showContextualMenuShapeImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuShape param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuShape.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuShapeImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuShapeImpl rect null");
                return;
            }
            // The transparency and fill alpha are passed as read, with no conversion between
            // percent and alpha ranges.
            mListener.showContextualMenuShape(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor(), param.getTranparency(), param.getShapeType(),
                    param.getShapeColor(), param.getShapeOutlineColor(), param.getFillAlpha(), param.getIsTextEditable());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showContextualMenuMultiImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuMulti param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContextualMenuMulti.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuMultiImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuMultiImpl rect null");
                return;
            }
            // The rectangle's color is passed as the listener's nTextColor, followed by the group
            // and multi-selection flags.
            mListener.showContextualMenuMulti(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor(), param.getIsGroup(), param.getIsMultiColor(),
                    param.getMultiAlignment(), param.getMultiDistribute(), param.getIsGroupEnable());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void showContextualMenuScribbleImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContentMenuScribble param = null;
            if (buffer != null && buffer.length != 0) {
                param = AnnotationProtos.ContentMenuScribble.parseFrom(buffer);
            }
            if (param == null) {
                ConfLogger.reportError("showContextualMenuScribble");
                return;
            }
            AnnotationProtos.ContentMenuBase rectParam = param.getRect();
            if (rectParam == null) {
                ConfLogger.reportError("showContextualMenuScribble rect null");
                return;
            }
            // ContentMenuScribble adds only a line width to the shared rectangle fields.
            mListener.showContextualMenuScribble(rectParam.getLeft(), rectParam.getTop(), rectParam.getRight(),
                    rectParam.getBottom(), rectParam.getColor(), param.getLineWidth());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void onAsyncRespondDASUserListImpl(byte[] buffer) {
        try {
            AnnotationProtos.DASUserListResponse response = null;
            if (buffer != null && buffer.length != 0) {
                response = AnnotationProtos.DASUserListResponse.parseFrom(buffer);
            }
            if (response == null) {
                ConfLogger.reportError("onAsyncRespondDASUserListImpl");
                return;
            }

            // getAnnoUserInfoListList is the protobuf accessor for the repeated annoUserInfoList
            // field.
            List<AnnotationProtos.AnnoUserInfo> userInfoList = response.getAnnoUserInfoListList();
            if (userInfoList != null) {
                // The response's account name goes into the listener's third argument, which that
                // listener declares as viewOnlyToken.
                mListener.onAsyncRespondDASUserList(response.getRspCode(), userInfoList, response.getAccountName());
            } else {
                ConfLogger.reportError("onAsyncRespondDASUserListImpl list null");
            }
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }

    private void onAsyncRespondShareLinkImpl(byte[] buffer) {
        try {
            AnnotationProtos.ShareLinkResponse response = null;
            if (buffer != null && buffer.length != 0) {
                response = AnnotationProtos.ShareLinkResponse.parseFrom(buffer);
            }
            if (response == null) {
                ConfLogger.reportError("onAsyncRespondShareLinkImpl");
                return;
            }

            // No field is validated. An unset field reaches the listener as the protobuf default,
            // such as an empty URL or a zero code.
            mListener.onAsyncRespondShareLink(response.getRspCode(), response.getShareUrl(), response.getShareScope(),
                    response.getShareRole());
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.reportException(e);
        }
    }
}
