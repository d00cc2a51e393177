/*
 * Serializable holder for one downloads category and its AssetsDetail entries. The list starts as
 * an empty ArrayList, so a category built without calling setAssetsDetailList still returns a
 * non-null list.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A downloads category with its files; passed between screens, so Serializable.
 */
public class Assets implements Serializable {
    private String catId;
    private String name;
    private String date;
    private String imageUrl;
    /**
     * The getter returns this list itself, not a copy, so adding to it changes the category;
     * passing null to the setter replaces the empty default with null.
     */
    private List<AssetsDetail> assetsDetailList = new ArrayList<>();

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<AssetsDetail> getAssetsDetailList() {
        return assetsDetailList;
    }

    public void setAssetsDetailList(List<AssetsDetail> assetsDetailList) {
        this.assetsDetailList = assetsDetailList;
    }
}
