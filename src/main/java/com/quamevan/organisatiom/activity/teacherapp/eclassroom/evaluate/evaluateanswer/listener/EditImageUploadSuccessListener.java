/*
 * A callback that receives an uploaded image's URL and the list position it belongs to.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.listener;

import java.io.Serializable;

public interface EditImageUploadSuccessListener extends Serializable {
    void onImageUploadSuccess(String imageUrl,int position);
}
