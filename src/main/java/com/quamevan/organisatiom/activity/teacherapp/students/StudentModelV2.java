/*
 * Holds one student record that Gson parses from the list endpoint's JSON, with @SerializedName
 * mapping the server's keys onto Java fields. It is Serializable. RvStudentAdapter reads it to
 * fill a row and copies it field by field into a StudentModel for the profile screen. Apart from
 * setChecked, it offers getters only.
 */
package com.quamevan.organisatiom.activity.teacherapp.students;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentModelV2 implements Serializable{
    @Expose
    @SerializedName("added_by")
    private String addedBy;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("admitted_date")
    private String admittedDate;
    @Expose
    @SerializedName("bus_route")
    private String busRoute;
    @SerializedName("bus_stop")
    private String busStop;
    @Expose
    @SerializedName("cast")
    private String cast;
    private boolean checkBoxVisibility;
    @Expose
    @SerializedName("class_roll_no")
    private String classRollNo;
    @Expose
    @SerializedName("dob_ad")
    private String dobAd;
    @Expose
    @SerializedName("dob_bs")
    private String dobBs;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * Kept as text, but RvStudentAdapter parses it with Integer.parseInt, so it must hold digits.
     */
    @Expose
    @SerializedName("enrollment_type")
    private String enrollmentType;
    @Expose
    @SerializedName("f_cell")
    private String fatherCell;
    @Expose
    @SerializedName("f_image")
    private String fatherImage;
    @Expose
    @SerializedName("father_name")
    private String fatherName;
    @Expose
    @SerializedName("f_occupation")
    private String fatherOccupation;
    @Expose
    @SerializedName("f_office")
    private String fatherOffice;
    @Expose
    @SerializedName("f_office_phone")
    private String fatherOfficePhone;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * The JSON key "class" is a Java reserved word, so the field is named grade instead.
     */
    @Expose
    @SerializedName("class")
    private String grade;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("image")
    private String image;
    private boolean isChecked;
    private boolean isLate;
    @Expose
    @SerializedName("m_cell")
    private String motherCell;
    @Expose
    @SerializedName("m_image")
    private String motherImage;
    @Expose
    @SerializedName("mother_name")
    private String motherName;
    @Expose
    @SerializedName("m_occupation")
    private String motherOccupation;
    @Expose
    @SerializedName("m_office")
    private String motherOffice;
    @Expose
    @SerializedName("m_office_phone")
    private String motherOfficePhone;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("parents_name")
    private String parentsName;

    @Expose
    @SerializedName("parents_user_id")
    private String parentsUserId;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("religion")
    private String religion;
    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("team")
    private String team;
    /**
     * This key is camelCase "userId", unlike the snake_case keys around it, so it must match the
     * server's spelling exactly.
     */
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("username")
    private String username;

    public boolean isCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public boolean isLate() {
        return isLate;
    }

    public String getPhone() {
        return phone;
    }

    public String getDobAd() {
        return dobAd;
    }

    public String getFatherOfficePhone() {
        return fatherOfficePhone;
    }

    public String getParentsName() {
        return parentsName;
    }


    public String getBusRoute() {
        return busRoute;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getReligion() {
        return religion;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFatherCell() {
        return fatherCell;
    }

    public String getFatherImage() {
        return fatherImage;
    }

    public String getMotherImage() {
        return motherImage;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getMotherCell() {
        return motherCell;
    }

    public String getMotherOfficePhone() {
        return motherOfficePhone;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public String getAdmittedDate() {
        return admittedDate;
    }

    public String getBusStop() {
        return busStop;
    }

    /**
     * Holds the value of the JSON "class" key. RvStudentAdapter shows it before the section as
     * "grade-section" and passes it to StudentModel.setClasses.
     */
    public String getGrade() {
        return grade;
    }

    public String getImage() {
        return image;
    }

    public String getTeam() {
        return team;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public String getSection() {
        return section;
    }

    public String getDobBs() {
        return dobBs;
    }

    public String getCast() {
        return cast;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getFatherOffice() {
        return fatherOffice;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getMotherOffice() {
        return motherOffice;
    }

    public String getParentsUserId() {
        return parentsUserId;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    /**
     * This is the only getter that replaces null, turning a missing roll number into "". Callers
     * can therefore test isEmpty without a null check, and RvStudentAdapter relies on that to
     * decide whether to print the roll label.
     */
    public String getClassRollNo() {
        return null == classRollNo ? "" : classRollNo;
    }
}
