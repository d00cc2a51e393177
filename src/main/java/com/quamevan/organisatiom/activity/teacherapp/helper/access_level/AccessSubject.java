/*
 * Gson model for one subject within a section, filled from the "id", "name" and "attendance" keys;
 * unlike the list getters in the other models, each getter here returns null when its key was
 * missing.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper.access_level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessSubject {
    @SerializedName("id")
    @Expose
    private String sunjectId;

    @SerializedName("name")
    @Expose
    private String subjectName;

    @SerializedName("attendance")
    @Expose
    private String attendance;

    /**
     * @return Id of Subject eg {100,200,300}
     */
    public String getSunjectId() {
        return sunjectId;
    }

    /**
     * @return Subject Name : Eg {Maths,Hindi}
     */
    public String getSubjectName() {
        return subjectName;
    }

    public String getAttendance() {
        return attendance;
    }
}
