/*
 * Holds three strings read from JSON under the keys put_url, public_url and file, plus a local
 * isUploaded flag that starts false and is changed only through setUploaded.
 */
package com.quamevan.organisatiom.activity.teacherapp.amazon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class S3SignedUrlModel {

    @SerializedName("put_url")
    @Expose
    private String put_url;
    @SerializedName("public_url")
    @Expose
    private String public_url;
    @SerializedName("file")
    @Expose
    private String file;

    private boolean isUploaded = false;

    public S3SignedUrlModel() {
    }

    public String getFile() {
        return file;
    }

    public String getPublic_url() {
        return public_url;
    }

    public String getPut_url() {
        return put_url;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
