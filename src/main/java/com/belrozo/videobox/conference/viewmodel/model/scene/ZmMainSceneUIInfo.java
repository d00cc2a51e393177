/*
 * Describes one main-scene choice: an immutable type code from 0 to 9 plus payload data. The type
 * drives a localized content description, an availability answer from SceneFeatureUtils and
 * WaitingSceneUtils, and the mode reported to callers. toString includes the content description,
 * so logging an instance also reads the application context and a string resource. Equality and
 * hashing use only the type, never the data.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.WaitingSceneUtils;
import us.zoom.proguard.SceneFeatureUtils;
import us.zoom.videomeetings.R;

public class ZmMainSceneUIInfo<T> {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SCREEN_SHARE = 3;
    public static final int TYPE_AUDIO_ONLY = 4;
    public static final int TYPE_WAITING = 5;
    public static final int TYPE_OFF_AIR = 6;
    public static final int TYPE_HOST_AWAY = 7;
    public static final int TYPE_SPOTLIGHT = 8;
    public static final int TYPE_LOCKED = 9;

    /**
     * Final here, unlike the dynamic and gallery variants, so the hash of an instance cannot
     * change after construction.
     */
    @ZmMainSceneUIType
    private final int type;

    private T data;

    public ZmMainSceneUIInfo(@ZmMainSceneUIType int type, T data) {
        this.type = type;
        this.data = data;
    }

    @Nullable
    public String getContentDescription() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        // Audio-only, waiting and locked scenes read the same as the normal scene.
        if (type == TYPE_NORMAL || type == TYPE_AUDIO_ONLY || type == TYPE_WAITING || type == TYPE_LOCKED) {
            return context.getString(R.string.zm_description_scene_normal);
        }
        if (type == TYPE_SHARE) {
            return context.getString(R.string.zm_description_scene_share);
        }
        // Screen share uses the same string as share.
        if (type == TYPE_SCREEN_SHARE) {
            return context.getString(R.string.zm_description_scene_share);
        }
        if (type == TYPE_OFF_AIR) {
            return context.getString(R.string.zm_description_offair_267913);
        }
        if (type == TYPE_HOST_AWAY) {
            return context.getString(R.string.zm_description_host_will_be_back_267913);
        }
        // TYPE_EMPTY, TYPE_SPOTLIGHT and any unknown code have no description.
        return null;
    }

    public T getData() {
        return data;
    }

    public @ZmMainSceneUIType int getType() {
        return type;
    }

    // ZmSceneUIInfo calls these, missing from this class: the mode is the type it was built with;
    // restorable a plain false.
    public int getMode() {
        return type;
    }

    /**
     * The hasGallery argument has no effect on the result.
     */
    public boolean isRestorable(boolean hasGallery) {
        return false;
    }

    public boolean isScreenShare() {
        return getType() == ZmMainSceneUIInfo.TYPE_SCREEN_SHARE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a subclass never equals a base instance of the same type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmMainSceneUIInfo that = (ZmMainSceneUIInfo) o;
        if (type != that.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        return "ZmMainSceneUIInfo{" +
                "mMainSceneUIType=" + type +
                ", data=" + (data == null ? "" : data.toString()) +
                ", contentDescription= " + getContentDescription() +
                '}';
    }

    /**
     * Branches are tried in order and each tests its own type, so a failed extra condition falls
     * through to false. For example, TYPE_SHARE with a share user id of 0 is false and with 5 is
     * true. TYPE_WAITING with usppEnabled true is false without asking WaitingSceneUtils.
     * Audio-only asks isSceneEnabled(3). TYPE_EMPTY, TYPE_SCREEN_SHARE and TYPE_SPOTLIGHT always
     * give false.
     */
    public boolean isSceneAvailable(boolean usppEnabled) {
        if (this.type == TYPE_SHARE && SceneFeatureUtils.getShareUserId() > 0) {
            return true;
        } else if (this.type == TYPE_AUDIO_ONLY) {
            return SceneFeatureUtils.isSceneEnabled(3);
        } else if (this.type == ZmMainSceneUIInfo.TYPE_WAITING && !usppEnabled) {
            return WaitingSceneUtils.isAvailable();
        } else if (this.type == TYPE_NORMAL) {
            return true;
        } else if (this.type == ZmMainSceneUIInfo.TYPE_OFF_AIR) {
            return SceneFeatureUtils.isOffAirSceneEnabled();
        } else if (this.type == ZmMainSceneUIInfo.TYPE_HOST_AWAY) {
            return SceneFeatureUtils.isHostAwaySceneEnabled();
        } else if (this.type == TYPE_LOCKED) {
            return SceneFeatureUtils.isLockedSceneEnabled();
        }
        return false;
    }

    /**
     * Source-only marker for the int type codes above; the constructor accepts any int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmMainSceneUIType {}
}
