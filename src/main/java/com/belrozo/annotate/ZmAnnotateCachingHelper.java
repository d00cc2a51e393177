/*
 * Renders annotation pages on a background thread into one shared RGB_565 bitmap, then hands each
 * finished page to AnnoCallbackUtil as a thumbnail and as a cached copy. The caller posts a page
 * in a fixed order. First onUpdateCacheBitmapBegin starts the worker on demand, clears the canvas
 * and sets the page transform. Then any number of onReceiveData calls carry serialized
 * DrawInfoList bytes. Last, onUpdateCacheBitmapEnd snapshots and clears the page. Messages run one
 * at a time, in posting order, on a single HandlerThread under the lock from ZmAnnotateGlobalInst,
 * which stopCache also takes before it releases the bitmap.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrozo.annotate.callback.AnnoCallbackUtil;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.protos.AnnotationProtos.CDCTextInfo;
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

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DimensionUtil;

/**
 * Process-wide singleton reached through getInstance; its fields are written both by the
 * main-thread entry points and by CacheHandler on the worker thread.
 */
public final class ZmAnnotateCachingHelper {
    private static final String TAG = "ZmAnnotateCachingHelper";

    /**
     * Bundle keys that carry arguments from the public entry points to CacheHandler; the handler
     * reads each one back with a default value.
     */
    private static final String UPDATE_DATA = "UPDATE_DATA";
    private static final String UPDATE_PAGE_ID = "UPDATE_PAGE_ID";
    private static final String UPDATE_DATA_FACTOR = "UPDATE_DATA_FACTOR";
    private static final String UPDATE_DATA_OFFSET_X = "UPDATE_DATA_OFFSET_X";
    private static final String UPDATE_DATA_OFFSET_Y = "UPDATE_DATA_OFF_SET_Y";
    private static final String UPDATE_DATA_SKEW_X = "UPDATE_DATA_SKEW_X";
    private static final String UPDATE_DATA_SKEW_Y = "UPDATE_DATA_SKEW_Y";
    private static final String UPDATE_DATA_AND_EXPORT = "UPDATE_DATA_AND_EXPORT";
    /**
     * Message codes that CacheHandler dispatches on; their numeric order has no effect, since
     * messages are handled in the order they are posted.
     */
    private static final int UPDATE_ONE_PAGE_BEGIN = 1;
    private static final int UPDATE_ONE_PAGE_TRANSFORM = 2;
    private static final int UPDATE_ONE_PAGE_END = 3;
    private static final int UPDATE_ONE_PAGE_UNCHANGED = 5;
    private static final int UPDATE_REUSE_BITMAP = 4;
    private static final String UPDATE_DATA_RECT_HEIGHT = "UPDATE_DATA_RECT_HEIGHT";
    private static final String UPDATE_DATA_RECT_WIDTH = "UPDATE_DATA_RECT_WIDTH";


    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ZmAnnotateCachingHelper sInstance;
    /**
     * Created by startCache and nulled by stopCache; while mHandler is null, every sender drops
     * its request.
     */
    private HandlerThread mCacheThread;
    private Handler mHandler;
    /**
     * Render target for the current page. It is allocated on the first begin message at the screen
     * rect size, or by updateReuseBitmap. mCanvas always draws into it and is nulled whenever it
     * is released.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * True from a successful startCache until stopCache, so a later begin call reuses the running
     * worker instead of starting another.
     */
    private boolean isReady = false;
    /**
     * Off-screen edit text that is reused to lay out every CDC rich text item;
     * setCDCRichTextParams creates it on first use and it is never attached to a window.
     */
    private AppCompatEditText mCDCRichTextEditText;
    /**
     * Volatile because other threads read it through isCaching. It is set by the begin and end
     * calls on the calling thread, not when the worker finishes drawing.
     */
    private volatile boolean isCaching = false;
    /**
     * Set from the begin bundle and reset to 0 in onUpdateEnd, so updateCache caches nothing for
     * an end that has no matching begin.
     */
    private long mCurPageId;// 0 is invalid id

    /**
     * Built once as a 10-on, 10-off dash with phase 1 and passed to every AnnoUtil.getPaint call
     * for lines, rectangles, ellipses and paths; that helper decides whether it is applied.
     */
    private final PathEffect mEffects;

    private ZmAnnotateCachingHelper() {
        mEffects = new DashPathEffect(new float[]{10.0f, 10.0f}, 1);
    }


    /**
     * Does nothing while a bitmap exists, so a size change needs the old bitmap recycled and
     * nulled first, as updateReuseBitmap does. If allocation fails, mCanvas is left unset and
     * every draw method skips its work.
     */
    private void creatCropBitmap(int width, int height) {
        if (mBitmap != null) {
            return;
        }

        mBitmap = ImageUtil.createBitmapSafe(width, height, Bitmap.Config.RGB_565);
        if (mBitmap == null) {
            ConfLogger.logError("startCache");
            return;
        }
        mCanvas = new Canvas(mBitmap);
    }


    /**
     * Only builds the dash effect; the thread and the bitmap are created later, by the first begin
     * message.
     */
    public static ZmAnnotateCachingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAnnotateCachingHelper();
        }
        return sInstance;
    }


    /**
     * Called only from onUpdateCacheBitmapBegin, under the shared lock, while isReady is false.
     * Without an app context it returns with mHandler null and isReady false, so that begin drops
     * its message and the next begin tries again.
     */
    private void startCache() {

        ZMLog.d(TAG, "startCache: ");

        if (ZmBaseApplication.getAppContext() == null) {
            ConfLogger.logError("createRenderBitmap");
            return;
        }

        mCacheThread = new HandlerThread("Annotate_Cache");
        mCacheThread.start();
        // Binding the handler to the worker's looper makes every handleMessage run on that one
        // thread, in posting order.
        mHandler = new CacheHandler(mCacheThread.getLooper());

        isReady = true;

    }

    /**
     * Runs on the worker at page end. It sends a thumbnail through onPageSnapshotUpdate and then
     * stores a full-size copy in the cache, keyed by page id. It does nothing when there is no
     * bitmap, no valid page id, no annotation manager or no app context.
     */
    private void updateCache() {
        if (mBitmap == null || mCurPageId == 0) {
            return;
        }

        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }

        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }

        if (mBitmap != null) {
            ZMLog.d(TAG, "updateCache: " + "mBitmap " + mBitmap.getAllocationByteCount() + ",mBitmap " + mBitmap);
            // Both thumbnail size entries go, in order, to decodeSampledBitmapFromBitMap. A null
            // thumbnail skips only the snapshot callback; the cache copy below still happens.
            int[] size = AnnoCallbackUtil.getThumbnailSize();
            Bitmap thumbBitmap = ImageUtil.decodeSampledBitmapFromBitMap(mBitmap, size[0], size[1], false);
            if (thumbBitmap != null) {
                AnnoCallbackUtil.onPageSnapshotUpdate(mCurPageId, thumbBitmap);
            }

            // The page id, turned into a string, is the cache key. A copy of mBitmap is handed
            // over, so the next page can draw over the live one.
            Bitmap cacheBitmap = mBitmap.copy(Bitmap.Config.RGB_565, false);
            if (cacheBitmap != null) {
                AnnoCallbackUtil.addToCache(String.valueOf(mCurPageId), cacheBitmap);
            }
        }
    }

    /**
     * Tracks the main-thread begin and end calls, so it can already be false while the worker is
     * still drawing queued work for that page.
     */
    public boolean isCaching() {
        return isCaching;
    }

    /**
     * Posts a message so that the unchanged-page event reaches the listener on the worker, after
     * any page work queued earlier. The main-thread check only logs; the message is still sent.
     */
    public void onPageUnchanged(long pageId, boolean isExport) {
        ZMLog.d(TAG, "onPageUnchanged: ");
        if (!ConfLeaveHelper.isMainThread()) {
            ConfLogger.logError("onPageUnchanged should be called in main thread");
        }

        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_ONE_PAGE_UNCHANGED;
        Bundle bundle = new Bundle();
        bundle.putLong(UPDATE_PAGE_ID, pageId);
        bundle.putBoolean(UPDATE_DATA_AND_EXPORT, isExport);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * The buffer is not parsed here. It travels in the bundle and is decoded on the worker by
     * onUpdate. Data is dropped while the worker has not been started or has been stopped.
     */
    public void onReceiveData(byte[] buffer) {
        if (mHandler == null) {
            return;
        }
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Message msg = mHandler.obtainMessage();
            msg.what = UPDATE_ONE_PAGE_TRANSFORM;
            Bundle bundle = new Bundle();
            bundle.putByteArray(UPDATE_DATA, buffer);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Starts the worker if needed, then queues the page id and transform for onUpdateBegin. For
     * example, scale 2, offsets 10 and 20 and zero skew map a point (x, y) to (2x + 10, 2y + 20)
     * on the bitmap.
     */
    public void onUpdateCacheBitmapBegin(long id, float targetScale, float xOffset, float yOffset, float skewX, float skewY) {
        ZMLog.d(TAG, "onUpdateCacheBitmapBegin() called with: pageId = [" + id + "], zoomFactor = [" + targetScale + "], offsetX = [" + xOffset + "], offsetY = [" + yOffset + "]");
        if (!ConfLeaveHelper.isMainThread()) {
            ConfLogger.logError("onUpdateCacheBitmapBegin should be called in main thread");
        }
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (!isReady) {
                startCache();
            }

            isCaching = true;

            if (mHandler == null) {
                return;
            }
            Message msg = mHandler.obtainMessage();
            msg.what = UPDATE_ONE_PAGE_BEGIN;
            Bundle bundle = new Bundle();
            bundle.putLong(UPDATE_PAGE_ID, id);
            bundle.putFloat(UPDATE_DATA_FACTOR, targetScale);
            bundle.putFloat(UPDATE_DATA_OFFSET_X, xOffset);
            bundle.putFloat(UPDATE_DATA_OFFSET_Y, yOffset);
            bundle.putFloat(UPDATE_DATA_SKEW_X, skewX);
            bundle.putFloat(UPDATE_DATA_SKEW_Y, skewY);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Clears isCaching at once, then queues the snapshot step behind every draw message already
     * posted for the page.
     */
    public void onUpdateCacheBitmapEnd(boolean ret, boolean isExport) {
        ZMLog.d(TAG, "onUpdateCacheBitmapEnd: ");
        if (!ConfLeaveHelper.isMainThread()) {
            ConfLogger.logError("onUpdateCacheBitmap should be called in main thread");
        }
        if (mHandler == null) {
            return;
        }
        isCaching = false;
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_ONE_PAGE_END;
        Bundle bundle = new Bundle();
        // Export is reported only when both flags hold. For example, isExport true with ret false
        // sends false, so onExportSingleDone is not called.
        bundle.putBoolean(UPDATE_DATA_AND_EXPORT, isExport && ret);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Fills the Matrix values row by row, so x' = scale*x + skewX*y + transX and y' = skewY*x +
     * scale*y + transY, with one scale for both axes. It replaces the canvas matrix rather than
     * combining with it. For example, scale 0.5, transX 100 and transY 0 move (200, 40) to (200,
     * 20). It does nothing while there is no canvas.
     */
    public void setMatrix(float scale_x, float trans_x, float trans_y, float skewX, float skewY) {
        if (mCanvas != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(new float[]{
                    scale_x, skewX, trans_x,
                    skewY, scale_x, trans_y,
                    0, 0, 1
            });

            mCanvas.setMatrix(matrix);
        }
    }

    /**
     * Pending messages are removed first, so queued page work is discarded. The bitmap is released
     * only inside the shared lock, which waits for a message that is running to finish. Clearing
     * isReady lets the next begin start a new worker.
     */
    public synchronized void stopCache() {
        ZMLog.d(TAG, "stopCache: ");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCacheThread != null) {
            // quit ends the looper after the message in progress, if any, and does not run the
            // rest.
            mCacheThread.quit();
            mCacheThread = null;
        }

        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }

            mCanvas = null;
        }
        isReady = false;
    }

    /**
     * Sent only while the worker is running, and queued behind pending page work, so a page
     * already in progress finishes on the old bitmap. A zero or negative size releases the old
     * bitmap without making a new one, and the next begin then allocates one at the screen rect
     * size.
     */
    public void updateDisplayWindowSize(int w, int h) {
        ZMLog.d(TAG, "updateDisplayWindowSize() called with: w = [" + w + "], h = [" + h + "]");
        if (mHandler != null && isReady) {
            Message msg = mHandler.obtainMessage();
            msg.what = UPDATE_REUSE_BITMAP;
            Bundle bundle = new Bundle();
            bundle.putInt(UPDATE_DATA_RECT_WIDTH, w);
            bundle.putInt(UPDATE_DATA_RECT_HEIGHT, h);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Inner class that reads and writes the outer fields directly; all of its methods run on the
     * worker thread.
     */
    private class CacheHandler extends Handler {

        CacheHandler(Looper lp) {
            super(lp);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }

            // The whole message runs under the shared annotation lock, the lock stopCache takes
            // before it recycles the bitmap, so no step draws to a recycled bitmap.
            synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                switch (msg.what) {
                    case UPDATE_ONE_PAGE_BEGIN:
                        onUpdateBegin(data);
                        break;
                    case UPDATE_ONE_PAGE_TRANSFORM:
                        onUpdate(data);
                        break;
                    case UPDATE_ONE_PAGE_END:
                        onUpdateEnd(data.getBoolean(UPDATE_DATA_AND_EXPORT, false));
                        break;
                    // This case falls into default, which only breaks, so where default sits does
                    // not change dispatch.
                    case UPDATE_REUSE_BITMAP:
                        updateReuseBitmap(data);
                    default:
                        break;
                    case UPDATE_ONE_PAGE_UNCHANGED:
                        onUnchanged(data);
                        break;
                }
            }
        }

        /**
         * Does no drawing and leaves the bitmap as it is. It only passes the page id (-1 if
         * absent) and the export flag to the event listener in a two-entry map.
         */
        private void onUnchanged(Bundle data) {
            ZMLog.d(TAG, "onUnchanged: ");
            ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
            if (annotationInstance == null) {
                return;
            }

            long pageId = data.getLong(UPDATE_PAGE_ID, -1);
            boolean isExport = data.getBoolean(UPDATE_DATA_AND_EXPORT, false);
            if (annotationInstance.getZmAnnoEventListener() != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("anno_event_data_key_export_page_id", pageId);
                map.put("anno_event_data_key_is_export", isExport);

                annotationInstance.getZmAnnoEventListener().sinkEvent(AnnoEventType.ANNO_EVENT_SINGLE_EXPORT_UNCHANGED, map);
            }

        }

        /**
         * Re-entering the lock that handleMessage already holds is allowed because Java monitors
         * are reentrant. A parse failure is logged and the whole message is dropped.
         */
        private void onUpdate(Bundle data) {
            synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                byte[] buffer = data.getByteArray(UPDATE_DATA);
                if (buffer == null) {
                    return;
                }
                List<DrawInfo> drawList = null;
                try {
                    drawList = DrawInfoList.parseFrom(buffer).getDrawInfoList();
                } catch (InvalidProtocolBufferException e) {
                    ConfLogger.logError("parseFrom" + e);
                }
                if (drawList == null) {
                    return;
                }

                if (CollectionUtil.isEmpty((Collection) drawList)) {
                    return;
                }

                // Each DrawInfo can carry several parts, handled in a fixed order. A transform
                // comes first, so it applies to the shapes in the same item and to every later
                // item of the page.
                for (DrawInfo drawInfo : drawList) {
                    if (drawInfo == null) {
                        continue;
                    }

                    if (drawInfo.hasCloudWBTransform()) {
                        AnnotationProtos.CloudWBTransform transform = drawInfo.getCloudWBTransform();
                        setMatrix(transform.getScaleX(), transform.getTransX(), transform.getTransY(), transform.getSkewX(), transform.getSkewY());
                    }

                    if (drawInfo.hasStrokeLineInfo()) {
                        strokeLine(drawInfo.getStrokeLineInfo());
                    }
                    if (drawInfo.hasDrawRectangleInfo()) {
                        drawRectangle(drawInfo.getDrawRectangleInfo());
                    }
                    if (drawInfo.hasDrawEllipseInfo()) {
                        drawEllipse(drawInfo.getDrawEllipseInfo());
                    }

                    if (drawInfo.hasDrawPathInfo()) {
                        drawPath(drawInfo.getDrawPathInfo());
                    }

                    if (drawInfo.hasDrawGradientPathInfo()) {
                        drawGradientPath(drawInfo.getDrawGradientPathInfo());
                    }

                    if (drawInfo.hasDrawTextInfo()) {
                        drawText(drawInfo.getDrawTextInfo());
                    }
                    if (drawInfo.hasCdcTextInfo()) {
                        drawCDCRichText(drawInfo.getCdcTextInfo());
                    }

                    if (drawInfo.hasDrawImageInfo()) {
                        drawImage(drawInfo.getDrawImageInfo());
                    }
                }
            }
        }


        /**
         * Runs on the worker when a page starts. It allocates the bitmap on demand, fills it with
         * white so nothing from the previous page shows through, records the page id and applies
         * the page transform.
         */
        private void onUpdateBegin(Bundle data) {

            ZMLog.d(TAG, "onUpdateBegin: ");
            if (mBitmap == null) {
                ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
                if (annotationInstance == null) {
                    return;
                }
                AnnoDataMgr dataMgr = annotationInstance.getAnnoDataMgr();
                // The screen rect from AnnoDataMgr sets the size used when no bitmap has been made
                // yet.
                Rect rect = dataMgr.getScreenRect();
                creatCropBitmap(rect.width(), rect.height());
            }

            if (mCanvas != null) {
                mCanvas.drawColor(Color.WHITE);
            }

            mCurPageId = data.getLong(UPDATE_PAGE_ID, -1);


            float factor = data.getFloat(UPDATE_DATA_FACTOR, 1.0f);
            float offsetX = data.getFloat(UPDATE_DATA_OFFSET_X, 0.0f);
            float offsetY = data.getFloat(UPDATE_DATA_OFFSET_Y, 0.0f);
            float skewX = data.getFloat(UPDATE_DATA_SKEW_X, 0.0f);
            float skewY = data.getFloat(UPDATE_DATA_SKEW_Y, 0.0f);
            // The defaults of scale 1 and zero offsets and skew give an identity transform when a
            // key is missing.
            setMatrix(factor, offsetX, offsetY, skewX, skewY);
        }


        /**
         * The snapshot comes before the clear; clearing first would cache and thumbnail an empty
         * page.
         */
        private void onUpdateEnd(boolean isExport) {

            updateCache();
            ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
            if (annotationInstance == null) {
                return;
            }
            if (isExport) {
                ZMLog.d(TAG, "updateCacheBitmap: " + "export id [" + mCurPageId + "]");
                // Export completion is reported only when the annotation manager still exists.
                AnnoCallbackUtil.onExportSingleDone(true);
            }

            // Resetting the id makes a repeated end with no new begin a no-op in updateCache.
            mCurPageId = 0;
            if (mCanvas != null) {
                mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            }
        }

        /**
         * Coordinates come straight from the message and are mapped through the current canvas
         * matrix.
         */
        private void strokeLine(StrokeLineInfo strokeLineInfo) {
            if (mCanvas != null) {
                mCanvas.drawLine(strokeLineInfo.getStartPointX(), strokeLineInfo.getStartPointY(),
                        strokeLineInfo.getEndPointX(), strokeLineInfo.getEndPointY(),
                        AnnoUtil.getPaint(mEffects, Paint.Style.STROKE, strokeLineInfo.getWidth(), strokeLineInfo.getColor(),
                                strokeLineInfo.getAlpha(), strokeLineInfo.getCapStyle(), strokeLineInfo.getLineJoin(),
                                strokeLineInfo.getDashPattern()));
            }
        }

        private void drawRectangle(DrawRectangleInfo rectangleInfo) {
            if (mCanvas != null) {
                // bStroke chooses outline or fill; for example, false gives a filled rectangle
                // with the same color and alpha.
                final Paint.Style paintStyle = rectangleInfo.getBStroke() ? Paint.Style.STROKE : Paint.Style.FILL;
                mCanvas
                        .drawRect(
                                new RectF(rectangleInfo.getLeft(), rectangleInfo.getTop(), rectangleInfo.getRight(),
                                        rectangleInfo.getBottom()),
                                AnnoUtil.getPaint(mEffects, paintStyle, rectangleInfo.getWidth(),
                                        rectangleInfo.getColor(), rectangleInfo.getAlpha(),
                                        rectangleInfo.getCapStyle(), rectangleInfo.getLineJoin(),
                                        rectangleInfo.getDashPattern()));
            }
        }

        private void drawEllipse(DrawEllipseInfo ellipseInfo) {
            if (mCanvas != null) {
                final Paint.Style paintStyle = ellipseInfo.getBStroke() ? Paint.Style.STROKE : Paint.Style.FILL;
                mCanvas
                        .drawOval(
                                new RectF(ellipseInfo.getStartX(), ellipseInfo.getStartY(), ellipseInfo.getEndX(),
                                        ellipseInfo.getEndY()),
                                AnnoUtil.getPaint(mEffects, paintStyle, ellipseInfo.getWidth(), ellipseInfo.getColor(),
                                        ellipseInfo.getAlpha(), ellipseInfo.getCapStyle(), ellipseInfo.getLineJoin(),
                                        ellipseInfo.getDashPattern()));
            }
        }

        /**
         * AnnoUtil.getPath builds one Path from all the segments; an empty segment list draws
         * nothing.
         */
        private void drawPath(DrawPathInfo drawPathInfo) {
            final List<DrawAnnoPath> pathList = drawPathInfo.getDrawAnnoPathList();
            if (CollectionUtil.isEmpty(pathList)) {
                return;
            }

            if (mCanvas != null) {
                Paint.Style paintStyle = drawPathInfo.getBStroke() ? Paint.Style.STROKE : Paint.Style.FILL;
                mCanvas.drawPath(AnnoUtil.getPath(pathList),
                        AnnoUtil.getPaint(mEffects, paintStyle, drawPathInfo.getWidth(),
                                drawPathInfo.getColor(), drawPathInfo.getAlpha(), drawPathInfo.getCapStyle(),
                                drawPathInfo.getLineJoin(), drawPathInfo.getDashPattern()));
            }
        }

        /**
         * Color, width and style come only from the gradient brush through
         * AnnoUtil.getGradientPaint; the info's own width and dash are not read.
         */
        private void drawGradientPath(DrawGradientPathInfo drawPathInfo) {
            if (mCanvas == null) {
                return;
            }
            final List<DrawAnnoPath> pathList = drawPathInfo.getDrawAnnoPathList();
            if (CollectionUtil.isEmpty(pathList)) {
                return;
            }
            DrawAnnoGradientBrush annoGradientBrush = drawPathInfo.getDrawAnnoGradientBrush();
            if (annoGradientBrush == null) {
                return;
            }
            mCanvas
                    .drawPath(AnnoUtil.getPath(pathList),
                            AnnoUtil.getGradientPaint(annoGradientBrush));
        }

        /**
         * Lays out text inside the info rect. Text that does not wrap and is longer than 10
         * characters keeps its first 9 characters plus "...". For example, "Hello world" (11
         * characters) becomes "Hello wor...", while a 10-character string is kept whole.
         */
        private void drawText(DrawTextInfo drawTextInfo) {
            if (mCanvas == null || drawTextInfo.getText() == null) {
                return;
            }

            RectF viewRectF = new RectF(drawTextInfo.getLeft(), drawTextInfo.getTop(), drawTextInfo.getRight(), drawTextInfo.getBottom());
            String text = drawTextInfo.getText();
            if (!drawTextInfo.getWordWarp()) {
                // can't display the entire text
                if (text.length() > 10) {
                    text = text.substring(0, 9) + "...";
                }
            }

            Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;

            // Alignment 1 centers the text, 2 aligns it to the opposite edge, and any other value
            // uses the normal edge.
            if (1 == drawTextInfo.getTextAlignment()) {
                // TEXT_ALIGNMENT_CENTER
                align = Layout.Alignment.ALIGN_CENTER;
            } else if (2 == drawTextInfo.getTextAlignment()) {
                // TEXT_ALIGNMENT_RIGHT
                align = Layout.Alignment.ALIGN_OPPOSITE;
            }
            // A negative rect width ends the call, since StaticLayout cannot take it; a width of 0
            // is still laid out.
            final int layoutWidth = (int) viewRectF.width();
            if (layoutWidth < 0) {
                return;
            }
            float textFontSize = drawTextInfo.getFontSize();
            final TextPaint textPaint = AnnoUtil.getTextPaint(drawTextInfo.getColor(), (int) textFontSize, drawTextInfo.getIsBold(),
                    drawTextInfo.getIsItalic(), drawTextInfo.getIsUnderLine(),
                    drawTextInfo.getIsStrikeout());
            // On a new whiteboard, non-document text is sized by converting the font size with
            // DimensionUtil.dip2pxFloat. Document text, and all text on other boards, uses the raw
            // font size.
            boolean isNewWB = false;
            ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
            if (annotationInstance != null) {
                AnnoDataMgr dataMgr = annotationInstance.getAnnoDataMgr();
                isNewWB = dataMgr.isNewWhiteboard();
            }
            if (isNewWB) {
                if (1 == drawTextInfo.getTextType()) {
                    textPaint.setTextSize(textFontSize);
                } else {
                    textPaint.setTextSize(DimensionUtil.dip2pxFloat(ZmBaseApplication.getAppContext(), textFontSize));
                }
            } else {
                textPaint.setTextSize(textFontSize);
            }
            StaticLayout postionLayout = new StaticLayout(text, textPaint, (int) viewRectF.width(),
                    align, 1.0f, 0.0f, false);
            mCanvas.save();
            // Document text is drawn untruncated with Canvas.drawText, which treats the rect top
            // as the baseline; the layout is not used on this path.
            if (drawTextInfo.getTextType() == 1) {
                //document text type
                mCanvas.drawText(drawTextInfo.getText(), viewRectF.left, viewRectF.top, textPaint);
            } else {
                if (!drawTextInfo.getWordWarp()) {
                    //center align
                    mCanvas.translate(viewRectF.left, viewRectF.top + viewRectF.height() / 2f - postionLayout.getHeight() / 2f);
                } else {
                    // Gives the same center as the other branch: top 100, bottom 160 and layout 20
                    // give (60 - 20) / 2 + 100 = 120. A layout taller than the rect starts above
                    // its top; for example, 100 high gives 80.
                    float topPadding = (viewRectF.bottom - viewRectF.top - postionLayout.getHeight()) / 2f + viewRectF.top;
                    mCanvas.translate(viewRectF.left, topPadding);
                }
                postionLayout.draw(mCanvas);
                mCanvas.restore();
            }
        }

        /**
         * Renders rich text by laying out the off-screen edit text at the rect size and drawing
         * its drawing cache at the rect's top-left corner. It skips empty text, an empty item
         * list, a missing manager, an empty rect, a missing canvas or a null styled sequence.
         */
        private void drawCDCRichText(CDCTextInfo info) {
            if (info == null) {
                return;
            }
            String text = info.getText();
            if (StringUtils.isEmptyOrNull(text)) {
                return;
            }

            if (CollectionUtil.isEmpty((Collection) info.getCdcTextItemList())) {
                return;
            }
            ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
            if (annotationInstance == null) {
                return;
            }
            AnnoDataMgr dataMgr = annotationInstance.getAnnoDataMgr();
            float curAnnoScale = dataMgr.getAnnoWindowInfo().zoomFactor;
            RectF rect = new RectF();
            rect.left = info.getLeft();
            rect.top = info.getTop();
            rect.right = info.getRight();
            rect.bottom = info.getBottom();
            if (rect.width() <= 0 || rect.height() <= 0) {
                return;
            }

            Canvas canvas = mCanvas;
            if (canvas == null) {
                return;
            }

            CharSequence charSequence = AnnoCallbackUtil.getCharSequenceFromMMMessageItem(true, text, info);
            if (charSequence == null) {
                return;
            }

            // One pixel is added to each side before rounding up. For example, a width of 99.5
            // becomes 100.5, and the measure spec then uses 101.
            float width = rect.width() + 1;
            float height = rect.height() + 1;
            float actHeight = setCDCRichTextParams(width, height, dataMgr.getScreenRect().height(),
                    curAnnoScale, charSequence, info.getTextType(), info.getVerticalAlign());
            // actHeight is 0 only when the edit text could not be created for lack of a context.
            if (mCDCRichTextEditText == null || actHeight == 0) {
                return;
            }
            mCDCRichTextEditText.setDrawingCacheEnabled(true);
            // Exact specs make the view take the computed size instead of wrapping its content.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil(width), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil(actHeight), View.MeasureSpec.EXACTLY);
            mCDCRichTextEditText.measure(widthSpec, heightSpec);
            mCDCRichTextEditText.layout(0, 0, mCDCRichTextEditText.getMeasuredWidth(), mCDCRichTextEditText.getMeasuredHeight());
            // A zero measured size gives no cache bitmap, so caching is switched off again before
            // returning.
            if (mCDCRichTextEditText.getMeasuredWidth() == 0 || mCDCRichTextEditText.getMeasuredHeight() == 0) {
                mCDCRichTextEditText.setDrawingCacheEnabled(false);
                return;
            }
            mCDCRichTextEditText.buildDrawingCache();
            Bitmap renderRes = mCDCRichTextEditText.getDrawingCache();
            if (AnnoUtil.isBitmapValid(renderRes)) {
                // Drawn without scaling and mapped through the current canvas matrix, like the
                // other shapes.
                canvas.drawBitmap(renderRes, rect.left, rect.top, null);
                renderRes.recycle();
            }
            mCDCRichTextEditText.setDrawingCacheEnabled(false);
        }

        /**
         * Decodes the image file and scales it into the info rect. The rect edges are truncated to
         * ints; for example, left 10.7 becomes 10. The decoded bitmap is recycled right after
         * drawing, and an invalid decode draws nothing.
         */
        private void drawImage(DrawImageInfo info) {
            if (mCanvas == null) {
                return;
            }

            if (StringUtils.isEmptyOrNull(info.getImagePath())) {
                return;
            }
            Context context = ZmBaseApplication.getAppContext();
            if (context == null) {
                ConfLogger.logError("drawImage");
                return;
            }
            Bitmap bitmap = ZMBitmapFactory.decodeFile(context, info.getImagePath(), 1228800, false, false);
            if (AnnoUtil.isBitmapValid(bitmap)) {
                Rect rect = new Rect((int) info.getLeft(), (int) info.getTop(), (int) info.getRight(), (int) info.getBottom());
                mCanvas.drawBitmap(bitmap, null, rect, null);
                bitmap.recycle();
            }
        }

        /**
         * Creates the edit text on first use, then resets its padding, font padding, background
         * and text color on every call, because the one view is shared by every item. It returns
         * the height to render at, or 0 only when the view cannot be created.
         */
        private float setCDCRichTextParams(float width, float height, int pageHeight,
                                           float curAnnoScale, CharSequence charSequence,
                                           int textType, int verticalAlign) {
            Context context = ZmBaseApplication.getAppContext();
            if (mCDCRichTextEditText == null) {
                if (context == null) {
                    return 0;
                }
                mCDCRichTextEditText = new AppCompatEditText(context);
                mCDCRichTextEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mCDCRichTextEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
            mCDCRichTextEditText.setPadding(0, 0, 0, 0);
            mCDCRichTextEditText.setIncludeFontPadding(false);
            mCDCRichTextEditText.setBackground(null);
            mCDCRichTextEditText.setTextColor(0xFF252A30);
            mCDCRichTextEditText.setText(charSequence);
            int gravity = AnnoUtil.getVerticalAlignType(textType, verticalAlign);
            // A gravity of 0 from AnnoUtil.getVerticalAlignType falls back to vertical centering.
            mCDCRichTextEditText.setGravity(gravity == 0 ? Gravity.CENTER_VERTICAL : gravity);

            ViewGroup.LayoutParams lp = mCDCRichTextEditText.getLayoutParams();
            lp.width = (int) Math.ceil(width);
            // Document text measures its real height, using the exact width and at most the page
            // height, and only grows the box. For example, a box 51 high whose text measures 80
            // becomes 80, while text that measures 40 keeps 51.
            if (textType == 1) {
                // document text type
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mCDCRichTextEditText.setLayoutParams(lp);
                mCDCRichTextEditText.measure(View.MeasureSpec.makeMeasureSpec((int) Math.ceil(width),
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.AT_MOST));
                float measureHeight = mCDCRichTextEditText.getMeasuredHeight();
                if (measureHeight > height) {
                    height = measureHeight;
                }

            }
            lp.height = (int) Math.ceil(height);
            mCDCRichTextEditText.setLayoutParams(lp);
            return height;
        }

        /**
         * Runs under the shared lock through handleMessage. The current bitmap is always released;
         * this is what lets creatCropBitmap allocate the new size, since it does nothing while a
         * bitmap exists. A new bitmap is made only when both sides are positive.
         */
        private void updateReuseBitmap(Bundle data) {
            ZMLog.d(TAG, "updateReuseBitmap: ");

            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
                mCanvas = null;
            }
            int reuseBitmapWidth = data.getInt(UPDATE_DATA_RECT_WIDTH, 0);
            int reuseBitmapHeight = data.getInt(UPDATE_DATA_RECT_HEIGHT, 0);
            if (reuseBitmapWidth > 0 && reuseBitmapHeight > 0) {
                creatCropBitmap(reuseBitmapWidth, reuseBitmapHeight);
            }

        }
    }
}
