/*
 * Callback pair: onResponse hands over a HomeworkModelV2, and onErrorResponse hands over error
 * text instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.holder;

import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;

public interface HomeworkV2Holder {
    public void onResponse(HomeworkModelV2 message);
    public void onErrorResponse(String error);
}
