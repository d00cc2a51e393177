/*
 * Holds a gallery-scene type code, 1 or 2, with payload data; getMode reports the type itself.
 * Equality and hashing use only the type, and isSceneSupported maps each known type to the
 * same-numbered SceneFeatureUtils.isSceneEnabled check.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.proguard.SceneFeatureUtils;

public class ZmGallerySceneUIInfo<T> {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    @ZmGallerySceneUIType
    private int type;

    private T data;

    public ZmGallerySceneUIInfo(@ZmGallerySceneUIType int type, T data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Changing the type changes equals and hashCode, so an instance used as a key in a hash-based
     * collection must not be re-typed there.
     */
    public void setType(@ZmGallerySceneUIType int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public @ZmGallerySceneUIType int getType() {
        return type;
    }

    // ZmSceneUIInfo calls these, missing from this class: the mode is the type it was built with;
    // restorable a plain false.
    public int getMode() {
        return type;
    }

    public boolean isRestorable() {
        return false;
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
        ZmGallerySceneUIInfo that = (ZmGallerySceneUIInfo) o;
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
        // data is concatenated directly, so a null payload prints as null, while ZmMainSceneUIInfo
        // prints an empty string for it.
        return "ZmGallerySceneUIInfo{" +
                "mGallerySceneUITypee=" + type +
                ", data=" + data +
                '}';
    }

    /**
     * Type 1 asks isSceneEnabled(1) and type 2 asks isSceneEnabled(2); any other value, such as 0
     * or 3, gives false without a check.
     */
    public boolean isSceneSupported() {
        if (type == TYPE_FIRST) {
            return SceneFeatureUtils.isSceneEnabled(1);
        } else if (type == TYPE_SECOND) {
            return SceneFeatureUtils.isSceneEnabled(2);
        }
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmGallerySceneUIType {}
}
