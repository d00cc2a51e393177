/*
 * Receives annotation drawing commands, either as direct calls or as a serialized DrawInfoList,
 * and turns each into a Message whose what is a numeric code and whose data is a Bundle of
 * coordinates and Paint objects. That Message is handed to an AnnoRenderImplement.
 * receiveDrawInfoList parses the protobuf bytes and dispatches each entry to the matching draw
 * method, so both paths end in sendEventSinkMessage. A native peer created in the constructor is
 * held in mNativeHandle, used by the draw-list and status-bar calls, and freed by release.
 * Bitmap-caching callbacks go to the ZmAnnotateCachingHelper singleton, which also takes incoming
 * draw data while it is caching.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.belrozo.annotate.protos.AnnotationProtos.CDCTextInfo;
import com.belrozo.annotate.protos.AnnotationProtos.ClearDrawInfoList;
import com.belrozo.annotate.protos.AnnotationProtos.CloudWBTransform;
import com.belrozo.annotate.protos.AnnotationProtos.DrawAnnoGradientBrush;
import com.belrozo.annotate.protos.AnnotationProtos.DrawAnnoPath;
import com.belrozo.annotate.protos.AnnotationProtos.DrawEllipseInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawGradientPathInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawImageInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawInfoList;
import com.belrozo.annotate.protos.AnnotationProtos.DrawPathInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawRectangleInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawTextInfo;
import com.belrozo.annotate.protos.AnnotationProtos.StrokeLineInfo;
import com.belrozo.annotate.protos.AnnotationProtos.UserInfoAndPrivilege;
import com.belrozo.annotate.render.AnnoGradientBrush;
import com.belrozo.annotate.render.AnnoPath;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.MessageFormatUtil;
import us.zoom.proguard.LogMessageUtil;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DimensionUtil;

public class AnnoRenderEventSink implements ZmAnnotationInstance.IAnnoModule {
    private static final String TAG = "Annotate_Log_AnnoRenderEventSink";
    /**
     * One dash effect (10 on, 10 off, phase 1) is created here and passed as the base effect to
     * every AnnoUtil.getPaint call in this class.
     */
    private final PathEffect mEffects;
    private final AnnoRenderImplement mAnnoRender;
    /**
     * Handle of the native peer; 0 means there is none, either because nativeInit threw or because
     * release already ran.
     */
    private long mNativeHandle;

    public AnnoRenderEventSink(AnnoLayerType annoLayerType) {
        mEffects = new DashPathEffect(new float[]{10, 10}, 1);
        mNativeHandle = 0;
        mAnnoRender = new AnnoRenderImplement(annoLayerType);
        ZMLog.e(TAG, "init AnnoRenderEventSink");
        // Any Throwable, such as an UnsatisfiedLinkError, is caught so that construction still
        // succeeds; mNativeHandle then stays 0.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, "init AnnoRenderEventSink failed");
        }
    }

    /**
     * create new instance of Message and send this message to AnnoRenderImplement's mHandler
     * the Message.what is the type param, the Message.data is the bundle param
     */
    private void sendEventSinkMessage(int type, Bundle bundle) {
        // A new Message is built for every event, so no Message instance is shared between queued
        // events.
        Message message = new Message();
        message.what = type;
        message.setData(bundle);
        mAnnoRender.sendEventSinkMessage(message);
    }


    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    private native void addToMyDrawListImpl(long nativeHandle, int x, int y);

    private native void minusStatusbarHeightImpl(long nativeHandle, boolean minus);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * 调用native的JNI销毁接口
     */
    @Override
    public void release() {
        // Guarding on 0 makes release idempotent: a second call, or a call after a failed
        // nativeInit, never reaches nativeUninit.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    /**
     * Goes through sendMessageToHandler rather than sendEventSinkMessage, so no bundle is built;
     * endDraw does the same with code 1 and is also reached from end-draw entries in
     * receiveDrawInfoList.
     */
    public void beginDraw() {
        mAnnoRender.sendMessageToHandler(16);
    }

    public void endDraw() {
        mAnnoRender.sendMessageToHandler(1);
    }

    public void clear(int confAllUserCount, int userIndex) {
        // owenr is 0xFF when AnnoUtil.isPresenter() is true and 0 otherwise, and it is packed
        // after the user count under code 2.
        int owenr = 0;
        if (AnnoUtil.isPresenter()) {
            owenr = 0xFF;
        }
        sendEventSinkMessage(2,
                AnnoUtil.packBundle(confAllUserCount, owenr));
    }

    public void clearRect(int conferAllUserCount, int userIndex, int left, int top, int right, int bottom) {
        // Uses the same owner rule as clear; the bundle carries the user count, userIndex, left,
        // top, right and owenr in that order under code 3.
        int owenr = 0;
        if (AnnoUtil.isPresenter()) {
            owenr = 0xFF;
        }
        sendEventSinkMessage(3,
                AnnoUtil.packBundle(conferAllUserCount, userIndex,
                        left, top, right, owenr));
    }


    public void drawAndroidIndicators(int userIndex, String userName, int cx, int cy) {
        // Nothing is queued when the name is empty, when the manager or CDC user is missing, or
        // when userIndex equals the CDC user's own index.
        if (StringUtils.isEmptyOrNull(userName)) {
            return;
        }
        ZmAnnotationInstance mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        UserInfoAndPrivilege cdcUser = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (cdcUser == null) {
            return;
        }
        if (cdcUser.getUserIndex() == userIndex) {
            return;
        }
        Context ctx = ZmBaseApplication.getContext();
        if (ctx == null) {
            ConfLogger.logError("drawAndroidIndicators");
            return;
        }

        // The label box extends right and up from (cx, cy). For example, if height comes out 56
        // and width 180, then cx 100 and cy 300 give left 100, top 244, right 280 and bottom 300.
        int height = DimensionUtil.dip2px(ctx, 28f);
        int width = DimensionUtil.dip2px(ctx, 90f);

        int left = cx;
        int right = width + cx;
        int top = cy - height;
        int bottom = cy;

        sendEventSinkMessage(17,
                AnnoUtil.packBundle(userIndex, userName,
                        left, top, right, bottom));

    }

    public void drawAnnotatorName(String userName, int left, int top, int right, int bottom, int textSize, int numberSign, float positionZ) {
        // The tag background is filled, with stroke width 4, the fixed tag colour and alpha 255.
        // The text paint uses colour -1 (opaque white as an Android colour int), size 16 and bold,
        // and is centred through the alignment ordinal.
        Paint paint = AnnoUtil.getPaint(mEffects, Paint.Style.FILL, 4, AnnoUtil.ANNO_NAME_TAG_BG_COLOR,
                255, 1, 1, 0);
        TextPaint textPaint = AnnoUtil.getTextPaint(-1,
                16, true, false, false, false);
        sendEventSinkMessage(9,
                AnnoUtil.packBundle(userName, left, top, right, bottom, false,
                        Layout.Alignment.ALIGN_CENTER.ordinal(), paint, textPaint));
    }

    public void drawCDCRichText(CDCTextInfo cdcTextInfo) {
        if (cdcTextInfo == null) {
            return;
        }
        ZmAnnotationInstance mgr = ZmAnnotationMgr.getInstance();
        // The rich text is queued under code 18 only when a manager exists and isNewWhiteboard()
        // is true; otherwise the call has no effect.
        if (mgr != null && mgr.getAnnoDataMgr().isNewWhiteboard()) {
            // 新白板的富文本需要走JAVA渲染
            sendEventSinkMessage(18,
                    AnnoUtil.packBundle(cdcTextInfo));
        }
    }

    public void drawEllipse(boolean bStroke, float startPointX, float startPointY, float endPointX, float endPointY, float strokeWidth, int color, int alpha, int cap, int join, int dashStyle) {

        // bStroke selects STROKE for an outline and FILL otherwise; the two corner points and the
        // paint are queued under code 5.
        Paint.Style style = Paint.Style.FILL;
        if (bStroke) {
            style = Paint.Style.STROKE;
        }
        Paint paint = AnnoUtil.getPaint(mEffects, style, strokeWidth, color, alpha, cap, join, 0);
        sendEventSinkMessage(5,
                AnnoUtil.packBundle(startPointX, startPointY, endPointX, endPointY, paint));
    }


    public void drawRectangle(boolean bStroke, float left, float top, float right, float bottom, float strokeWidth, int color, int alpha, int cap, int join, int dashStyle) {

        // Nothing is queued without an AnnoDataMgr. Otherwise, the window's rotation degree, skewX
        // and skewY are packed with the rectangle under code 6.
        AnnoDataMgr mgr = AnnoUtil.getAnnoDataMgr();
        if (mgr != null) {
            Paint.Style style = Paint.Style.FILL;
            if (bStroke) {
                style = Paint.Style.STROKE;
            }
            AnnoWindowInfo windowInfo = mgr.getAnnoWindowInfo();
            Paint paint = AnnoUtil.getPaint(
                    mEffects, style, strokeWidth, color, alpha, cap, join, 0);
            sendEventSinkMessage(6,
                    AnnoUtil.packBundle(left, top, right, bottom, windowInfo.degree,
                            windowInfo.skewX, windowInfo.skewY, paint));
        }
    }


    public void strokeLine(float startPointX, float startPointY, float endPointX, float endPointY, float strokeWidth, int color, int alpha, int cap, int join, int dashStyle) {
        // Here dashStyle reaches getPaint, whereas drawEllipse and drawRectangle pass 0 in that
        // position.
        Paint paint = AnnoUtil.getPaint(mEffects, Paint.Style.STROKE, strokeWidth, color, alpha, cap, join, dashStyle);
        sendEventSinkMessage(4,
                AnnoUtil.packBundle(startPointX, startPointY, endPointX, endPointY, paint));
    }

    @Deprecated
    public void drawGradientPath(ArrayList<AnnoPath> drawAnnoPaths, AnnoGradientBrush brush) {
        // The paint is built from the brush type. A solid brush takes the first colour, or 0 when
        // the list is empty. A linear brush gets a clamped gradient across its rectangle, and a
        // radial brush a clamped gradient around its centre. Any other type leaves the shader
        // unset.
        Paint paint = new Paint();
        Shader shader = null;
        if (brush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeSolid
                .ordinal()) {
            paint.setColor(brush.colorList.length > 0 ? brush.colorList[0] : 0);
        } else if (brush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeLinearGradiant
                .ordinal()) {
            float left = brush.left;
            float top = brush.top;
            float right = brush.right;
            float bottom = brush.bottom;
            shader = new LinearGradient(left, top, right, bottom, brush.colorList,
                    brush.localList, Shader.TileMode.CLAMP);
        } else if (brush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeRadialGradiant
                .ordinal()) {
            shader = new RadialGradient(brush.centerPosX, brush.centerposY, brush.radius,
                    brush.colorList, brush.localList, Shader.TileMode.CLAMP);
        }
        if (shader != null) {
            paint.setShader(shader);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        // 防抖动
        paint.setDither(true);
    }

    private void drawGradientPath(ArrayList<DrawAnnoPath> drawAnnoPaths, DrawAnnoGradientBrush brush) {
        // The protobuf brush becomes a paint through AnnoUtil.getGradientPaint and is queued with
        // the paths under code 7, the same code that drawPath uses.
        sendEventSinkMessage(7, AnnoUtil.packBundle(drawAnnoPaths, AnnoUtil.getGradientPaint(brush)));
    }

    /**
     *
     * @param bStroke 是否是描边
     * @param strokeWidth 画笔宽度
     * @param color 颜色
     * @param alpha 透明度
     */
    public void drawPath(ArrayList<DrawAnnoPath> drawAnnoPathList, boolean bStroke, float strokeWidth, int color, int alpha, int cap, int join, int dashStyle) {

        Paint.Style style = Paint.Style.FILL;
        if (bStroke) {
            style = Paint.Style.STROKE;
        }
        Paint paint = AnnoUtil.getPaint(mEffects, style, strokeWidth, color, alpha, cap, join, dashStyle);
        // When getLineDashPathEffect returns an effect for dashStyle, it replaces the effect that
        // getPaint installed; a null result leaves getPaint's effect in place.
        PathEffect effect = AnnoUtil.getLineDashPathEffect(dashStyle);
        if (effect != null) {
            paint.setPathEffect(effect);
        }
        sendEventSinkMessage(7,
                AnnoUtil.packBundle(drawAnnoPathList, paint));
    }


    /**
     * 画文字
     */
    public void drawText(String text, float left, float top, float right, float bottom, int color, int fontSize, boolean isBold, boolean isItalic, boolean isUnderline, boolean isStrike, boolean isWarp, int alignType, int annoFontUnitType) {
        // Empty or null text queues nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextPaint textPaint = AnnoUtil.getTextPaint(
                color, fontSize, isBold, isItalic, isUnderline, isStrike);
        // Bold and italic are applied again after getTextPaint. Italic is a -0.25 horizontal skew,
        // and the size starts as the raw fontSize.
        textPaint.setFakeBoldText(isBold);
        textPaint.setTextSkewX(isItalic ? -0.25f : 0);
        textPaint.setTextSize(fontSize);
        ZmAnnotationInstance mgr = ZmAnnotationMgr.getInstance();
        // On a new whiteboard, unit type 1 keeps fontSize as pixels and any other type converts it
        // with dip2px, so fontSize 12 with type 0 becomes dip2px(12). Elsewhere the raw size set
        // above stands.
        if (mgr != null && mgr.getAnnoDataMgr().isNewWhiteboard()) {
            if (annoFontUnitType == 1) {
                textPaint.setTextSize(fontSize);
            } else {
                textPaint.setTextSize(DimensionUtil.dip2px(ZmBaseApplication.getContext(), (float) fontSize));
            }
        }
        // The background paint slot is null here, unlike drawAnnotatorName, and the font unit type
        // is appended to the bundle.
        sendEventSinkMessage(8,
                AnnoUtil.packBundle(text, left, top, right, bottom, isWarp, alignType, null, textPaint, annoFontUnitType));
    }

    public void drawImage(float left, float top, float right, float bottom, String path) {
        if (ZmAnnotationMgr.getInstance() == null) {
            return;
        }
        Context ctx = ZmBaseApplication.getContext();
        if (ctx == null) {
            ConfLogger.logError("drawImage");
            return;
        }
        // The file is decoded on the calling thread before anything is queued; the resulting
        // bitmap travels in the bundle with its target rectangle under code 10.
        sendEventSinkMessage(10,
                AnnoUtil.packBundle(ZMBitmapFactory.decodeFile(ctx, path, 1228800, false, false),
                        left, top, right, bottom));
    }

    public void setTransform(float scale, float x, float y, float skewX, float skewY) {
        ZmAnnotationInstance mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        // Queued under code 15 only when a manager instance exists. receiveDrawInfoList routes
        // CloudWBTransform entries here, with scaleX as the scale.
        sendEventSinkMessage(15,
                AnnoUtil.packBundle(scale, x, y, skewX, skewY));
    }

    public AnnoRenderImplement getAnnoRender() {
        return mAnnoRender;
    }

    /**
     * 将此函数与jni关联
     */
    public void updateCacheBitmapBegin(long surfaceHandle, float gtx, float gty, float gtw, float gth, float scale) {
        ZMLog.d(TAG, "updateCacheBitmapBegin() called with: pageId = [" + surfaceHandle + "]");
        // Marks the start of a cache update for this surface, with its geometry and scale.
        // receiveDrawInfoList defers to the helper for as long as its isCaching() is true.
        ZmAnnotateCachingHelper.getInstance().onUpdateCacheBitmapBegin(surfaceHandle, gtx, gty, gtw, gth, scale);
    }

    /**
     * 将此函数与jni关联
     */
    public void updateCacheBitmap(boolean success, boolean isFinal) {
        ZMLog.d(TAG, "updateCacheBitmap() called");
        // Ends the update begun by updateCacheBitmapBegin, reporting whether it succeeded and
        // whether it is final.
        ZmAnnotateCachingHelper.getInstance().onUpdateCacheBitmapEnd(success, isFinal);
    }

    /**
     * 将此函数与jni关联
     */
    public void pageUnchanged(long surface, boolean isCache) {

        ZMLog.d(TAG, "pageUnchanged: ");
        ZmAnnotateCachingHelper.getInstance().onPageUnchanged(surface, isCache);
    }

    public void updatePickStatus(int pickStatus) {
        ZMLog.d(TAG, MessageFormatUtil.concat("updatePickStatus() called with: pickedSize = [", pickStatus, "]"));
        // The pick status is passed straight to the renderer rather than queued as a message.
        mAnnoRender.updatePickStatus(pickStatus);
    }

    public void addToMyDrawList(float sharerVideoWidth, float objIndex) {
        // The int casts truncate toward zero, so 12.9 becomes 12. mNativeHandle is passed even
        // when it is 0.
        addToMyDrawListImpl(mNativeHandle, (int) sharerVideoWidth, (int) objIndex);
    }

    public void createBitmap(long surfaceHandle, int width, int height) {
        ZMLog.d(TAG, "createBitmap() called with: bitmapHandle = [" + surfaceHandle + "], width = [" + width + "], height = [" + height + "]");

        // Creating and deleting bitmaps are direct renderer calls keyed by surfaceHandle, not
        // queued messages.
        mAnnoRender.createBitmap(surfaceHandle, width, height);
    }


    public void deleteBitmap(long surfaceHandle) {
        ZMLog.d(TAG, "deleteBitmap() called with: bitmapHandle = [" + surfaceHandle + "]");

        mAnnoRender.deleteBitmap(surfaceHandle);
    }


    public void receiveDrawInfoList(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        // While the caching helper is active, the raw bytes go to it unparsed and nothing is
        // drawn.
        if (ZmAnnotateCachingHelper.getInstance().isCaching()) {
            ZmAnnotateCachingHelper.getInstance().onReceiveData(bytes);
            return;
        }
        DrawInfoList infoList = null;
        // A parse failure is logged and leaves infoList null, so malformed input draws nothing.
        try {
            infoList = DrawInfoList.parseFrom(bytes);
        } catch (Exception e) {
            ConfLogger.logException(e);
        }
        if (infoList == null) {
            return;
        }
        List<DrawInfo> infoListList = infoList.getDrawInfoList();

        if (CollectionUtil.isEmpty(infoListList)) {
            return;
        }
        // Entries are handled in list order, so their messages are sent in that same order; null
        // entries are skipped.
        for (DrawInfo info : infoListList) {
            if (info == null) {
                continue;
            }
            // Because this is an else-if chain, an entry is handled only by the first field found,
            // checked in this order starting with the transform.
            if (info.hasCloudWBTransform()) {
                CloudWBTransform element = info.getCloudWBTransform();
                setTransform(element.getScaleX(), element.getTransX(), element.getTransY(), element.getSkewX(), element.getSkewY());
            } else if (info.hasStrokeLineInfo()) {
                StrokeLineInfo element = info.getStrokeLineInfo();
                strokeLine(element.getStartPointX(), element.getStartPointY(), element.getEndPointX(), element.getEndPointY(), element.getWidth(), element.getColor(), element.getAlpha(), element.getCapStyle(), element.getLineJoin(), element.getDashPattern());
            } else if (info.hasDrawRectangleInfo()) {
                DrawRectangleInfo element = info.getDrawRectangleInfo();
                drawRectangle(element.getBStroke(), element.getLeft(), element.getTop(), element.getRight(), element.getBottom(), element.getWidth(), element.getColor(), element.getAlpha(), element.getCapStyle(), element.getLineJoin(), element.getDashPattern());
            } else if (info.hasDrawEllipseInfo()) {
                DrawEllipseInfo element = info.getDrawEllipseInfo();
                drawEllipse(element.getBStroke(), element.getStartX(), element.getStartY(), element.getEndX(), element.getEndY(), element.getWidth(), element.getColor(), element.getAlpha(), element.getCapStyle(), element.getLineJoin(), element.getDashPattern());
            } else if (info.hasDrawPathInfo()) {
                DrawPathInfo element = info.getDrawPathInfo();
                // Path entries with an empty path list are dropped. The repeated field is copied
                // into an ArrayList because drawPath takes one.
                if (!CollectionUtil.isEmpty(element.getDrawAnnoPathList())) {
                    drawPath(new ArrayList<>(element.getDrawAnnoPathList()), element.getBStroke(), element.getWidth(), element.getColor(), element.getAlpha(), element.getCapStyle(), element.getLineJoin(), element.getDashPattern());
                }
            } else if (info.hasDrawGradientPathInfo()) {
                DrawGradientPathInfo element = info.getDrawGradientPathInfo();
                // A gradient entry also needs a non-null brush before it is drawn.
                if (!CollectionUtil.isEmpty(element.getDrawAnnoPathList()) && element.getDrawAnnoGradientBrush() != null) {
                    drawGradientPath(new ArrayList<DrawAnnoPath>(element.getDrawAnnoPathList()), element.getDrawAnnoGradientBrush());
                }
            } else if (info.hasDrawTextInfo()) {
                //文字
                DrawTextInfo element = info.getDrawTextInfo();
                drawText(element.getText(), element.getLeft(), element.getTop(), element.getRight(), element.getBottom(), element.getColor(), element.getFontSize(), element.getIsBold(), element.getIsItalic(), element.getIsUnderLine(), element.getIsStrikeout(), element.getWordWarp(), element.getTextAlignment(), element.getTextType());
            } else if (info.hasDrawImageInfo()) {
                DrawImageInfo element = info.getDrawImageInfo();
                drawImage(element.getLeft(), element.getTop(), element.getRight(), element.getBottom(), element.getImagePath());
            } else if (info.hasEndDrawInfo()) {
                //结束
                endDraw();
            } else if (info.hasCdcTextInfo()) {
                drawCDCRichText(info.getCdcTextInfo());
            }

        }
    }

    public void receiveClearDrawInfoList(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        try {
            // The bytes are only parsed here; a parse failure is logged.
            ClearDrawInfoList.parseFrom(bytes);
        } catch (Exception e) {
            ConfLogger.logException(e);
        }
    }

    public void onTransformUpdated(float currScale, float currX, float currY) {
        // Sets the renderer's matrix synchronously, unlike setTransform, which queues a message.
        mAnnoRender.setMatrix(currScale, currX, currY);
    }

    public void minusStatusbarHeight(boolean bMinus) {
        ZMLog.i(TAG, LogMessageUtil.concat("minusStatusbarHeight=", bMinus));
        // mNativeHandle is passed to native even when it is 0.
        minusStatusbarHeightImpl(mNativeHandle, bMinus);
    }

    /**
     * return the native handle of this module and it is init in the construction of this sink
     */
    public long getNativeHandle() {
        // Returns 0 if nativeInit threw or after release has run.
        ZMLog.i(TAG, "getNativeHandle");
        return mNativeHandle;
    }

}
