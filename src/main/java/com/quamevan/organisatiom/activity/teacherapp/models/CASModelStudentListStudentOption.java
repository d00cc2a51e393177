/*
 * Holds one student option read from JSON, with Gson annotations mapping the keys id, name, class,
 * section and image onto the five String fields. The only constructor fills all five at once, and
 * the setters can change any of them later.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CASModelStudentListStudentOption implements Serializable {

    /**
     * The JSON key "id" is read into and written from parents_user_id, so the Java field name and
     * the wire name differ.
     */
    @Expose
    @SerializedName("id")
    private String parents_user_id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The JSON key "class" maps to classRoll, since class is a reserved word in Java and cannot
     * name a field.
     */
    @Expose
    @SerializedName("class")
    private String classRoll;

    @Expose
    @SerializedName("section")
    private String section;

    @Expose
    @SerializedName("image")
    private String image;

    public String getParents_user_id() {
        return parents_user_id;
    }

    public void setParents_user_id(String parents_user_id) {
        this.parents_user_id = parents_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassRoll() {
        return classRoll;
    }

    public void setClassRoll(String classRoll) {
        this.classRoll = classRoll;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CASModelStudentListStudentOption(String parents_user_id, String name, String classRoll, String section, String image) {
        this.parents_user_id = parents_user_id;
        this.name = name;
        this.classRoll = classRoll;
        this.section = section;
        this.image = image;
    }
}
