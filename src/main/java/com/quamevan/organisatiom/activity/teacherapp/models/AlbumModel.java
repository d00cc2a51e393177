/*
 * Mutable bean for one album summary: id, name, cover image and content, each a String that is set
 * and read unchanged with no validation.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A gallery album with its cover image.
 */
public class AlbumModel {
    private String id;
    private String albumName;
    /**
     * Holds whatever cover reference the caller sets; the model neither loads nor checks it.
     */
    private String coverImage;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
