/*
 * Holds one album image as four strings: id, caption, full image path and thumbnail path. It is
 * Serializable and every field is a String, so an instance serializes whole.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;

/**
 * One image of an album, with its caption and thumbnail path.
 */
public class GalleryModel implements Serializable {

    /**
     * The id has a setter but no getter.
     */
    private String id;
    private String caption;
    private String image;
    private String image_thumb;

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }
}
