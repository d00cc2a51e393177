/*
 * Java front for a native cloud-document and whiteboard engine. Each public method logs its inputs
 * or result and packs its parameters into protobuf byte arrays or strings passed through
 * nullToEmpty. It then calls a matching private native method and decodes any protobuf reply into
 * a ConfAppProtos message, giving null when the reply is missing or cannot be parsed. The view
 * methods share one render handle kept in ConfContextHolder's render info. createWhiteboardView
 * stores that handle, destroyWhiteboardView sets it back to 0, and every other view method except
 * resetCloudWhiteboardContent skips its native call while it is 0.
 */
package com.belrozo.videobox.confapp;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.IntMessageUtil;
import us.zoom.proguard.LogMessageUtil;
import us.zoom.proguard.LongMessageUtil;
import us.zoom.proguard.MessageFormatUtil;
import us.zoom.proguard.StringUtils;

/**
 * Holds no state besides the log tag, so any number of instances work on the same render handle in
 * ConfContextHolder.
 */
public class CmmCloudDocumentMgr {
    private static final String TAG = "ZmCloudDocumentMgr";

    /**
     * Builds a single-unit layout: width and height are the edge differences, and one unit at
     * offset 0,0 with group and unit index 0 covers the whole view. For example, edges
     * 10,20,110,220 give a 100 by 200 view and unit. The returned handle is stored in the shared
     * render info even when it is 0, and a 0 handle makes the later view methods skip their native
     * calls.
     */
    public long createWhiteboardView(int left, int top, int right, int bottom) {
        ZMLog.i(TAG, "createWhiteboardView[%d,%d,%d,%d]", left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        byte[] data = ConfAppProtos.CreateWhiteboardViewParams.newBuilder()
                .setIsKeyRenderer(false)
                .setGroupIndex(0)
                .setViewWidth(width)
                .setViewHeight(height)
                .setUnitLeft(0)
                .setUnitTop(0)
                .setUnitWidth(width)
                .setUnitHeight(height)
                .setUnitIndex(0)
                .build().toByteArray();
        long ret = createWhiteboardViewImpl(data);
        ZMLog.i(TAG, LongMessageUtil.concat("createWhiteboardView, renderHandle=", ret));
        ConfContextHolder.getInstance().getRenderInfo().setRenderHandle(ret);
        return ret;
    }

    /**
     * Records the step with ConfLeaveHelper, calls native only for a non-zero handle and ignores
     * its boolean result, then always stores 0. A second call therefore logs and records but makes
     * no native call.
     */
    public void destroyWhiteboardView() {
        long renderHandle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, LongMessageUtil.concat("destroyWhiteboardView, renderHandle=", renderHandle));
        ConfLeaveHelper.record("destroyWhiteboardView");
        if (renderHandle != 0) {
            destroyWhiteboardViewImpl(renderHandle);
        }
        ConfContextHolder.getInstance().getRenderInfo().setRenderHandle(0);
    }

    /**
     * docId goes through nullToEmpty before the native lookup. Returns null both when native
     * returns no bytes and when the bytes fail to parse, so callers cannot tell the two apart. An
     * empty array is not treated as missing: protobuf parses it into a default message.
     */
    public ConfAppProtos.CloudDocumentItem findCloudDocument(String docId) {
        ZMLog.i(TAG, MessageFormatUtil.concat("findCloudDocument, docId=", docId));
        byte[] data = findCloudDocumentImpl(StringUtils.nullToEmpty(docId));
        if (data == null) {
            return null;
        }
        try {
            return ConfAppProtos.CloudDocumentItem.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Same lookup and null rules as findCloudDocument, decoded as a template item.
     */
    public ConfAppProtos.CloudWhiteboardTemplateItem findWhiteboardTemplate(String docId) {
        ZMLog.i(TAG, MessageFormatUtil.concat("findWhiteboardTemplate, docId=", docId));
        byte[] data = findWhiteboardTemplateImpl(StringUtils.nullToEmpty(docId));
        if (data == null) {
            return null;
        }
        try {
            return ConfAppProtos.CloudWhiteboardTemplateItem.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public String getActiveDocID() {
        String result = getActiveDocIDImpl();
        ZMLog.i(TAG, MessageFormatUtil.concat("getActiveDocID, result=", result));
        return result;
    }

    public long getActivePresenter() {
        long result = getActivePresenterImpl();
        ZMLog.i(TAG, LongMessageUtil.concat("getActivePresenter, result=", result));
        return result;
    }

    /**
     * Returns null for missing or unparsable bytes without logging the failure; only a
     * successfully parsed source is logged.
     */
    public ConfAppProtos.CloudDocumentSource getActiveSource() {
        ZMLog.i(TAG, "getActiveSource");
        byte[] data = getActiveSourceImpl();
        if (data == null) {
            return null;
        }
        try {
            ConfAppProtos.CloudDocumentSource source = ConfAppProtos.CloudDocumentSource.parseFrom(data);
            ZMLog.i(TAG, "getActiveSource, result = " + source.toString());
            return source;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getLastError() {
        int result = getLastErrorImpl();
        ZMLog.i(TAG, IntMessageUtil.concat("getLastError, result=", result));
        return result;
    }

    /**
     * Returns null in four cases: no render handle, a null reply, a zero-length reply, or a parse
     * failure, and only the last is logged as an error. The length check keeps an empty reply from
     * turning into a default-valued viewport.
     */
    public ConfAppProtos.CloudDocViewPortInfo getWhiteboardViewPort() {
        long handle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, LongMessageUtil.concat("getWhiteboardViewPort, renderHandle=", handle));
        if (handle != 0) {
            byte[] data = getWhiteboardViewPortImpl(handle);
            if (data != null && data.length != 0) {
                try {
                    ConfAppProtos.CloudDocViewPortInfo info = ConfAppProtos.CloudDocViewPortInfo.parseFrom(data);
                    ZMLog.i(TAG, "getWhiteboardViewPort, parse CloudDocViewPortInfo =%s", info);
                    return info;
                } catch (InvalidProtocolBufferException e) {
                    ZMLog.e(TAG, "getWhiteboardViewPort, parse CloudDocViewPortInfo failed!");
                    return null;
                }
            }
        }
        return null;
    }


    public boolean isAllCanGrabShare() {
        boolean result = isAllCanGrabShareImpl();
        ZMLog.i(TAG, LogMessageUtil.concat("isAllCanGrabShare, result=", result));
        return result;
    }

    public boolean isDisableInMeetingWhiteboard() {
        boolean result = isDisableInMeetingWhiteboardImpl();
        ZMLog.i(TAG, LogMessageUtil.concat("isDisableInMeetingWhiteboard, result=", result));
        return result;
    }

    public boolean isLockShare() {
        boolean result = isLockShareImpl();
        ZMLog.i(TAG, LogMessageUtil.concat("isLockShare, result=", result));
        return result;
    }

    public boolean isPresentingWhiteboard() {
        ZMLog.i(TAG, "isPresentingWhiteboard");
        boolean result = isPresentingWhiteboardImpl();
        ZMLog.i(TAG, LogMessageUtil.concat("isPresentingWhiteboard, result=", result));
        return result;
    }

    public boolean newCloudWhiteboard(String docName, int privilege, boolean bMakePermanent, String templateId) {
        // The template id goes to the protobuf builder after the same null-to-empty step used for
        // names and ids.
        ZMLog.i(TAG, "newCloudWhiteboard, docName=%s, privilege=%d bMakePermanent=%s templateId=%s", docName, privilege, bMakePermanent, templateId);
        // privilege is stored in the role field, and the serialized option is sent beside the
        // document name.
        ConfAppProtos.CloudDocShareOption ops = ConfAppProtos.CloudDocShareOption.newBuilder()
                .setBMakePermanent(bMakePermanent)
                .setRole(privilege)
                .setTemplateId(StringUtils.nullToEmpty(templateId))
                .build();
        boolean result = newCloudWhiteboardImpl(StringUtils.nullToEmpty(docName), ops.toByteArray());
        ZMLog.i(TAG, LogMessageUtil.concat("newCloudWhiteboard, result=", result));
        return result;
    }

    public void registerSink() {
        ZMLog.i(TAG, "registerCloudDocumentSink");
        registerSinkImpl();
    }

    /**
     * Unlike the other view methods it has no zero check, so the native call receives 0 when no
     * view exists. The step is recorded with ConfLeaveHelper before the call.
     */
    public boolean resetCloudWhiteboardContent() {
        long mRenderHandle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, LongMessageUtil.concat("resetCloudWhiteboardContent, mRenderHandle=", mRenderHandle));
        ConfLeaveHelper.record("resetCloudWhiteboardContent");
        boolean result = resetCloudWhiteboardContentImpl(mRenderHandle);
        ZMLog.i(TAG, LogMessageUtil.concat("resetCloudWhiteboardContent, result=", result));
        return result;
    }

    /**
     * Packs the native view, window, renderer and sink handles plus two flags into one message;
     * statebarHeight goes into the StartbarHeight field. The native boolean result is dropped, so
     * callers cannot see a failure.
     */
    public void setAndroidJni(long viewHandle, long windowJni, long feedbackRender, long contentRender, long uiSink, long statebarHeight, boolean bShareScreen, boolean bHDpi) {
        ZMLog.i(TAG, "setAndroidJni");
        byte[] data = ConfAppProtos.AnnoJniParams.newBuilder()
                .setViewHandle(viewHandle)
                .setWindowJni(windowJni)
                .setFeedbackRender(feedbackRender)
                .setContentRender(contentRender)
                .setUiSink(uiSink)
                .setStartbarHeight(statebarHeight)
                .setBShareScreen(bShareScreen)
                .setBHDpi(bHDpi)
                .build()
                .toByteArray();
        setAndroidJniImpl(data);
    }

    /**
     * Returns false without a native call when no view exists. The same handle fills both window
     * fields, and the rectangle is sent as edges, not as the width and height createWhiteboardView
     * computes.
     */
    public boolean setDisplayWnd(int left, int top, int right, int bottom) {
        long mRenderHandle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, "setDisplayWnd, mRenderHandle=%d, left=%d, top=%d, right=%d, bottom=%d", mRenderHandle, left, top, right, bottom);
        if (mRenderHandle == 0L) {
            return false;
        }
        byte[] data = ConfAppProtos.DisplayWndParams.newBuilder()
                .setHWnd(mRenderHandle)
                .setHDisplayWnd(mRenderHandle)
                .setLeft(left)
                .setTop(top)
                .setRight(right)
                .setBottom(bottom)
                .build()
                .toByteArray();
        boolean result = setDisplayWndImpl(data);
        ZMLog.i(TAG, LogMessageUtil.concat("setDisplayWnd, result=", result));
        return result;
    }

    /**
     * With a non-zero handle, info is serialized, so a null info throws NullPointerException; with
     * handle 0 nothing happens and info is not touched. The native int result is ignored.
     */
    public void setWhiteboardViewPort(ConfAppProtos.CloudDocViewPortInfo info) {
        long handle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, "setWhiteboardViewPort, renderHandle=%s, info=%s", handle, info);
        if (handle != 0L) {
            setWhiteboardViewPortImpl(handle, info.toByteArray());
        }
    }

    /**
     * Builds the share option the same way as newCloudWhiteboard, but names an existing document
     * by id.
     */
    public boolean startShareCloudWhiteboard(String docId, int privilege, boolean bMakePermanent, String templateId) {
        ZMLog.i(TAG, "startShareCloudWhiteboard, docId=%s, privilege=%d bMakePermanent=%s templateId=%s", docId, privilege, bMakePermanent, templateId);
        ConfAppProtos.CloudDocShareOption ops = ConfAppProtos.CloudDocShareOption.newBuilder()
                .setBMakePermanent(bMakePermanent)
                .setRole(privilege)
                .setTemplateId(StringUtils.nullToEmpty(templateId)).build();
        boolean result = startShareCloudWhiteboardImpl(StringUtils.nullToEmpty(docId), ops.toByteArray());
        ZMLog.i(TAG, LogMessageUtil.concat("startShareCloudWhiteboard, result=", result));
        return result;
    }

    public boolean stopAllCloudWhiteboard() {
        boolean result = stopAllCloudWhiteboardImpl();
        ZMLog.i(TAG, LogMessageUtil.concat("stopAllCloudWhiteboard, result=", result));
        return result;
    }

    public boolean stopShareCloudWhiteboard(String docId) {
        ZMLog.i(TAG, MessageFormatUtil.concat("stopShareCloudWhiteboard, docId=", docId));
        boolean result = stopShareCloudWhiteboardImpl(StringUtils.nullToEmpty(docId));
        ZMLog.i(TAG, LogMessageUtil.concat("stopShareCloudWhiteboard, result=", result));
        return result;
    }

    /**
     * Returns false without a native call unless StringUtils.isEmpty reports docId as not empty
     * and a view exists. Unlike unSubCloudWhiteboardContent, docId is passed as given, not through
     * nullToEmpty.
     */
    public boolean subCloudWhiteboardContent(String docId) {
        long mRenderHandle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, "subCloudWhiteboardContent, mRenderHandle=%d, docId=%s", mRenderHandle, docId);
        if (!StringUtils.isEmpty(docId) && mRenderHandle != 0L) {
            boolean result = subCloudWhiteboardContentImpl(mRenderHandle, docId);
            ZMLog.i(TAG, LogMessageUtil.concat("subCloudWhiteboardContent, result=", result));
            return result;
        }
        return false;
    }

    /**
     * Only the view is required; docId goes through nullToEmpty, so there is no check on its value
     * here.
     */
    public boolean unSubCloudWhiteboardContent(String docId) {
        long mRenderHandle = ConfContextHolder.getInstance().getRenderInfo().getRenderHandle();
        ZMLog.i(TAG, "unSubCloudWhiteboardContent, mRenderHandle=%d, docId=%s", mRenderHandle, docId);
        if (mRenderHandle == 0L) {
            return false;
        }
        boolean result = unSubCloudWhiteboardContentImpl(mRenderHandle, StringUtils.nullToEmpty(docId));
        ZMLog.i(TAG, LogMessageUtil.concat("unSubCloudWhiteboardContent, result=", result));
        return result;
    }

    /**
     * Both searches send the same paging and sort message to one native method and differ only in
     * the isTemplate flag, false here and true in searchTemplates. Only a boolean comes back to
     * the caller, not any results.
     */
    public boolean searchCloudWhiteboard(int pageSize, int pageNumber, int sortBy, boolean sortAsc, String searchKey) {
        ZMLog.i(TAG, "searchCloudWhiteboard, pageSize=%d,pageNumber=%d,sortBy=%d,sortAsc=%b,searchKey=%s", pageSize, pageNumber, sortBy, sortAsc, searchKey);
        ConfAppProtos.SearchCloudWhiteboardParams params = ConfAppProtos.SearchCloudWhiteboardParams.newBuilder()
                .setPageSize(pageSize)
                .setPageNumber(pageNumber)
                .setSortBy(sortBy)
                .setSortAsc(sortAsc)
                .setSearchKey(StringUtils.nullToEmpty(searchKey))
                .build();
        boolean result = searchCloudWhiteboardOrTemplateImpl(false, params.toByteArray());
        ZMLog.i(TAG, LogMessageUtil.concat("searchCloudWhiteboard, result=", result));
        return result;
    }

    public boolean searchTemplates(int pageSize, int pageNumber, int sortBy, boolean sortAsc, String searchKey) {
        ZMLog.i(TAG, "searchTemplates, pageSize=%d,pageNumber=%d,sortBy=%d,sortAsc=%b,searchKey=%s", pageSize, pageNumber, sortBy, sortAsc, searchKey);
        ConfAppProtos.SearchCloudWhiteboardParams params = ConfAppProtos.SearchCloudWhiteboardParams.newBuilder()
                .setPageSize(pageSize)
                .setPageNumber(pageNumber)
                .setSortBy(sortBy)
                .setSortAsc(sortAsc)
                .setSearchKey(StringUtils.nullToEmpty(searchKey))
                .build();
        boolean result = searchCloudWhiteboardOrTemplateImpl(true, params.toByteArray());
        ZMLog.i(TAG, LogMessageUtil.concat("searchTemplates, result=", result));
        return result;
    }

    /**
     * Native bodies behind the public wrappers; every byte array passed in or returned is a
     * serialized ConfAppProtos message.
     */
    private native long createWhiteboardViewImpl(byte[] data);

    /**
     * Its boolean result is not read by destroyWhiteboardView.
     */
    private native boolean destroyWhiteboardViewImpl(long renderHandle);

    private native byte[] findCloudDocumentImpl(String docId);

    private native byte[] findWhiteboardTemplateImpl(String docId);

    private native String getActiveDocIDImpl();

    private native long getActivePresenterImpl();

    private native byte[] getActiveSourceImpl();

    private native int getLastErrorImpl();

    private native byte[] getWhiteboardViewPortImpl(long renderHandle);

    private native boolean isAllCanGrabShareImpl();

    private native boolean isDisableInMeetingWhiteboardImpl();

    private native boolean isLockShareImpl();

    private native boolean isPresentingWhiteboardImpl();

    private native boolean newCloudWhiteboardImpl(String docName, byte[] data);

    private native void registerSinkImpl();

    private native boolean resetCloudWhiteboardContentImpl(long renderHandle);

    private native boolean searchCloudWhiteboardOrTemplateImpl(boolean isTemplate, byte[] data);

    private native boolean setAndroidJniImpl(byte[] data);

    private native boolean setDisplayWndImpl(byte[] data);

    /**
     * Returns int, unlike the boolean view setters; setWhiteboardViewPort discards it.
     */
    private native int setWhiteboardViewPortImpl(long renderHandle, byte[] data);

    private native boolean startShareCloudWhiteboardImpl(String docId, byte[] data);

    private native boolean stopAllCloudWhiteboardImpl();

    private native boolean stopShareCloudWhiteboardImpl(String docId);

    private native boolean subCloudWhiteboardContentImpl(long renderHandle, String docId);

    private native boolean unSubCloudWhiteboardContentImpl(long renderHandle, String docId);
}
