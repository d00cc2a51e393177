/*
 * Tracks three linked cursors for a conference scene pager: the indicator dots, the gallery page
 * slots and the gallery content pages. Each cursor is an IndexInfo pair of a current and a maximum
 * index, where -1 means unset. Most public getters and event handlers call initPageIndexInfo first
 * whenever the indicator cursor is not valid, and setActiveGalleryViewMode discards all three
 * cursors and rebuilds them. The handlers for an indicator tap, a main page change and a gallery
 * swipe each move one cursor and translate that move into the others, while
 * refreshGalleryPageContentCount re-fits them when the amount of content changes. Counts are read
 * from ConfSceneHelper and ActivityUtil at call time, so results follow the live conference state.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.graphics.Point;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.ConfSceneHelper;

public class ZmSceneUIPosInfo {

    private static final String TAG = "ZmSceneUIPosInfo";

    public static final int MAX_SCENE_COUNT = 5;

    public static final int getMaxSceneCount() {
        return MAX_SCENE_COUNT;
    }

    private static final int MIN_SCENE_COUNT = 2;
    /**
     * Evaluates to 3, which is the default number of indicator dots and, outside spotlight, the
     * endIndex of the page range, giving the real page slots 1 to 3.
     */
    private static final int MAX_INDICATOR_COUNT = ZmSceneUIPosInfo.MAX_SCENE_COUNT - 2;

    private static final int MAX_PAGE_CONTENT_COUNT = 10;

    /**
     * 每页最多 9 个小窗口
     */
    private static final int PAGE_CONTENT_SIZE = MAX_PAGE_CONTENT_COUNT - 1;


    /**
     * gallery view 的最大页数
     */
    public static int getMaxGalleryPageCount() {
        int pageContentCount = ConfSceneHelper.getVideoCountPerPage();
        // A zero per-page count would divide by zero, so one page is assumed instead.
        if (pageContentCount == 0) {
            return 1;
        }
        // Ceiling division of the 9 slots by the per-page video count. With 4 per page, 9 % 4 = 1,
        // so the result is 9 / 4 + 1 = 3; with 9 or more per page it is 1.
        int value = PAGE_CONTENT_SIZE % pageContentCount == 0 ? (PAGE_CONTENT_SIZE / pageContentCount) : (PAGE_CONTENT_SIZE / pageContentCount + 1);
        return value < 1 ? 1 : value;
    }

    public static final int getMaxPageIndex() {
        int pageContentCount = ConfSceneHelper.getVideoCountPerPage();
        // Here a zero per-page count returns 1 rather than the 0 that a single page would
        // otherwise give.
        if (pageContentCount == 0) {
            return 1;
        }
        int maxCount = PAGE_CONTENT_SIZE % pageContentCount == 0 ? (PAGE_CONTENT_SIZE / pageContentCount) : (PAGE_CONTENT_SIZE / pageContentCount + 1);
        if (maxCount < 1) {
            return 1;
        }
        // Turns the page count into a last index and caps it at getMaxPageIndexLimit. One video
        // per page gives 9 pages, so index 8 is capped to 4; 4 per page gives 3 pages and index 2.
        final int value = maxCount - 1;
        int MAX_COUNT_LIMIT = getMaxPageIndexLimit();
        return value < MAX_COUNT_LIMIT ? value : MAX_COUNT_LIMIT;
    }

    /**
     * 最大的页码下标上限
     */
    public static final int getMaxPageIndexLimit() {
        return 4;
    }

    /**
     * Set by initSceneCounts to 2, or to 3 in the special layout; it is the number of dots
     * reserved for main scenes before the gallery content dots.
     */
    private int mMainSceneCount;

    /**
     * Upper bound on indicator dots, either 3 or 4; indicator indices are clamped to one below it.
     */
    private int mMaxIndicatorNumbers;

    /**
     * All three cursors start unset at -1 and -1 and are filled lazily by initPageIndexInfo.
     */
    private IndexInfo mGalleryViewPageIndexInfo = new IndexInfo("GalleryViewPageIndexInfo");
    private IndexInfo mIndicatorIndexInfo = new IndexInfo("IndicatorIndexInfo");
    private IndexInfo mGalleryViewPageContentIndexInfo = new IndexInfo("GalleryViewPageContentIndexInfo");

    private int getMainSceneCount() {
        return mMainSceneCount;
    }

    private int getMaxIndicatorNumbers() {
        return mMaxIndicatorNumbers;
    }

    /**
     * Keeps curIndex no greater than maxIndex by raising the maximum or clamping the current
     * value. Bad input is reported through ConfLogger and refused rather than thrown.
     */
    public static class IndexInfo {

        /**
         * Used only in log lines and toString; equals and hashCode ignore it.
         */
        private final String tag;

        private int curIndex = -1;
        private int maxIndex = -1;

        public IndexInfo(String sceneType) {
            this.tag = sceneType;
        }

        private void reset() {
            curIndex = -1;
            maxIndex = -1;
        }

        /**
         * The maximum is set first so the target's old current value is clamped against it before
         * the current value is copied. Copying an unset pair makes setMaxIndex refuse -1, which
         * leaves the target's maximum as it was.
         */
        public void copyTo(IndexInfo info) {
            info.setMaxIndex(maxIndex);
            info.setCurIndex(curIndex);
        }

        /**
         * Only the two indices are compared, so infos with different tags but the same indices are
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            IndexInfo indexInfo = (IndexInfo) o;
            return curIndex == indexInfo.curIndex &&
                    maxIndex == indexInfo.maxIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hash(curIndex, maxIndex);
        }

        @Override
        public String toString() {
            return "IndexInfo{" +
                    "mTag=" + tag +
                    ", mCurIndex=" + curIndex +
                    ", mMaxIndex=" + maxIndex +
                    "}";
        }

        public int getCurIndex() {
            return curIndex;
        }

        public int getMaxIndex() {
            return maxIndex;
        }

        /**
         * An info with a maximum but a curIndex of -1 counts as not valid; this is the state the
         * constructor leaves the indicator in.
         */
        public boolean isValid() {
            return curIndex >= 0 && maxIndex >= 0;
        }

        /**
         * -1 is accepted to mark the cursor unset, and anything below it is reported and refused.
         * A value above the maximum raises the maximum: with max 2, setting 5 gives cur 5 and max
         * 5.
         */
        private boolean setCurIndex(int curIndex) {
            if (curIndex < -1) {
                ConfLogger.reportException(new ArithmeticException("setmCurIndex curIndex=" + curIndex + "--content=" + toString()));
                return false;
            }
            ZMLog.d(TAG + " : " + tag, "setmCurIndex start %s", toString());
            if (curIndex > maxIndex) {
                maxIndex = curIndex;
            }
            this.curIndex = curIndex;
            ZMLog.d(TAG + " : " + tag, "setmCurIndex end %s", toString());
            return true;
        }

        /**
         * Negative values are refused, so this setter never returns a cursor to unset; only reset
         * does that. Lowering the maximum pulls the current index down with it: cur 4 with a new
         * max of 2 gives cur 2.
         */
        private void setMaxIndex(int maxIndex) {
            ZMLog.d(TAG + " : " + tag, "setmMaxIndex start %s", toString());
            if (maxIndex < 0) {
                ConfLogger.reportException(new ArithmeticException("setmMaxIndex maxIndex=" + maxIndex + "--content=" + toString()));
                return;
            }
            this.maxIndex = maxIndex;
            if (curIndex > maxIndex) {
                curIndex = maxIndex;
            }
            ZMLog.d(TAG + " : " + tag, "setmMaxIndex end %s", toString());
        }

    }

    /**
     * A member-less marker for int parameters meant to hold one of the VIEW_MODE_ constants; it is
     * not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.METHOD, ElementType.FIELD})
    public @interface GalleryViewMode {
    }

    public static final int VIEW_MODE_NORMAL = 0;
    public static final int VIEW_MODE_GALLERY = 1;
    public static final int VIEW_MODE_SIDE_BY_SIDE = 2;
    /**
     * Spotlight is the only mode that isNotSpotlightMode singles out. Every other mode uses page
     * slots 1 to 3 with a spare slot on each side.
     */
    public static final int VIEW_MODE_SPOTLIGHT = 3;

    /**
     * 小窗口模式
     */
    private int mActiveGalleryViewMode = VIEW_MODE_GALLERY;

    /**
     * Sets the scene counts and the indicator maximum but leaves every current index at -1, so the
     * first getter or handler call triggers initPageIndexInfo.
     */
    public ZmSceneUIPosInfo() {
        initSceneCounts();
    }

    private int getGalleryPageContentCount() {
        // Zero while no conference is active, which collapses every content-based cursor.
        if (!ConfSceneHelper.isConfActive()) {
            return 0;
        }
        final int count = ConfSceneHelper.getContentCountForMode(mActiveGalleryViewMode);
        return count;
    }

    /**
     * Puts the indicator on dot 1 when main scenes exist, or on dot 0 otherwise, then recomputes
     * the maximum, which clamps the dot down if fewer dots exist. With baseCount 1 and no content,
     * the maximum becomes 0, so the indicator ends on dot 0.
     */
    private void resetIndicatorIndex(int baseCount, int galleryPageContentCount) {
        if (baseCount >= 1) {
            mIndicatorIndexInfo.setCurIndex(1);
        } else {
            mIndicatorIndexInfo.setCurIndex(0);
        }
        updateIndicatorIndex(baseCount, galleryPageContentCount);
    }

    private void updateIndicatorIndex(int baseCount, int galleryPageContentCount) {
        int maxIndex = 0;
        if (baseCount != 0 || galleryPageContentCount != 0) {
            final int maxIndicatorNumbers = getMaxIndicatorNumbers();
            final int contentCount = baseCount + galleryPageContentCount;
            // Dots cover the main scenes plus the content pages, capped at mMaxIndicatorNumbers.
            // Base 2 with 5 content pages and a cap of 3 gives maximum 2; base 2 with no content
            // gives 1; when both are zero the maximum is 0 rather than -1.
            maxIndex = contentCount >= maxIndicatorNumbers ? maxIndicatorNumbers - 1 : contentCount - 1;
        }
        mIndicatorIndexInfo.setMaxIndex(maxIndex);
    }

    /**
     * Builds all three cursors from the current counts. With no gallery content, the content and
     * page cursors are not touched, so after a reset they stay unset.
     */
    private void initPageIndexInfo() {
        ConfLeaveHelper.trace("ZmSceneUIPosInfo init");
        final int baseCount = getBaseCount();
        final int pageContentCount = getGalleryPageContentCount();
        resetIndicatorIndex(baseCount, pageContentCount);
        if (pageContentCount > 0) {

            // 内容分页
            mGalleryViewPageContentIndexInfo.setMaxIndex(pageContentCount - 1);
            // The maximum is set before the current value so that the first content page lies
            // within range.
            mGalleryViewPageContentIndexInfo.setCurIndex(0);

            // 页面切换分页
            final PageIndexRange pageIndexRange = getPageIndexRange(isNotSpotlightMode());
            // When there are fewer content items than page slots, the maximum shrinks to startIndex
            // plus the item count minus 1, as in refreshGalleryPageContentCount.
            mGalleryViewPageIndexInfo.setMaxIndex(pageContentCount >= pageIndexRange.count ? pageIndexRange.endIndex : pageIndexRange.startIndex + pageContentCount - 1);
            // Outside spotlight, 2 content pages give a page maximum of 1 + 2 - 1 = 2 with the
            // cursor on slot 1, while 5 pages give a maximum of 3.
            mGalleryViewPageIndexInfo.setCurIndex(pageIndexRange.startIndex);


        }
    }

    /**
     * Only the indicator is checked, so this can be true while the content and page cursors are
     * still unset because there is no content.
     */
    private boolean isInitialized() {
        return mIndicatorIndexInfo.isValid();
    }

    /**
     * Unsets all three cursors; setActiveGalleryViewMode follows this with initPageIndexInfo.
     */
    private void resetIndexInfos() {
        mIndicatorIndexInfo.reset();
        mGalleryViewPageContentIndexInfo.reset();
        mGalleryViewPageIndexInfo.reset();
    }

    /**
     * Returns the live field, so callers see later cursor changes through it.
     */
    public IndexInfo getGalleryViewPageIndexInfo() {
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        return mGalleryViewPageIndexInfo;
    }

    public IndexInfo getIndicatorIndexInfo() {
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        return mIndicatorIndexInfo;
    }

    /**
     * 页面切换 的 可以提供的 页码范围
     */
    public static class PageIndexRange {
        /**
         * startIndex and endIndex are inclusive slot bounds, and count is normally endIndex -
         * startIndex + 1.
         */
        private final int startIndex;
        private final int endIndex;
        private final int count;

        public PageIndexRange(int startIndex, int endIndex, int count) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.count = count;
        }

        /**
         * Adds the two ends. Outside spotlight this gives 1 + 3 = 4, which
         * getGalleryPageContentIndex accepts as the slot after the last real one, with 0 as the
         * slot before the first; in spotlight it gives endIndex.
         */
        public int getPageSpan() {
            return this.endIndex + this.startIndex;
        }
    }

    /**
     * 翻页的页码范围
     */

    private PageIndexRange getPageIndexRange(boolean isNotSpotlightMode) {
        // Outside spotlight the range is always slots 1 to 3 with count 3; in spotlight it is 0 to
        // one less than getMaxGalleryPageCount, for example 0 to 2 with 4 videos per page.
        final int endIndex = isNotSpotlightMode ? MAX_INDICATOR_COUNT : getMaxGalleryPageCount() - 1;
        final int startIndex = isNotSpotlightMode ? 1 : 0;
        int count = endIndex - startIndex + 1;
        // Reports the problem and falls back to MAX_INDICATOR_COUNT, so getPageIndexInRange never
        // takes a remainder by zero.
        if (count <= 0) {
            // 谨防出现错误
            ZMLog.e(TAG, "getPageIndexRange =%s", toString());
            ConfLogger.reportError("delta=" + count + "--content=" + toString());
            count = MAX_INDICATOR_COUNT;
        }
        return new PageIndexRange(startIndex, endIndex, count);
    }


    /**
     * @param galleryPageIndex 外界的 gallery页面主页的的页码
     * @return gallery内容页的页码
     */
    public int getGalleryPageContentIndex(int galleryPageIndex) {

        if (!isInitialized()) {
            initPageIndexInfo();
        }

        // With no gallery content, the unset content cursor yields -1, which differs from the 0
        // returned for out-of-range input.
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            return -1;
        }

        final PageIndexRange pageIndexRange = getPageIndexRange(isNotSpotlightMode());


        // Accepts slots 0 through the span, so 0 to 4 outside spotlight.
        if (galleryPageIndex < 0 || galleryPageIndex > pageIndexRange.getPageSpan()) {

            ConfLogger.reportException(new IndexOutOfBoundsException("getGalleryPageContentIndex--content=" + toString()));
            return 0;
        }


        // curIndex是特指内容 站在页码的坐标系 转成页码
        final int pageIndexInRange = mGalleryViewPageContentIndexInfo.getCurIndex() - getPageIndexInRange(mGalleryViewPageContentIndexInfo.getCurIndex());
        ZMLog.d(TAG, "getGalleryPageContentIndex pageIndex=%d delta =%d mGalleryViewPageContentIndexInfo=%s mGalleryViewPageIndexInfo =%s mActiveGalleryViewMode=%d", galleryPageIndex, pageIndexInRange, mGalleryViewPageContentIndexInfo.toString(), mGalleryViewPageIndexInfo.toString(), mActiveGalleryViewMode);

        // The base computed above is the content index that slot 0 maps to. Outside spotlight,
        // content 4 sits at slot 4 % 3 + 1 = 2, so the base is 2 and slots 1, 2 and 3 map to
        // content 3, 4 and 5.
        final int contentPageIndex;
        if (isNotSpotlightMode()) {

            // Slot 0 maps to the base itself, floored at 0, so base 2 gives content 2. The span
            // slot 4 maps to base + endIndex + 1, capped at the content maximum, so base 2 gives 6
            // or the maximum if that is smaller. Slots 1 to 3 map to the base plus the slot.
            if (galleryPageIndex == 0) {
                // 点击上一页，切换范围
                // TODO -1 需要测试
                contentPageIndex = pageIndexInRange + 1 - 1 < 0 ? 0 : pageIndexInRange + 1 - 1;
            } else if (galleryPageIndex == pageIndexRange.getPageSpan()) {
                // 点击 下一页， 切换范围
                // TODO +1 需要测试
                contentPageIndex = pageIndexInRange + pageIndexRange.endIndex + 1 > mGalleryViewPageContentIndexInfo.getMaxIndex() ? mGalleryViewPageContentIndexInfo.getMaxIndex() : pageIndexInRange + pageIndexRange.endIndex + 1;
            } else {
                contentPageIndex = pageIndexInRange + galleryPageIndex;
            }

        } else {

            // Spotlight has no spare slots. The base is the current index rounded down to a
            // multiple of count, so with count 3 and content 4 the base is 3 and slot 2 maps to
            // content 5.
            contentPageIndex = pageIndexInRange + galleryPageIndex;
        }

        ZMLog.d(TAG, "getGalleryPageContentIndex contentPageIndex=%d ", contentPageIndex, mGalleryViewPageContentIndexInfo.getMaxIndex());

        // Outside spotlight, content 0 gives a base of 0 - 1 = -1, so slot 1 maps to 0; any
        // negative result is reported and replaced by 0.
        if (contentPageIndex < 0) {
            ConfLogger.reportException(new IndexOutOfBoundsException("getPageContentIndex pageContentIndex is less than o--content=" + toString()));
            return 0;
        }

        return contentPageIndex;
    }

    /**
     * 当前页面的界限范围
     *
     * @param curIndex 页码
     * @return 页码在范围内的游标
     */
    public int getPageIndexInRange(int curIndex) {

        // spotlight 模式不需要空出一个 page
        final boolean isNotSpotlightMode = isNotSpotlightMode();
        // Maps a content index to the slot that shows it. Spotlight uses curIndex % count
        // directly; other modes shift by one, so content 0, 1, 2 and 3 land on slots 1, 2, 3 and
        // 1.
        final PageIndexRange pageIndexRange = getPageIndexRange(isNotSpotlightMode);

        final int pageIndexInRage;
        if (!isNotSpotlightMode) {
            pageIndexInRage = curIndex % pageIndexRange.count;
        } else {
            pageIndexInRage = curIndex % pageIndexRange.count + 1;
        }

        return pageIndexInRage;
    }

    /**
     * True for 0 through the content maximum; with no content the maximum is -1, so every index
     * fails.
     */
    public boolean isValidContentIndex(int curIndex) {
        if (curIndex < 0) {
            return false;
        }
        return curIndex <= mGalleryViewPageContentIndexInfo.getMaxIndex();
    }

    /**
     * Builds one title per dot from 0 to the indicator maximum, and an empty list while that
     * maximum is unset. Dots below mMainSceneCount take the scene info at the same index when
     * drive mode is allowed, or one index higher otherwise, and every later dot repeats the scene
     * info at mMainSceneCount. With 2 main scenes, 3 dots and drive mode not allowed, the scene
     * infos used are 1, 2 and 2.
     */
    public List<String> getIndicatorTitles() {

        List<String> titles = new ArrayList<>();
        int mainSceneCount = getMainSceneCount();
        int count = mIndicatorIndexInfo.getMaxIndex();
        if (count >= 0) {
            int index = 0;
            while (index <= count) {
                String value = index < mainSceneCount ? (ConfSceneHelper.canMoveToDriveMode() ? ZmSceneUIInfo.getSceneUIInfo(index).getDescription() : ZmSceneUIInfo.getSceneUIInfo(index + 1).getDescription()) : ZmSceneUIInfo.getSceneUIInfo(mainSceneCount).getDescription(); // the scene's name getter is getDescription
                titles.add(value);
                index++;
            }
        }


        return titles;
    }

    /**
     * Reads the stored mode, not ConfSceneHelper.isSpotlightLayout, which getBaseCount uses
     * instead.
     */
    public boolean isNotSpotlightMode() {
        return mActiveGalleryViewMode != VIEW_MODE_SPOTLIGHT;
    }

    /**
     * Re-seats the indicator on dot 1 or 0 and recomputes its maximum; the content and page
     * cursors keep their values.
     */
    public void onBasicSceneCountChange() {
        ZMLog.d(TAG, "onBasicSceneCountChange: ");
        resetIndicatorIndex(getBaseCount(), getGalleryPageContentCount());
    }

    /**
     * 刷新内容数量
     *
     * @return 是否发生了改变
     */
    public boolean refreshGalleryPageContentCount() {
        // Lazy initialisation runs first so the comparisons below start from set cursors.
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        if (!isInitialized()) {
            ConfLogger.reportException(new IllegalArgumentException("refreshGalleryPageContentCount --content=" + toString()));

            return false;
        }

        final int galleryPageContentCount = getGalleryPageContentCount();
        ZMLog.d(TAG, "refreshGalleryPageContentCount count=%d", galleryPageContentCount);
        if (galleryPageContentCount < 0) {
            ConfLogger.reportException(new IndexOutOfBoundsException("refreshGalleryPageContentCount--content=" + toString()));
            return false;
        }


        ZMLog.d(TAG, "onDataChanged before refreshGalleryPageContentCount =%s", toString());


        // 内容和内容index的 位置信息都变化
        final int maxIndex = mGalleryViewPageContentIndexInfo.getMaxIndex();
        final int maxIndexNew = galleryPageContentCount - 1;
        final int curIndex = mGalleryViewPageContentIndexInfo.getCurIndex();

        // An unchanged maximum needs no work. This also covers going from no content to no
        // content, because an unset maximum of -1 equals 0 - 1.
        if (maxIndex == maxIndexNew) {
            return false;
        }

        final int baseCount = getBaseCount();

        // With zero content, both content-side cursors are unset, and an indicator resting on a
        // content dot moves back to the last main-scene dot, so base 2 with the indicator on dot 2
        // becomes dot 1.
        if (galleryPageContentCount < 1) {

            // 没有内容，无效化坐标
            mGalleryViewPageContentIndexInfo.reset();
            mGalleryViewPageIndexInfo.reset();

            if (mIndicatorIndexInfo.getCurIndex() >= baseCount) {
                setIndicatorIndex(baseCount >= 1 ? baseCount - 1 : 0);
            }
            updateIndicatorIndex(baseCount, galleryPageContentCount);
            ZMLog.d(TAG, "onDataChanged after refreshGalleryPageContentCount =%s", toString());
            return true;
        }


        // Remembers the old content index, or -1 if it was unset, so the code can later tell
        // whether setMaxIndex moved it.
        int newCurrent = curIndex;
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            newCurrent = -1;
        }
        // Lowering the maximum clamps the current index: current 6 with 4 new pages gives a
        // maximum of 3 and a current index of 3.
        mGalleryViewPageContentIndexInfo.setMaxIndex(maxIndexNew);

        updateIndicatorIndex(baseCount, galleryPageContentCount);


        final PageIndexRange pageIndexRange = getPageIndexRange(isNotSpotlightMode());
        // Uses the same page maximum rule as initPageIndexInfo.
        mGalleryViewPageIndexInfo.setMaxIndex(galleryPageContentCount < pageIndexRange.count ? pageIndexRange.startIndex + galleryPageContentCount - 1 : pageIndexRange.endIndex);
        int newIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        // A content cursor that was unset starts at page 0.
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            newIndex = 0;
            mGalleryViewPageContentIndexInfo.setCurIndex(newIndex);
        }
        // The page slot is recomputed only when the content index changed. A clamp from 6 to 3
        // gives slot 3 % 3 + 1 = 1, and a fresh start at 0 gives slot 1 outside spotlight.
        if (newCurrent != newIndex) {
            mGalleryViewPageIndexInfo.setCurIndex(getPageIndexInRange(newIndex));
        }
        ZMLog.d(TAG, "onDataChanged after refreshGalleryPageContentCount =%s", toString());
        return true;
    }

    /**
     * 主页场景数量本地修改
     */
    public void initSceneCounts() {
        // The special layout adds one main scene and one dot, giving 3 and 4 instead of 2 and 3.
        // Only the indicator maximum is refreshed, so the indicator's current index survives but
        // is clamped to the new maximum.
        mMainSceneCount = MIN_SCENE_COUNT;
        mMaxIndicatorNumbers = MAX_INDICATOR_COUNT;
        ZmSceneUIInfo.initSceneTypeMap();
        if (ConfSceneHelper.isSpecialLayout()) {
            mMainSceneCount++;
            mMaxIndicatorNumbers++;
        }

        updateIndicatorIndex(getBaseCount(), getGalleryPageContentCount());
    }

    /**
     * Calls getBaseCount, so the text reflects live conference state as well as the stored
     * cursors.
     */
    @Override
    public String toString() {
        return "ZmSceneUIPosInfo{" +
                "mBaseCount=" + getBaseCount() +
                ", mainScenceCount=" + getMainSceneCount() +
                ", maxIndicatorNumbers=" + getMaxIndicatorNumbers() +
                ", mGalleryViewPageIndexInfo=" + mGalleryViewPageIndexInfo +
                ", mIndicatorIndexInfo=" + mIndicatorIndexInfo +
                ", mGalleryViewPageContentIndexInfo=" + mGalleryViewPageContentIndexInfo +
                ", mActiveGalleryViewMode=" + mActiveGalleryViewMode +
                '}';
    }

    /**
     * 设置指示器下标
     */

    private boolean setIndicatorIndex(int index) {
        // Negatives are refused, while larger values are clamped to the last dot, so with 3 dots
        // an index of 5 becomes 2; setCurIndex raises the indicator maximum if needed.
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        if (!isInitialized()) {
            ConfLogger.reportException(new IllegalArgumentException("setIndicatorIndex --content=" + toString()));

            return false;
        }

        ZMLog.d(TAG, "setIndicatorIndex start index=%d mIndicatorIndexInfo=%s", index, mIndicatorIndexInfo.toString());

        if (index < 0) {
            ConfLogger.reportException(new IndexOutOfBoundsException("setIndicatorIndex--content=" + toString()));
            return false;
        }

        int indexNew = index;
        int indexLimit = getMaxIndicatorNumbers() - 1;
        if (indexNew >= indexLimit) {
            indexNew = indexLimit;
        }
        mIndicatorIndexInfo.setCurIndex(indexNew);

        ZMLog.d(TAG, "setIndicatorIndex end index=%d mIndicatorIndexInfo=%s", indexNew, mIndicatorIndexInfo.toString());


        return true;
    }

    public IndexInfo getGalleryPageContentIndexInfo() {
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        return mGalleryViewPageContentIndexInfo;
    }

    /**
     * A real mode change discards all three cursors and rebuilds them, because the page ranges
     * differ between spotlight and the other modes; passing the current mode keeps them.
     */
    public void setActiveGalleryViewMode(@GalleryViewMode int mode) {
        if (mode != mActiveGalleryViewMode) {
            // 状态切换链需要重置
            mActiveGalleryViewMode = mode;
            resetIndexInfos();
            initPageIndexInfo();
        }
    }

    public int getActiveGalleryViewMode() {
        return mActiveGalleryViewMode;
    }

    /**
     * Main-scene dots exist only in an active conference outside grid mode and the spotlight
     * layout; otherwise content starts at dot 0.
     */
    public int getBaseCount() {
        if (!ConfSceneHelper.isConfActive()) {
            return 0;
        }
        if (ActivityUtil.isGridMode()) {
            return 0;
        }
        if (ConfSceneHelper.isSpotlightLayout()) {
            return 0;
        }
        return getMainSceneCount();
    }

    /**
     * 更新指示器到指定位置
     */

    public Point onIndicatorIndexChanged(int newIndex) {
        // Null means no move is needed or the index was refused. This first check runs before lazy
        // initialisation, so it only skips repeats once the indicator is set.
        if (mIndicatorIndexInfo.isValid() && newIndex == mIndicatorIndexInfo.getCurIndex()) {
            ZMLog.d(TAG, "onIndicatorIndexChanged return index=%d mIndicatorIndexInfo=%s mActiveGalleryViewMode=%d", newIndex, mIndicatorIndexInfo.toString(), mActiveGalleryViewMode);
            return null;
        }
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        if (!isInitialized()) {
            ConfLogger.reportException(new IllegalArgumentException("onIndicatorIndexChanged --content=" + toString()));
            return null;
        }

        ZMLog.d(TAG, "onDataChanged before moveIndicatorIndexTo =%s", toString());

        if (newIndex < 0) {
            ConfLogger.reportException(new IndexOutOfBoundsException("onIndicatorIndexChanged--content=" + toString()));
            return null;
        }

        // 连续点击最右侧的 视频流指示器
        if (newIndex == getMaxIndicatorNumbers() - 1 && newIndex == mIndicatorIndexInfo.getMaxIndex() && newIndex == mIndicatorIndexInfo.getCurIndex()) {
            // Also returns null when a tap lands again on the last possible dot while it is both
            // the maximum and the current dot.
            return null;
        }
        ZMLog.d(TAG, "onIndicatorIndexChanged real start index=%d mPageIndexInfo=%s mActiveGalleryViewMode=%d", newIndex, mIndicatorIndexInfo.toString(), mActiveGalleryViewMode);
        final int baseCount = getBaseCount();
        final int mainSceneCount = getMainSceneCount();


        // Dots past the main scenes address content pages: base 2 and dot 3 give content page 1.
        int positionInContent = newIndex - baseCount;
        if (positionInContent < 0) {
            // 复位
            // 没有内容数量复位即可
            if (mGalleryViewPageContentIndexInfo.getMaxIndex() >= 0) {
                // A main-scene dot rewinds the content to its first page and the page cursor to
                // the start of its range, but only when content exists.
                mGalleryViewPageContentIndexInfo.setCurIndex(0);
                mGalleryViewPageIndexInfo.setCurIndex(getPageIndexRange(isNotSpotlightMode()).startIndex);
            }
        } else {
            // 修改 坐标信息
            mGalleryViewPageContentIndexInfo.setCurIndex(positionInContent);
            // setCurIndex above raises the content maximum if the dot points past it. The page
            // slot then follows the content index, so content 1 lands on slot 2 outside spotlight.
            int pageIndexInRange = getPageIndexInRange(positionInContent);
            mGalleryViewPageIndexInfo.setCurIndex(pageIndexInRange);

        }

        // The indicator moves last and is clamped to the last dot.
        setIndicatorIndex(newIndex);
        Point point = new Point();
        // In the returned Point, x is the scene position and y is the content page, or -1 for a
        // main scene. With 2 main scenes and base 2, dot 1 gives (1, -1) and dot 3 gives (2, 1);
        // in grid mode the base is 0, so x is mMainSceneCount and y is the dot itself.
        if (newIndex < baseCount) {
            point.x = (newIndex + mainSceneCount) - baseCount; // NONE CONTENT OFFSET
            point.y = -1;
        } else {

            final boolean isGridMode = ActivityUtil.isGridMode();
            point.x = isGridMode ? mainSceneCount : baseCount; // CONTENT OFFSET
            point.y = positionInContent;
        }

        ZMLog.d(TAG, "onDataChanged after moveIndicatorIndexTo  =%s", toString());
        return point;
    }

    /**
     * 点击横向指示器切换页面回调
     *
     * @param mainPageType 主页面下标
     */
    public boolean onMainPageIndexChanged(int mainPageType) {
        // Lazy initialisation runs before the state is logged and checked.
        if (!isInitialized()) {
            initPageIndexInfo();
        }

        ZMLog.d(TAG, "onDataChanged before onMainPageIndexChanged =%s", toString());

        if (!isInitialized()) {
            ConfLogger.reportException(new IllegalArgumentException("onMainPageIndexChanged --content=" + toString()));
            return false;
        }

        final int mainSceneCount = getMainSceneCount();

        // Pages 0 to mMainSceneCount are accepted; the last is the gallery page, which needs at
        // least one content page.
        if (mainPageType > mainSceneCount) {
            ConfLogger.reportException(new IndexOutOfBoundsException("onMainPageIndexChanged pageIndex=" + mainPageType + "--content=" + toString()));
            return false;
        }

        if (mainPageType == mainSceneCount && getGalleryPageContentCount() < 1) {
            return false;
        }

        // 过滤演示类型
        if (ZmSceneUIInfo.getSceneUIInfo(mainPageType).isDrive() && !ConfSceneHelper.canMoveToDriveMode()) { // was isDriveMode(), which ZmSceneUIInfo names isDrive()
            ZMLog.d(TAG, "onMainPageIndexChanged should not move to drive mode");
            return false;
        }

        // Starts from the current content page, or from 0 when that cursor is unset.
        final int curIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        int newIndex = curIndex;
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            newIndex = 0;
        }

        final int baseCount = getBaseCount();
        final int newIndexCandidate;

        // For the gallery page the dot is the base plus the content page, so base 2 and content 3
        // give 5, which setIndicatorIndex clamps to 2 with 3 dots.
        if (mainPageType == mainSceneCount) {
            newIndexCandidate = baseCount + newIndex;
        } else {
            final boolean isSideBySideMode = isNotSpotlightMode();
            // In spotlight mode the last main page maps one dot before the gallery page's dot.
            // Other main pages map to mainPageType shifted by the main scenes that have no dot, so
            // with 2 main scenes, base 2 and page 0 the dot is 0; with no main-scene dots, every
            // main page goes to dot 0.
            if (mainPageType == mainSceneCount - 1 && !isSideBySideMode) {
                // 焦点视频类型
                if (baseCount >= 1) {
                    newIndexCandidate = baseCount + newIndex - 1;
                } else {
                    newIndexCandidate = 0;
                }
            } else {
                if (baseCount >= 1) {
                    newIndexCandidate = mainPageType - (mainSceneCount - baseCount);
                } else {
                    newIndexCandidate = 0;
                }
            }
        }

        // Only the indicator moves here; the content and page cursors keep their values.
        setIndicatorIndex(newIndexCandidate);


        ZMLog.d(TAG, "onDataChanged after onMainPageIndexChanged  =%s", toString());
        return true;
    }

    /**
     * 页面 左右滑动切换页
     * 同步修改内容游标和指示器
     *
     * @param pageIndex 滑动切换到的页码
     */

    public boolean onGalleryPageIndexChanged(int pageIndex, boolean isNewPageCurrent, boolean isLeft) {

        // A swipe to the slot that is already current is ignored before lazy initialisation runs.
        if (mGalleryViewPageIndexInfo.isValid() && pageIndex == mGalleryViewPageIndexInfo.getCurIndex()) {
            ZMLog.d(TAG, "onGalleryPageIndexChanged return index=%d mGalleryViewPageIndexInfo=%s isSpotlight=%b mActiveGalleryViewMode=%d",
                    pageIndex, mGalleryViewPageIndexInfo.toString(), isNewPageCurrent, mActiveGalleryViewMode);
            return false;
        }
        if (!isInitialized()) {
            initPageIndexInfo();
        }
        if (!isInitialized()) {
            ConfLogger.reportException(new IllegalArgumentException("setPageIndex --content=" + toString()));

            return false;
        }
        ZMLog.d(TAG, "onDataChanged before onGalleryPageIndexChanged =%s ", toString());

        final boolean isSideBySideMode = isNotSpotlightMode();
        final PageIndexRange pageIndexRange = getPageIndexRange(isSideBySideMode);
        // Only real slots are accepted, which outside spotlight means 1 to 3, so the spare slots 0
        // and 4 are refused.
        if (pageIndex < pageIndexRange.startIndex || pageIndex > pageIndexRange.endIndex) {
            ConfLogger.reportException(new IndexOutOfBoundsException("onGalleryPageIndexChanged index=" + pageIndex + "--content=" + toString()));
            return false;
        }
        final int mCurContentPageIndex = mGalleryViewPageIndexInfo.getCurIndex();
        final int contentStart = isSideBySideMode ? 1 : 0;
        // Without a page cursor, the swipe is measured from the first real slot.
        final int mCurrentMainPageIndex = mGalleryViewPageIndexInfo.isValid() ? mCurContentPageIndex : contentStart;   // 划出页 的起点
        int delta = pageIndex - mCurrentMainPageIndex;
         // Outside spotlight the three slots act as a ring: a jump of +2 while swiping left counts
         // as one step back (2 - 3 = -1), and -2 while swiping right counts as one step forward
         // (-2 + 3 = 1). For example, slot 1 to 3 with isLeft moves content 4 to 3.
         if (delta > 0) {
            // 跨过两页时取反方向的最短距离
            if (isSideBySideMode && isLeft) {
                if (delta == 2) {
                    delta += -3;
                }
            }
        } else {
             if (isSideBySideMode && !isLeft) {
                 if (delta == -2) {
                    delta += 3;
                }

             }
        }


        // The content page moves by the same delta, starting from 0 when unset. setCurIndex
        // refuses results below -1 and raises the content maximum for results above it.
        int  newIndex = mGalleryViewPageContentIndexInfo.getCurIndex() + delta;

        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            newIndex = 0 + delta;
        }

        mGalleryViewPageContentIndexInfo.setCurIndex(newIndex);
        // The page slot is stored after the content index, and the indicator is derived from the
        // content index below.
        mGalleryViewPageIndexInfo.setCurIndex(pageIndex);


        final int baseCount = getBaseCount();

        final int newIndexCandidate;
        // In spotlight the first content page shares the last main-scene dot, so dot = base - 1 +
        // content, and base 2 with content 1 gives 2; other modes use base + content.
        if (!isSideBySideMode) {
            if (baseCount >= 1) {
                newIndexCandidate = baseCount - 1 + mGalleryViewPageContentIndexInfo.getCurIndex();

            } else {
                newIndexCandidate = mGalleryViewPageContentIndexInfo.getCurIndex();
            }
        } else {
            newIndexCandidate = baseCount + mGalleryViewPageContentIndexInfo.getCurIndex();
        }


        // Clamped to the last dot, so content far along still keeps the indicator on the rightmost
        // dot.
        setIndicatorIndex(newIndexCandidate);


        ZMLog.d(TAG, "onDataChanged after onGalleryPageIndexChanged  =%s", toString());


        return true;
    }

    // check if Indicator scene needs move
    public boolean canMoveGalleryPage(int direction, boolean defaultValue) {
        // A negative direction asks whether a later content page exists and a positive one whether
        // an earlier page exists, while zero returns defaultValue. With an unset content cursor,
        // both directions are false; for content 0 of 0 to 2, direction -1 is true and +1 is
        // false.
        boolean canMove;
        if (!isInitialized()) {
            initPageIndexInfo();
        }

        if (direction < 0) {
            canMove = mGalleryViewPageContentIndexInfo.isValid() &&
                    mGalleryViewPageContentIndexInfo.getMaxIndex() > mGalleryViewPageContentIndexInfo.getCurIndex();
        } else if (direction > 0) {
            canMove = mGalleryViewPageContentIndexInfo.isValid() &&
                            mGalleryViewPageContentIndexInfo.getCurIndex() > 0;
        } else {
            canMove = defaultValue;
        }
        return canMove;
    }

}
