/*
 * Describes one menu entry by name, image resource id, favourite flag and access code. The copy
 * constructor clones another entry field by field, and after construction only the name, image id
 * and favourite flag can change, because access_code has no setter.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class MenuModel {

    private int  imgId;
    private String mName;
    private boolean isFavourite = false;
    private String access_code;



    /**
     * Copies all four fields from menuModel, so later changes to the copy's favourite flag leave
     * the source unchanged; a null argument throws NullPointerException.
     */
    public MenuModel(MenuModel menuModel) {
        this.mName = menuModel.getmName();
        this.imgId = menuModel.getImgId();
        this.isFavourite = menuModel.getFavourite();
        this.access_code = menuModel.getAccess_code();
    }

    /**
     * isFavourite keeps its default of false with this constructor.
     */
    public MenuModel(String mName, int imgId,String access_code) {
        this.mName = mName;
        this.imgId = imgId;
        this.access_code = access_code;
    }

    public MenuModel(String mName, int imgId, boolean isFavourite, String access_code) {
        this.mName = mName;
        this.imgId = imgId;
        this.isFavourite = isFavourite;
        this.access_code = access_code;

    }

    public String getAccess_code() {
        return access_code;
    }

    public String getmName() {
        return mName;
    }

    public int getImgId() {

        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public Boolean getFavourite() {
        return isFavourite;
    }

    /**
     * Unboxes the Boolean argument into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }
}
