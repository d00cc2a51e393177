/*
 * Holds one chart point as two strings, each with a getter and setter; neither is parsed here, so
 * an unset value reads back as null.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * Homework count (item1) of one day (y).
 */
public class HomeworkChartModel {

    private String item1;
    private String y;

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
