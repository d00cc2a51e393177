/*
 * Holds a year, month and day with no setters, so the values are fixed once built; the constructor
 * stores them without any range check.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A Nepali (BS) date; month is 0 for Baisakh.
 */
public class DateModel {
    private int year;
    /**
     * Zero-based month index, so the twelfth month is 11.
     */
    private int month;
    private int day;

    public DateModel(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
