/*
 * Mutable holder for one student's row in a manual attendance list (id, name, roll number,
 * attended days and the term's operating days), with every value kept as a string.
 */
package com.quamevan.organisatiom.activity.teacherapp.manual_attendance;

/**
 * A student's attended days in an exam term, out of the term's operating days.
 */
public class ManualAttendanceModel {
    private String id;
    private String name;
    private String rollNo;
    /**
     * Text, not a number: compare it with operating_days only after parsing, for example "18" of
     * "20".
     */
    private String attendance;
    private String operating_days;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getOperating_days() {
        return operating_days;
    }

    public void setOperating_days(String operating_days) {
        this.operating_days = operating_days;
    }
}
