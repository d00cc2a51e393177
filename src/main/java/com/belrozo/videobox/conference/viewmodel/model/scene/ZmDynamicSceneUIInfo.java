/*
 * Pairs a dynamic-scene type code with arbitrary payload data. Only SIGN_LANGUAGE_TYPE is
 * recognized: it gets a description string from the application context and an availability answer
 * from SceneFeatureUtils. Equality and hashing use the type alone, so two infos with the same type
 * but different data are equal.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.content.Context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.SceneFeatureUtils;
import us.zoom.videomeetings.R;

public class ZmDynamicSceneUIInfo<T> {
    public static final int SIGN_LANGUAGE_TYPE = 1;

    @ZmDynamicSceneUIType
    private int type;

    private T data;

    public ZmDynamicSceneUIInfo(@ZmDynamicSceneUIType int type, T data) {
        this.type = type;
        this.data = data;
    }

    public void setType(@ZmDynamicSceneUIType int type) {
        this.type = type;
    }

    /**
     * Returns null when no application context exists or when the type is anything but
     * SIGN_LANGUAGE_TYPE.
     */
    public String getDescription() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return null;
        }

        if (type == SIGN_LANGUAGE_TYPE) {
            return context.getString(R.string.zm_description_scene_sign_language);
        }

        return null;
    }

    public T getData() {
        return data;
    }

    public @ZmDynamicSceneUIType int getType() {
        return type;
    }

    // ZmSceneUIInfo calls this, missing from this class: a plain false.
    public boolean isRestorable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a subclass instance never equals a base instance even with
        // the same type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmDynamicSceneUIInfo that = (ZmDynamicSceneUIInfo) o;
        if (type != that.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    /**
     * Any type other than SIGN_LANGUAGE_TYPE is unavailable without consulting the feature check.
     */
    public boolean isSignLanguageAvailable() {
        if (this.type == SIGN_LANGUAGE_TYPE) {
            return SceneFeatureUtils.isSignLanguageSceneEnabled();
        }
        return false;
    }

    /**
     * Source-only marker for int type codes; nothing checks the values at runtime, so the
     * constructor and setType accept any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmDynamicSceneUIType {}
}
