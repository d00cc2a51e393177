/*
 * Holds one student while group attendance is being marked. The identity fields are fixed in the
 * constructor; status, late and absentReason change later through setters. A new instance starts
 * with status and late false and absentReason "0". getAbsentReasonText maps the code to a name by
 * its position in REASONS.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.attendance.group;

/**
 * A student of a group with the attendance being taken, with the leave reason code of an absence
 * ("1" SL, "2" PL, "3" SP, "4" OL, "0" none).
 */
public class StudentGroupAttendanceBruneiModel {
    /** The leave reasons in code order, as the reason dialog lists them. */
    private static final String[] REASONS = {"Sick Leave(SL)", "Personal Leave(PL)", "Funeral(SP)", "Official Leave(OL)"};

    private String username;
    private String studentId;
    private String name;
    private String class_roll_no;
    private String phone;
    private String image;
    /**
     * className and section are stored but have no getter in this class.
     */
    private String className;
    private String section;
    private boolean status;
    private boolean late;
    private String absentReason;

    public StudentGroupAttendanceBruneiModel(String username, String studentId, String name, String class_roll_no, String phone, String image, String className, String section) {
        this.username = username;
        this.studentId = studentId;
        this.name = name;
        this.class_roll_no = class_roll_no;
        this.phone = phone;
        this.image = image;
        this.className = className;
        this.section = section;
        // Starting at "0" means getAbsentReasonText returns "" until a reason is chosen.
        this.absentReason = "0";
    }

    public String getUsername() {
        return username;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getClass_roll_no() {
        return class_roll_no;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isLate() {
        return late;
    }

    public void setLate(boolean late) {
        this.late = late;
    }

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }

    /** The reason's name, "" when there is none. */
    public String getAbsentReasonText() {
        // Only a single digit from 1 to 4 passes the pattern, so parseInt never sees bad input.
        // null, "0", "5", "12" and " 1" all become 0. Example: "3" becomes 3.
        int code = absentReason == null || !absentReason.matches("[1-4]") ? 0 : Integer.parseInt(absentReason);
        // code - 1 turns the 1-based code into an array index, so 3 gives REASONS[2],
        // "Funeral(SP)".
        return code == 0 ? "" : REASONS[code - 1];
    }
}
