/*
 * Single callback that gives a listener an images list along with the group id and homework date
 * passed next to it.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.holder;

import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;

import java.util.List;

public interface HomeworkV2ImagesHolder {
    public void onResponse(String groupId, String hwDate, List<HomeworkModelV2.Images> imagesList);
}
