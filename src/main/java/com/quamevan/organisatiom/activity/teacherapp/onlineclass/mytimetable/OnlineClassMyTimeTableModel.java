/*
 * Holds one timetable entry for an online class: its subject, time strings, a display name and the
 * class and section pairs it covers, plus a flag marking it as the active class. The constructor
 * fills every field except that flag, which starts false and changes only through its setter; the
 * adapter reads the flag to decide how a row is shown.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable;

import java.util.ArrayList;

public class OnlineClassMyTimeTableModel {
    String subject;
    String classTime;
    String startTime;
    String endTime;
    String displayName;
    ArrayList<ClassSection> requireClasses;
    /**
     * Not set by the constructor, so it stays false until setIsThisActiveClass is called.
     */
    boolean isThisActiveClass;
    public OnlineClassMyTimeTableModel(String subject, String classTime,String startTime, String endTime,String displayName, ArrayList<ClassSection> requireClasses) {
        this.subject = subject;
        this.classTime = classTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.displayName = displayName;
        // The list reference is stored as passed, so later changes the caller makes to it show
        // through getRequireClasses.
        this.requireClasses = requireClasses;
    }

    public String getSubject() {
        return subject;
    }

    public String getClassTime() {
        return classTime;
    }

    public ArrayList<ClassSection> getRequireClasses() {
        return requireClasses;
    }
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDisplayName() {
        return displayName;
    }
    public boolean getIsThisActiveClass() {
        return isThisActiveClass;
    }

    public void setIsThisActiveClass(boolean thisActiveClass) {
        isThisActiveClass = thisActiveClass;
    }

    /**
     * A class and section pair; being static, it can be built without an outer model instance.
     */
    public static class ClassSection{
        String reqClass;
        String section;

        public ClassSection(String reqClass, String section) {
            this.reqClass = reqClass;
            this.section = section;
        }

        public String getReqClass() {
            return reqClass;
        }

        public String getSection() {
            return section;
        }
    }
}
