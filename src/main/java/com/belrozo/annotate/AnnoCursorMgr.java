/*
 * Draws small name-tag bubbles that show where other users' annotation cursors are, using a fixed
 * pool of per-user bitmap slots. createCursors fills the pool, and updateCursor claims a slot for
 * a user, paints the bubble and text into its bitmap, places it inside the screen rect and asks
 * the renderer to refresh. drawCursor then draws every placed slot onto the frame canvas and
 * starts a one-second check timer. The timer frees slots not drawn for two seconds and requests
 * another refresh, stopping once no owned slot was drawn recently. resetCursor frees every slot at
 * once, and destroyCursors or release stop the timer and recycle the bitmaps.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.belrozo.annotate.render.AnnoRenderData;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DimensionUtil;

public class AnnoCursorMgr implements ZmAnnotationInstance.IAnnoModule {
    private static final String TAG = "AnnoCursorMgr";

    /**
     * checkCursor frees a slot once at least this many milliseconds have passed since drawCursor
     * last stamped it; checks run about every ANNO_CURSOR_CHECK_INTERVAL ms, so a cursor goes away
     * roughly two to three seconds after its last draw.
     */
    private static final int ANNO_CURSOR_MAX_VISIBLE_TIME = 2000;
    private static final int ANNO_CURSOR_CHECK_INTERVAL = 1000;
    /**
     * createCursors allocates this many slots, so at most six users can hold a cursor at once; an
     * update for a further user is dropped until checkCursor or resetCursor frees a slot.
     */
    private static final int CURSOR_MAX_COUNT = 6;

    /**
     * userIndex of a free slot; checkCursor and resetCursor write the literal -1, which must stay
     * equal to this for updateCursor to find freed slots.
     */
    private static final int CURSOR_DEFAULT_USER_INDEX = -1;

    /**
     * getBackgroundColor indexes this array with a value reduced modulo 12, so the array must keep
     * exactly twelve entries.
     */
    private final int[] BG_COLORS_IDS = {
            Color.argb(255, 0xff, 0xde, 0x32),
            Color.argb(255, 0xaf, 0xd7, 0x84),
            Color.argb(255, 0x82, 0xc7, 0x86),
            Color.argb(255, 0x4e, 0xb7, 0xad),
            Color.argb(255, 0x4f, 0xd1, 0xe2),
            Color.argb(255, 0x51, 0xc5, 0xf7),
            Color.argb(255, 0x65, 0xb6, 0xf7),
            Color.argb(255, 0x7a, 0x86, 0xcc),
            Color.argb(255, 0x95, 0x76, 0xcd),
            Color.argb(255, 0xc1, 0x82, 0xd1),
            Color.argb(255, 0xe5, 0x8a, 0xb5),
            Color.argb(255, 0xff, 0x67, 0x67)};

    private final int BG_COLORS_DEFAULT = Color.argb(76, 144, 144, 150);

    private final PathEffect mEffects = new DashPathEffect(new float[]{10, 10}, 1);
    private final List<CursorData> mCursorDataList = new ArrayList<>();

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this manager, and checkCursor runs on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Non-null while the check timer is active; startCheckCursorTimer and stopCheckCursorTimer use
     * it as the running flag.
     */
    private Runnable mRunnable;

    private Paint mCursorBgPaint;
    private TextPaint mCursorTextPaint;
    private int mCursorWidth;
    private int mCursorHeight;
    private float mCursorRadius;

    /**
     * One reusable cursor slot: its bitmap and canvas hold the rendered bubble, pos is the
     * top-left on screen with (-1, -1) meaning hidden, updateTime is stamped each time drawCursor
     * draws it, and userIndex is the owning user or -1 when free.
     */
    public static class CursorData {
        private Bitmap bitmap;
        private Canvas canvas;
        /**
         * Bounding box of every position the slot has been moved to since it was last freed; reset
         * to empty when the slot is freed.
         */
        private Rect dirty = new Rect();
        private final Point pos = new Point(-1, -1);
        private long updateTime;
        private int userIndex = CURSOR_DEFAULT_USER_INDEX;
    }

    /**
     * Builds the paints and bubble sizes from dp and sp values using the app context; without a
     * context it logs and returns, leaving the paints null, which makes updateCursor return early.
     */
    public AnnoCursorMgr() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            ConfLogger.error(TAG);
            return;
        }

        mCursorBgPaint = AnnoUtil.getPaint(mEffects, Paint.Style.FILL, 4, AnnoUtil.ANNO_NAME_TAG_BG_COLOR, 0xFF, 1, 1, 0);
        mCursorTextPaint = AnnoUtil.getTextPaint(AnnoUtil.ANNO_CURSOR_VIEW_TEXT_COLOR, DimensionUtil.sp2px(context,13), true, false, false, false);

        mCursorWidth = DimensionUtil.dip2px(context, 90);
        mCursorHeight = DimensionUtil.dip2px(context, 28);

        mCursorRadius = DimensionUtil.dip2px(context, 14);
    }

    /**
     * Stops the timer, recycles each slot's bitmap and empties the pool; afterwards drawCursor and
     * updateCursor do nothing until createCursors runs again.
     */
    public void destroyCursors() {
        stopCheckCursorTimer();
        if (mCursorDataList.size() == 0) {
            return;
        }

        for (int i = 0; i < mCursorDataList.size(); ++i) {
            CursorData cursorData = mCursorDataList.get(i);
            if (cursorData == null) {
                continue;
            }
            if (cursorData.bitmap != null && !cursorData.bitmap.isRecycled()) {
                cursorData.canvas =null;
                cursorData.bitmap.recycle();
                cursorData.bitmap = null;
            }
        }
        mCursorDataList.clear();
    }

    /**
     * Replaces the pool with CURSOR_MAX_COUNT fresh slots, each with a transparent bitmap of the
     * bubble size and a canvas drawing into it; every slot starts free and hidden.
     */
    public void createCursors() {
        mCursorDataList.clear();
        for (int i = 0; i < CURSOR_MAX_COUNT; ++i) {
            CursorData cursorData = new CursorData();
            cursorData.bitmap = Bitmap.createBitmap(mCursorWidth, mCursorHeight, Bitmap.Config.ARGB_8888);
            if (cursorData.bitmap != null) {
                cursorData.bitmap.eraseColor(0);
                cursorData.canvas = new Canvas(cursorData.bitmap);
                cursorData.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                mCursorDataList.add(cursorData);
            }
        }
    }

    /**
     * Clamps the requested top-left so the whole bubble stays inside the screen rect, then grows
     * the slot's dirty area. For example, with a screen rect from 0 to 1080 and a 270-pixel
     * bubble, posX 900 gives 900 + 270 > 1080 and becomes 810, while posX -5 becomes 0.
     */
    private void updateCursorPosition(CursorData cursorData, int posX, int posY) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        Rect screenRect = instance.getAnnoDataMgr().getScreenRect();
        //The cursor bitmap should be shown in the screen
        if (posX < screenRect.left) {
            cursorData.pos.x = screenRect.left;
        } else if (posX + mCursorWidth > screenRect.right) {
            cursorData.pos.x = screenRect.right - mCursorWidth ;
        } else {
            cursorData.pos.x = posX;
        }

        if (posY < screenRect.top) {
            cursorData.pos.y = screenRect.top;
        } else if (posY + mCursorHeight > screenRect.bottom) {
            cursorData.pos.y = screenRect.bottom - mCursorHeight;
        } else {
            cursorData.pos.y = posY;
        }

        Rect dirty = new Rect(cursorData.pos.x, cursorData.pos.y, cursorData.pos.x + mCursorWidth, cursorData.pos.y + mCursorHeight);
        updateCursorDirty(cursorData, dirty);
    }

    /**
     * Draws each placed slot at its position and stamps its updateTime, which is what keeps
     * checkCursor from freeing it; slots still at (-1, -1) are skipped.
     */
    public void drawCursor(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        if (mCursorDataList.size() == 0) {
            return;
        }

        for (CursorData cursorData : mCursorDataList) {
            if (cursorData == null) {
                continue;
            }

            if (AnnoUtil.isBitmapValid(cursorData.bitmap)
                    && !cursorData.pos.equals(-1, -1)) {
                canvas.drawBitmap(cursorData.bitmap, cursorData.pos.x, cursorData.pos.y, null);
                cursorData.updateTime = System.currentTimeMillis();
            }
        }

        //Start timer to hide cursorData when it is invisible,will not stop until all the cursorData are hidden
        startCheckCursorTimer();
    }

    /**
     * Timer tick: frees each owned slot whose last draw is at least ANNO_CURSOR_MAX_VISIBLE_TIME
     * old by clearing its owner, dirty area and position, and requests one refresh if any slot was
     * freed so the next frame leaves it out.
     */
    private void checkCursor() {
        if (mCursorDataList.size() == 0) {
            stopCheckCursorTimer();
        }

        long curTime = System.currentTimeMillis();
        boolean needStopTimer = false;
        boolean needRefresh = false;
        for (int i = 0; i < mCursorDataList.size(); i++) {
            CursorData cursorData = mCursorDataList.get(i);
            if (cursorData == null) {
                continue;
            }

            if (cursorData.userIndex == -1) {
                continue;
            }

            // A still-visible slot sets needStopTimer, and a true value there keeps the timer
            // running below.
            if (curTime - cursorData.updateTime < ANNO_CURSOR_MAX_VISIBLE_TIME) {
                needStopTimer = true;
            } else {
                needRefresh = true;
                cursorData.userIndex = -1;
                cursorData.dirty.set(0, 0, 0, 0);
                cursorData.pos.set(-1, -1);
            }
        }

        if (!needStopTimer) {
            stopCheckCursorTimer();
        }

        if(needRefresh){
            ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
            if(instance==null){
                return;
            }
            instance.getContentRenderEventSink().getAnnoRender().sendRefreshMessage();
        }
    }

    /**
     * Schedules the repeating check unless one is already scheduled, so drawCursor can call this
     * every frame without stacking timers.
     */
    private void startCheckCursorTimer() {
        if (mRunnable != null) {
            return;
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                checkCursor();
                // checkCursor may have called stopCheckCursorTimer, which nulls mRunnable;
                // checking after that call keeps a stopped timer from being reposted.
                if (mRunnable != null) {
                    mHandler.postDelayed(mRunnable, ANNO_CURSOR_CHECK_INTERVAL);
                }
            }
        };
        mHandler.postDelayed(mRunnable, ANNO_CURSOR_CHECK_INTERVAL);
    }

    /**
     * Removes any pending check and clears the flag so the next drawCursor can start a fresh
     * timer.
     */
    private void stopCheckCursorTimer() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    /**
     * Claims a slot for renderData.userIndex, positions it at the top-left of renderData.rectF,
     * repaints its bitmap as a colored bubble with the user's text, and requests a refresh.
     * Returns without drawing if the pool is empty, the paints or app context are missing, no
     * annotation instance exists, or every slot belongs to other users.
     */
    public void updateCursor(AnnoRenderData renderData) {
        if (mCursorDataList.size() == 0) {
            return;
        }

        if (mCursorTextPaint == null
                || mCursorBgPaint == null) {
            return;
        }

        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            ConfLogger.error(TAG);
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        CursorData find = null;
        //Get a cursor by careless the position to draw the cursor later
        for (CursorData cursorData : mCursorDataList) {
            if (cursorData == null) {
                continue;
            }
            // A slot already owned by this user is preferred. Otherwise the first free slot is
            // taken and claimed for the user.
            if (cursorData.userIndex == renderData.userIndex) {
                find = cursorData;
                break;
            }
            // For owners [3, -1, 5, -1], user 5 ends with the third slot because the owner match
            // breaks the loop, and user 7 ends with the second slot, the first free one.
            if (find == null && cursorData.userIndex == CURSOR_DEFAULT_USER_INDEX) {
                find = cursorData;
            }
        }
        if (find == null) {
            return;
        }
        // The slot is claimed before the bitmap check, so a slot without a bitmap or canvas stays
        // owned by this user until checkCursor or resetCursor frees it.
        find.userIndex = renderData.userIndex;
        if (find.bitmap == null || find.canvas == null) {
            return;
        }


        // The float coordinates are truncated toward zero, so 10.9 becomes 10.
        updateCursorPosition(find, (int) renderData.rectF.left, (int) renderData.rectF.top);

        //draw a round drawable with different color
        RectF rectF = new RectF(DimensionUtil.dip2px(context, 4), 0, mCursorWidth, mCursorHeight - DimensionUtil.dip2px(context, 4));
        // The fill color comes from the user's text, so the same name always gets the same color;
        // empty or null text gets BG_COLORS_DEFAULT.
        mCursorBgPaint.setColor(getBackgroundColor(renderData.text));
        find.canvas.drawARGB(0, 0, 0, 0);
        // The rounded body is inset 4 dp from the left and bottom edges of the bitmap, leaving
        // room for the tail drawn next.
        find.canvas.drawRoundRect(rectF, mCursorRadius, mCursorRadius, mCursorBgPaint);

        //draw a corner drawable of round rect
        Path path = new Path();
        // A right-angled triangle with 10 dp legs at the bitmap's bottom-left corner forms the
        // bubble's tail, reaching into the area the rounded body leaves free.
        path.moveTo(0, mCursorHeight - DimensionUtil.dip2px(context, 10));
        path.lineTo(0, mCursorHeight);
        path.lineTo(DimensionUtil.dip2px(context, 10), mCursorHeight);
        path.close();
        find.canvas.drawPath(path, mCursorBgPaint);

        //draw the text in bitmap
        renderData.rectF = rectF;
        // Overwrites the caller's rectF and textAlignment so drawText lays the text inside the
        // bubble body, centered horizontally; the caller's object keeps these values afterwards.
        renderData.textAlignment = 1;
        drawText(find, renderData);

        //Refresh the bitmap with invisible color cursor
        instance.getContentRenderEventSink().getAnnoRender().sendRefreshMessage();
    }

    /**
     * Grows the slot's dirty box to the union of its current box and newValue; when the box is
     * empty, the slot keeps the newValue object itself.
     */
    private void updateCursorDirty(CursorData cursorData, Rect newValue) {
        if (cursorData.dirty.isEmpty()) {
            cursorData.dirty = newValue;
        } else {
            cursorData.dirty.left = Math.min(cursorData.dirty.left, newValue.left);
            cursorData.dirty.top = Math.min(cursorData.dirty.top, newValue.top);
            cursorData.dirty.right = Math.max(cursorData.dirty.right, newValue.right);
            cursorData.dirty.bottom = Math.max(cursorData.dirty.bottom, newValue.bottom);
        }
    }

    /**
     * Sums the character codes with a running modulo 12 so the total stays in 0..11 and never
     * overflows. For "AB", 65 % 12 = 5, then (5 + 66) % 12 = 11, so the last entry is used.
     */
    private int getBackgroundColor(String name) {
        if(StringUtils.isEmptyOrNull(name)) {
            return BG_COLORS_DEFAULT;
        }
        int temp = 0;
        for (int i = 0; i < name.length(); i++) {
            temp += name.charAt(i);
            temp %= 12;
        }
        return BG_COLORS_IDS[temp];
    }

    /**
     * Makes all the cursors invisible
     */
    public void resetCursor() {
        ZMLog.d(TAG,"resetCursor: ");
        if(CollectionUtil.isEmpty(mCursorDataList)){
            return;
        }
        stopCheckCursorTimer();
        for (int i = 0; i < mCursorDataList.size(); i++) {
            CursorData cursorData = mCursorDataList.get(i);
            if (cursorData == null) {
                continue;
            }
            if (cursorData.userIndex == -1) {
                continue;
            }

            // The bitmap is kept, so updateCursor can reuse the freed slot without reallocating.
            cursorData.userIndex = -1;
            cursorData.dirty.set(0, 0, 0, 0);
            cursorData.pos.set(-1,-1);
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if(instance==null){
            return;
        }
        instance.getContentRenderEventSink().getAnnoRender().sendRefreshMessage();
    }

    /**
     * Lays out renderData.text with StaticLayout in the width of renderData.rectF and draws it
     * vertically centered in that rect. textAlignment 1 centers, 2 uses the opposite edge, and any
     * other value keeps the normal alignment.
     */
    private void drawText(CursorData cursorData, AnnoRenderData renderData) {
        Canvas canvas = cursorData.canvas;
        String text = renderData.text;
        if (text == null || canvas == null) {
            return;
        }
        RectF rectF = renderData.rectF;

        if (!renderData.wordWarp) {
            // Without word wrap, text longer than ten characters is cut to its first nine plus an
            // ellipsis, so "Alexandrina" becomes "Alexandri...".
            if (text.length() > 10) {
                StringBuilder sbName = new StringBuilder();
                sbName.append(renderData.text.substring(0, 9)).append("...");
                text = sbName.toString();
            }
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if (1 == renderData.textAlignment) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else if (2 == renderData.textAlignment) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        int rectWidth = (int) rectF.width();
        if (rectWidth < 0) {
            return;
        }

        StaticLayout staticLayout = new StaticLayout(text, mCursorTextPaint, rectWidth, alignment, 1.0f, 0.0f, false);

        canvas.save();
        if (!renderData.wordWarp) {
            // For a rect with top 0 and height 24 and a layout 16 high, the text starts at 0 + 12
            // - 8 = 4.
            canvas.translate(rectF.left, rectF.top + rectF.height() / 2.0f - staticLayout.getHeight() / 2.0f);
        } else {
            float translateY = rectF.top + (rectF.bottom - rectF.top - staticLayout.getHeight()) / 2.0f;
            canvas.translate(rectF.left, translateY);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Module release hook; stops the timer and frees every slot bitmap through destroyCursors.
     */
    @Override
    public void release() {
        destroyCursors();
    }
}
