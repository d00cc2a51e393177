/*
 * Mutable bean for one album photo; all four fields are strings that are set and returned
 * unchanged, and each is null until set.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A photo of an album with its thumbnail and caption.
 */
public class AlbumImagesModel {
    private String imageId;
    private String imagePath;
    /**
     * The thumbnail path and the full image path are independent fields; nothing here derives one
     * from the other.
     */
    private String thumbPath;
    private String caption;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
