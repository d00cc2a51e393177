/*
 * Callbacks the background image uploader uses to report upload start, success, a retry prompt and
 * a changed image URL with its position.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.assignmentapihelper;

public interface ImageUploadOnBackgroundListener {
    void onNewImageUploadStart();

    void onImageUploadSuccess();

    void onImageUploadFailed();

    void showRetryOnImageUploadFailed();

    void updateImageFromUrl(String newUri,int pos);
}
