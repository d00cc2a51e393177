/*
 * Serializable album bean. Date and imagePath have setters but no getters, so only the id, the
 * name and the image list can be read back from it.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;
import java.util.List;

/**
 * One gallery album with its images; passed whole to VedaGallery in the intent extras.
 */
public class Album implements Serializable {

    private String id;
    private String name;
    private String date;
    private String imagePath;
    /**
     * Keeps the list reference given to the setter; for Java serialization of an Album to succeed,
     * the GalleryModel elements must themselves be serializable.
     */
    private List<GalleryModel> galleryModelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<GalleryModel> getGalleryModelList() {
        return galleryModelList;
    }

    public void setGalleryModelList(List<GalleryModel> galleryModelList) {
        this.galleryModelList = galleryModelList;
    }
}
