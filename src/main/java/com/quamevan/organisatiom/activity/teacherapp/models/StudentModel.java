/*
 * Carries one student's profile and attendance state: personal and parent details as Strings, a
 * key map, and flags for checkbox selection, checkbox visibility and lateness. Instances come
 * either from the empty constructor followed by setters, or from the long constructor that fills
 * the profile fields in one call. The flags, the type, title and message text, homework status,
 * points, parent images, absent reason and key map are set only through setters. The class is
 * Serializable, so every field is included when an instance goes through Java serialization.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;
import java.util.Map;

public class StudentModel implements Serializable {

    /**
     * Starts as "" rather than null, so getHomework_status returns an empty string until a status
     * is set; neither constructor changes it.
     */
    private String homework_status = "";
    /**
     * Also defaults to "" and is held as text, not as a number.
     */
    private String points = "";
    private String name;
    private String image;
    private String phone;
    private String dobAd;
    private String fatherOfficePhone;
    private String parentsName;
    private String busRoute;
    private String fatherName;
    private String schoolId;
    private String symbolNumber;
    private String religion;
    private String id;
    private String username;
    private String fatherCell;
    private String addedBy;
    private String gender;
    private String userId;
    private String motherCell;
    private String motherOfficePhone;
    private String motherOccupation;
    private String admittedDate;
    private String busStop;
    private String classes;
    private String team;
    private String fatherOccupation;
    private String section;
    private String dobBs;
    private String cast;
    private String address;
    private String email;
    private String fatherOffice;
    private String motherName;
    private String motherOffice;
    private String parentsUserId;
    private String enrollmentType;
    private String classRollNo;
    /**
     * Kept as text; no conversion to boolean happens here, and the long constructor sets it from
     * its last argument.
     */
    private String studentAttendanceDisable;
    private String fatherImage;
    private String motherImage;
    /**
     * Not set by either constructor, so it stays null until setAbsentReason is called.
     */
    private String absentReason;
    /**
     * Arbitrary String-to-String entries; null until setKeyMap runs, and removeKeyMap edits the
     * map that was passed in, not a copy.
     */
    private Map<String,String> keyMap;

    /**
     * Leaves every field at its default: homework_status and points are "", the other Strings and
     * keyMap are null, and the booleans are false.
     */
    public StudentModel() {
    }

    /**
     * Reads the same field as isCheckBoxVisibility, so the two getters always agree.
     */
    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
    }

    /**
     * Selection state of the checkbox, independent of whether the checkbox is visible; both start
     * false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Declared after the methods that use them, which Java allows because field order does not
     * affect access; these three booleans start false.
     */
    private boolean isChecked;
    private boolean checkBoxVisibility;
    private boolean isLate;
    /**
     * type, title and message are not set by either constructor, only through their setters.
     */
    private String type;
    private String title;
    private String message;

    public String getHomework_status() {
        return homework_status;
    }

    public void setHomework_status(String homework_status) {
        this.homework_status = homework_status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Boolean getter isLate paired with setLate, so bean-style tools see a property named late.
     */
    public boolean isLate() {
        return isLate;
    }

    public void setLate(boolean late) {
        isLate = late;
    }

    /**
     * fatherImage and motherImage are set only through setters, separately from the student's own
     * image, which the long constructor fills.
     */
    public String getFatherImage() {
        return fatherImage;
    }

    public void setFatherImage(String fatherImage) {
        this.fatherImage = fatherImage;
    }

    public String getMotherImage() {
        return motherImage;
    }

    public void setMotherImage(String motherImage) {
        this.motherImage = motherImage;
    }

    /**
     * Kept as text, so leading zeros or letters in a roll number are preserved.
     */
    public String getClassRollNo() {
        return classRollNo;
    }

    public void setClassRollNo(String classRollNo) {
        this.classRollNo = classRollNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stored independently of id, userId and username; none of these identifiers is derived from
     * another.
     */
    public String getParentsUserId() {
        return parentsUserId;
    }

    public void setParentsUserId(String parentsUserId) {
        this.parentsUserId = parentsUserId;
    }

    public boolean isCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * dobAd and dobBs are two separate strings stored as given; neither is derived from or checked
     * against the other.
     */
    public String getDobAd() {
        return dobAd;
    }

    public void setDobAd(String dobAd) {
        this.dobAd = dobAd;
    }

    public String getFatherOfficePhone() {
        return fatherOfficePhone;
    }

    public void setFatherOfficePhone(String fatherOfficePhone) {
        this.fatherOfficePhone = fatherOfficePhone;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public String getBusRoute() {
        return busRoute;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFatherCell() {
        return fatherCell;
    }

    public void setFatherCell(String fatherCell) {
        this.fatherCell = fatherCell;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned exactly as stored, unlike ResultModel.getGender, which lowercases the value and
     * replaces null with "".
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMotherCell() {
        return motherCell;
    }

    public void setMotherCell(String motherCell) {
        this.motherCell = motherCell;
    }

    public String getMotherOfficePhone() {
        return motherOfficePhone;
    }

    public void setMotherOfficePhone(String motherOfficePhone) {
        this.motherOfficePhone = motherOfficePhone;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public void setMotherOccupation(String motherOccupation) {
        this.motherOccupation = motherOccupation;
    }

    public String getAdmittedDate() {
        return admittedDate;
    }

    public void setAdmittedDate(String admittedDate) {
        this.admittedDate = admittedDate;
    }

    /**
     * busStop and busRoute are stored separately, and no link between them is checked.
     */
    public String getBusStop() {
        return busStop;
    }

    public void setBusStop(String busStop) {
        this.busStop = busStop;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public void setFatherOccupation(String fatherOccupation) {
        this.fatherOccupation = fatherOccupation;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDobBs() {
        return dobBs;
    }

    public void setDobBs(String dobBs) {
        this.dobBs = dobBs;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFatherOffice() {
        return fatherOffice;
    }

    public void setFatherOffice(String fatherOffice) {
        this.fatherOffice = fatherOffice;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherOffice() {
        return motherOffice;
    }

    public void setMotherOffice(String motherOffice) {
        this.motherOffice = motherOffice;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    public void setEnrollmentType(String enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }

    public String getStudentAttendanceDisable() {
        return studentAttendanceDisable;
    }

    public void setStudentAttendanceDisable(String studentAttendanceDisable) {
        this.studentAttendanceDisable = studentAttendanceDisable;
    }

    /**
     * Set by the long constructor from its tenth argument, right after schoolId.
     */
    public String getSymbolNumber() {
        return symbolNumber;
    }

    public void setSymbolNumber(String symbolNumber) {
        this.symbolNumber = symbolNumber;
    }

    /**
     * Takes 37 Strings by position and assigns each to the field of the same name. Because every
     * argument is a String, the compiler cannot catch two arguments given in the wrong order.
     * homework_status, points, fatherImage, motherImage, absentReason, keyMap, type, title,
     * message and the three booleans keep their defaults.
     */
    public StudentModel(String name, String image, String phone, String dobAd, String fatherOfficePhone, String parentsName, String busRoute, String fatherName, String schoolId, String symbolNumber, String religion, String id, String username, String fatherCell, String addedBy, String gender, String userId, String motherCell, String motherOfficePhone, String motherOccupation, String admittedDate, String busStop, String classes, String team, String fatherOccupation, String section, String dobBs, String cast, String address, String email, String fatherOffice, String motherName, String motherOffice, String parentsUserId, String enrollmentType, String classRollNo, String studentAttendanceDisable) {
        this.name = name;
        this.image = image;
        this.phone = phone;
        this.dobAd = dobAd;
        this.fatherOfficePhone = fatherOfficePhone;
        this.parentsName = parentsName;
        this.busRoute = busRoute;
        this.fatherName = fatherName;
        this.schoolId = schoolId;
        this.symbolNumber = symbolNumber;
        this.religion = religion;
        this.id = id;
        this.username = username;
        this.fatherCell = fatherCell;
        this.addedBy = addedBy;
        this.gender = gender;
        this.userId = userId;
        this.motherCell = motherCell;
        this.motherOfficePhone = motherOfficePhone;
        this.motherOccupation = motherOccupation;
        this.admittedDate = admittedDate;
        this.busStop = busStop;
        this.classes = classes;
        this.team = team;
        this.fatherOccupation = fatherOccupation;
        this.section = section;
        this.dobBs = dobBs;
        this.cast = cast;
        this.address = address;
        this.email = email;
        this.fatherOffice = fatherOffice;
        this.motherName = motherName;
        this.motherOffice = motherOffice;
        this.parentsUserId = parentsUserId;
        this.enrollmentType = enrollmentType;
        this.classRollNo = classRollNo;
        this.studentAttendanceDisable = studentAttendanceDisable;
    }

    /**
     * Returns the stored map itself, so a caller's edits change this student's entries.
     */
    public Map<String, String> getKeyMap() {
        return keyMap;
    }

    public void setKeyMap(Map<String, String> keyMap) {
        this.keyMap = keyMap;
    }

    /**
     * Removes the entry for key from the map given to setKeyMap; a key that is absent leaves the
     * map unchanged. Calling this before any map is set throws NullPointerException, and an
     * unmodifiable map throws UnsupportedOperationException.
     */
    public void removeKeyMap(String key){
        this.keyMap.remove(key);
    }
}
