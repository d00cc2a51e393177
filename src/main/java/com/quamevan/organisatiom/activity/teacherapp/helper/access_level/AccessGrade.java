/*
 * Gson model for one grade in an access-level response: the "class" key fills the grade name and
 * "sections" fills its AccessSection list, each of which holds AccessSubject entries.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper.access_level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccessGrade {
    @SerializedName("class")
    @Expose
    private String gradeName;

    @SerializedName("sections")
    @Expose
    private List<AccessSection> accessSectionList;

    /**
     * @return getGradeName Return Name of grade{Nursery , Fourth}
     */
    public String getGradeName() {
        return gradeName;
    }

    /**
     * @return get All section names of grade
     */
    public List<AccessSection> getAccessSectionList() {
        // An absent "sections" key gives a fresh empty list, so callers can loop without a null
        // check.
        return accessSectionList == null ? new ArrayList<AccessSection>() : accessSectionList;
    }
}
