package com.quamevan.organisatiom.activity.teacherapp.helper.access_level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one section within a grade, carrying the subjects the user may act on there.
 */
public class AccessSection {
    @SerializedName("id")
    @Expose
    private String sectionId;

    @SerializedName("name")
    @Expose
    private String sectionName;

    @SerializedName("subjects")
    @Expose
    private List<AccessSubject> accessSubjectList;

    /**
     * @return Id of Section eg : {100,230,322}
     */
    public String getSectionId() {
        // Kept as a String even though the ids are numeric; compare with equals, not by number.
        return sectionId;
    }

    /**
     *
     * @return Return Section Name : ALfa,Beta,A,B,..etc
     */
    public String getSectionName() {
        return sectionName;
    }

    /**
     * @return Return List of Access Subject from which subject we need to perform operation like mark
     * homework,view homework,etc
     */
    public List<AccessSubject> getAccessSubjectList() {
        // Never returns null; when "subjects" is absent a new empty list is returned each call, so
        // changes to it are not kept.
        return accessSubjectList==null?new ArrayList<AccessSubject>():accessSubjectList;
    }
}
