package com.quamevan.organisatiom.activity.teacherapp.models;

import java.util.List;

/**
 * Album row of the home timeline. albumId must be numeric text, because the adapter parses it
 * when an image is tapped.
 */
public class TimelineGalleryModel {

    private String albumId;
    private String albumTitle;
    private String albumDate;
    private List<String> galleryImagePathList;

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show in
     * this row.
     */
    public TimelineGalleryModel(String albumId, String albumTitle, String albumDate, List<String> galleryImagePathList) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.albumDate = albumDate;
        this.galleryImagePathList = galleryImagePathList;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumDate() {
        return albumDate;
    }

    public List<String> getGalleryImagePathList() {
        return galleryImagePathList;
    }
}
