/*
 * Builds and inspects immutable-type scene descriptors that tell the view which layout to show: a
 * scene type (drive, main, sign language or gallery) plus an optional nested info object holding a
 * numeric mode. A static key-to-type map, filled by initSceneTypeMap, turns a main page index into
 * a scene type in getSceneUIInfo. getSpecialSceneUIInfo checks conference state for overriding
 * main modes, and both getSceneUIInfo and getRestoreSceneUIInfo consult it before any default.
 * Instance predicates and isRestorable/canRestoreMainScene let callers test the mode and decide
 * whether a previous scene may be shown again after the view is recreated.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.ZmSceneModeChecker;
import us.zoom.proguard.ZmFullscreenUtil;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.ConfViewUtil;
import us.zoom.proguard.ZmConfStateUtil;
import us.zoom.videomeetings.R;

/**
 * 用来从viewmodel到view 传递ui模式的结构
 */
public class ZmSceneUIInfo<T> {

    /**
     * 当前的UI模式
     * 1 驾驶模式(不需要设置数据)
     * 2 主讲布局 ZmMainSceneUIInfo
     * 3 手语布局 ZmDynamicSceneUIInfo
     * 4 画廊模式 ZmGallerySceneUIInfo
     */
    @IntDef(value = {ZmSceneUIInfo.DRIVE_UI, ZmSceneUIInfo.MAIN_UI, SIGN_LANGUAGE_UI, GALLERY_UI})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmSceneUIType {
    }

    /**
     * Scene type codes stored in type and accepted by the ZmSceneUIType annotation; the map and
     * all predicates compare against these values.
     */
    public static final int DRIVE_UI = 1;
    public static final int MAIN_UI = 2;
    public static final int SIGN_LANGUAGE_UI = 3;
    public static final int GALLERY_UI = 4;
    /**
     * Holds the same value 4 as GALLERY_UI, so a comparison with either constant matches the same
     * scene infos.
     */
    public static final int GALLERY_VIDEO_UI = 4;

    // 模式。
    private final int type;

    // 深层次的数据由这里持有。
    private T data;
    //main 主界面
    public static ZmSceneUIInfo getSceneUIInfo(int mainPageMode) {
        // Keys missing from the map fall back to MAIN_UI, so with an empty map (initSceneTypeMap
        // not yet called) every page index yields a main scene.
        int sceneUIType = sceneTypeMap.get(mainPageMode,MAIN_UI);
        ZMLog.d("ZmSceneUIInfo", "getSceneUIInfo mainPagePo = %d sceneUIType=%d", mainPageMode, sceneUIType);
        ZmSceneUIInfo<Object> result;
        if (sceneUIType == DRIVE_UI) {
            result = new ZmSceneUIInfo<>(DRIVE_UI, null);
        } else if (sceneUIType == MAIN_UI) {
            // Special conference states take priority over the plain main layout; only when none
            // applies is mode 1 or 5 chosen.
            ZmSceneUIInfo<Object> sIUIInfo = getSpecialSceneUIInfo();
            if (sIUIInfo != null) {
                result = sIUIInfo;
            } else {
                // Mode 5 needs both that full-screen speaker can be shown and that it is not
                // blocked; otherwise mode 1 is used.
                boolean isMainModeShowFullscreenSpeaker = ZmFullscreenUtil.canShowFullscreenSpeaker() && !ConfViewUtil.isFullscreenSpeakerBlocked();
                result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(isMainModeShowFullscreenSpeaker ? 5 : 1, null));
            }
        } else if (sceneUIType == SIGN_LANGUAGE_UI) {
            result = new ZmSceneUIInfo<>(SIGN_LANGUAGE_UI, new ZmDynamicSceneUIInfo<>(1, null));
        } else {
            // Gallery pages use gallery mode 2 when full screen is preferred, else mode 1.
            if(ZmFullscreenUtil.isFullscreenPreferred()){
                result = new ZmSceneUIInfo<>(GALLERY_UI, new ZmGallerySceneUIInfo<>(2, null));
            }else {
                result = new ZmSceneUIInfo<>(GALLERY_UI, new ZmGallerySceneUIInfo<>(1, null));
            }
        }
        return result;
    }
    //gallery 画廊
    public static  ZmSceneUIInfo getGalleryViewSceneUIInfo(int mode) {
        ZmSceneUIInfo<Object> result;
        // Maps the gallery view mode to a scene: 3 gives main mode 4, 2 gives gallery mode 2, 1
        // gives gallery mode 1; getUiModeCode maps these scenes back to the same 3, 2 and 1.
        if (mode == 3) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(4, null));
        } else if (mode == 2) {
            result = new ZmSceneUIInfo<>(GALLERY_UI, new ZmGallerySceneUIInfo<>(2, null));
        } else if (mode == 1) {
            // 画廊布局模式
            result = new ZmSceneUIInfo<>(GALLERY_UI, new ZmGallerySceneUIInfo<>(1, null));
        }else{
            // Any other value is logged as an error but still yields gallery mode 1, so callers
            // always receive a non-null scene.
            ConfLogger.logError("getGalleryViewSceneUIInfo galleryViewMode is NONE_GALLERY_VIEW");
            result = new ZmSceneUIInfo<>(GALLERY_UI, new ZmGallerySceneUIInfo<>(1, null));
        }
        return result;
    }

    public static boolean isSignLanguageSupported() {
        // True only after initSceneTypeMap ran with sign language enabled, since only that branch
        // stores SIGN_LANGUAGE_UI.
        return sceneTypeMap.indexOfValue(SIGN_LANGUAGE_UI) != -1;
    }

    /**
     * Clearing first drops entries from an earlier call, so calling this again after the sign
     * language setting changes rebuilds the page layout from scratch.
     */
    public static void initSceneTypeMap() {
        sceneTypeMap.clear();
        sceneTypeMap.put(0, DRIVE_UI);
        sceneTypeMap.put(1, MAIN_UI);
        // With sign language on, pages 0 to 3 are drive, main, sign language and gallery; with it
        // off, pages 0 to 2 are drive, main and gallery, so gallery moves from key 3 to key 2.
        if (ZmConfStateUtil.isSignLanguageEnabled()) {
            sceneTypeMap.put(2, SIGN_LANGUAGE_UI);
            sceneTypeMap.put(3, GALLERY_UI);
        } else {
            sceneTypeMap.put(2, GALLERY_UI);
        }
    }

    /**
     * Shared static state keyed by main page index; every static lookup here reads it, so it must
     * be initialised before use.
     */
    private static SparseIntArray sceneTypeMap = new SparseIntArray();

    public  static int getSceneKey( int value){
        // Returns the index of the first entry holding value, or -1 if none. Keys are stored as 0,
        // 1, 2 (and 3) and SparseIntArray keeps them sorted, so that index equals the page key;
        // for example GALLERY_UI gives 2 or 3 depending on the sign language setting.
        return sceneTypeMap.indexOfValue(value);
    }

    /**
     * type is final but data is set only here, so two infos with equal type and equal data compare
     * equal and hash alike.
     */
    public ZmSceneUIInfo(@ZmSceneUIType int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ZmSceneUIInfo<?> that = (ZmSceneUIInfo<?>) o;
        return type == that.type && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data);
    }

    @Override
    @androidx.annotation.NonNull
    public String toString() {
        // Logs the readable type name from getUiModeName; null data prints as empty text.
        return "ZmSceneUIInfo{" +
                "mSceneUIType=" + getUiModeName(type) +
                ", data=" + (data != null ? data.toString() : "") +
                '}';
    }

    @Nullable
    public T getData() {
        return data;
    }

    public boolean isDrive() {
        return type == DRIVE_UI;
    }

    /**
     * Each isMainModeN check requires the main type, a ZmMainSceneUIInfo payload and that exact
     * mode number, so a main scene without data matches none of them.
     */
    public boolean isMainMode1() {
        return type == MAIN_UI
                && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getMode() == 1;
    }

    public boolean isMainMode3() {
        return type == MAIN_UI
                && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getMode() == 3;
    }

    public boolean isMainMode4() {
        return type == MAIN_UI
                && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getMode() == 4;
    }

    public boolean isMainMode5() {
        return type == MAIN_UI
                && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getMode() == 5;
    }
    public boolean isMainMode8() {
        return type == MAIN_UI
                && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getMode() == 8;
    }
    public boolean isMainMode9() {
        return type == MAIN_UI
                && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getMode() == 9;
    }
    public boolean isSignLanguage() {
        return type == SIGN_LANGUAGE_UI;
    }

    public boolean isGallery() {
        return type == GALLERY_UI;
    }

    public boolean isGalleryMode2() {
        return type == GALLERY_UI
                && data instanceof ZmGallerySceneUIInfo
                && ((ZmGallerySceneUIInfo) data).getMode() == 2;
    }

    /**
     * 只能判断主讲布局和全屏布局，其他布局和异常状态无法判断
     */
    public int getUiModeCode() {
        // Main mode 4 gives 3, gallery mode 2 gives 2, any other gallery mode gives 1; every other
        // scene, including gallery without a ZmGallerySceneUIInfo payload, gives 0.
        if (isMainMode4()) {
            return 3;
        } else if (isGallery()) {
            if (data instanceof ZmGallerySceneUIInfo) {
                return ((ZmGallerySceneUIInfo) data).getMode() == 2 ? 2 :
                    1;
            }
        }


        return 0;
    }

    public String getDescription() {
        // Without an application context no string resources can be read, so an empty string is
        // returned.
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        if (type == DRIVE_UI) {
            return context.getString(R.string.zm_description_scene_driving);
        }
        if (type == MAIN_UI && (data instanceof ZmMainSceneUIInfo)) {
            // Main scenes take their text from the nested info, so it varies with the main mode.
            return ((ZmMainSceneUIInfo) data).getContentDescription(); // its description getter's name
        }
        if (type == SIGN_LANGUAGE_UI) {
            return context.getString(R.string.zm_description_scene_sign_language);
        }
        if (type == GALLERY_VIDEO_UI) {
            return context.getString(R.string.zm_description_scene_gallery_video);
        }
        // Types not matched above, or a main scene without main data, yield null rather than an
        // empty string.
        return null;
    }

    private String getUiModeName(int sceneUiType) {
        switch (sceneUiType) {
            case DRIVE_UI:
                return "DriveUI";
            case MAIN_UI: {
                    return "MainUI";
                }
            case SIGN_LANGUAGE_UI: {
                    return "SignLanguageUI";
                }
            case GALLERY_UI: {
                    return "GalleryUI";
                }
        }
        // Unknown codes print as an empty name.
        return "";
    }

    /**
     * 获取目标的特殊场景ui操作
     */
    @Nullable
    private static ZmSceneUIInfo<Object> getSpecialSceneUIInfo() {
        // Checks run in a fixed priority order and the first that matches wins: modes 9, 6, 3, 8,
        // 7, then 2 for an active share source without full-screen speaker, then 4 for share type
        // 3; otherwise null.
        ZmSceneUIInfo<Object> result = null;
        if(ZmConfStateUtil.shouldUseMainMode9()) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(9, null));
        }else if(ZmConfStateUtil.shouldUseMainMode6()) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(6, null));
        }else if (ConfViewUtil.shouldUseMainMode3()) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(3, null));
        } else if (ZmSceneModeChecker.shouldUseMainMode8()) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(8, null));
        }else if (ZmConfStateUtil.shouldUseMainMode7()) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(7, null));

        } else if (ZmConfStateUtil.getShareSourceId() > 0 && !ZmFullscreenUtil.canShowFullscreenSpeaker()) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(2, null));

        } else if (ZmConfStateUtil.isInShareType(3)) {
            result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(4, null));
        }
        return result;
    }

    //view层生命周期变化的时候  是否会有恢复操作
    public boolean isRestorable(boolean hasGallery) {
        // Each type delegates to its own restore rule; a payload of the wrong class falls through
        // to false.
        switch (type) {
            case DRIVE_UI:
                return ZmConfStateUtil.canRestoreDriveMode();
            case MAIN_UI:
                if (data instanceof ZmMainSceneUIInfo) {
                    ZmMainSceneUIInfo mainData = (ZmMainSceneUIInfo) data;
                    return mainData.isRestorable(hasGallery);
                }
                break;
            case SIGN_LANGUAGE_UI:
                if (data instanceof ZmDynamicSceneUIInfo) {
                    return ((ZmDynamicSceneUIInfo) data).isRestorable();
                }
                break;
            case GALLERY_UI:
               if(data instanceof ZmGallerySceneUIInfo){
                   return  ((ZmGallerySceneUIInfo)data).isRestorable();
               }
            default:
                break;
        }
        return false;
    }

    // 恢复时选择要展示的场景
    public static ZmSceneUIInfo getRestoreSceneUIInfo(ZmSceneUIInfo lastUi, boolean isSingle) {
        // Logs the previous scene and whether it is restorable before any choice is made.
        ZMLog.d("ZmSceneUIInfo", "LastScene = %s canRestore=%b", lastUi != null ? lastUi.toString() : "", lastUi != null ? lastUi.isRestorable(isSingle) : false);
        // A special scene overrides even a restorable previous scene.
        ZmSceneUIInfo<Object> result = getSpecialSceneUIInfo();
        if (result == null) {
            if (lastUi != null && lastUi.isRestorable(isSingle)) {
                result = lastUi;
            } else if (ZmConfStateUtil.getShareSourceId() > 0) {
                // With an active share, mode 5 is used only when not single and full-screen
                // speaker is available; otherwise mode 2.
                if(!isSingle && ZmFullscreenUtil.canShowFullscreenSpeaker()){
                    result = new ZmSceneUIInfo<Object>(MAIN_UI, new ZmMainSceneUIInfo<>(5, null));
                }else{
                    result = new ZmSceneUIInfo<Object>(MAIN_UI, new ZmMainSceneUIInfo<>(2, null));
                }

            } else {
                if(ZmFullscreenUtil.isFullscreenPreferred()){
                    ConfViewUtil.isFullscreenSpeakerBlocked();
                }
                // Without a share, for example with full screen preferred and isSingle false, mode
                // 5 is chosen; isSingle true or no preference gives mode 1.
                result = new ZmSceneUIInfo<>(MAIN_UI, new ZmMainSceneUIInfo<>(ZmFullscreenUtil.isFullscreenPreferred() && !isSingle ? 5 : 1, null));
            }
        }
        return result;
    }


    /**
     * Passing true for haveMainRestorable means a mode 2 scene counts as restorable only while a
     * share is active.
     */
    public boolean canRestore(boolean isSingle) {
        return canRestoreMainScene(true, isSingle);
    }

    public boolean canRestoreMainScene(boolean haveMainRestorable, boolean isSingle) {
        if (type == MAIN_UI && data instanceof ZmMainSceneUIInfo) {
            ZmMainSceneUIInfo mainData = (ZmMainSceneUIInfo) data;

            // Mode 2 is restorable when no other main scene is restorable or a share source is
            // active; for example with share id 0 and haveMainRestorable true it is not.
            boolean mode2Restorable = false;
            if (mainData.getMode() == 2) {
                if (!haveMainRestorable || ZmConfStateUtil.getShareSourceId() > 0) {
                    mode2Restorable = true;
                }
            }
            // Mode 5 is restorable only while a share source is active; isSingle does not affect
            // the result.
            boolean mode5Restorable = false;
            if (mainData.getMode() == 5) {
                if ( ZmConfStateUtil.getShareSourceId() > 0) {
                    mode5Restorable = true;
                }
            }
            return mode2Restorable || mode5Restorable ;
        }
        // Non-main scenes, or main scenes without a ZmMainSceneUIInfo payload, are never
        // restorable by this rule.
        return false;
    }

}
