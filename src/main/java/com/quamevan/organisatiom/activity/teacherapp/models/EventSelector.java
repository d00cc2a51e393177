package com.quamevan.organisatiom.activity.teacherapp.models;

import java.util.List;
import java.util.Map;

/**
 * The event dots of one day cell of the Nepali month grid. Two selectors of the same day are
 * equal, so a set keeps one per day.
 */
public class EventSelector {
    private String day;
    private int count;
    private String color;
    private Map<String, List<String>> colorMap;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Map<String, List<String>> getColorMap() {
        return colorMap;
    }

    public void setColorMap(Map<String, List<String>> colorMap) {
        this.colorMap = colorMap;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null day into "null", so two selectors with null days are equal
        // and share one set slot.
        return o instanceof EventSelector && String.valueOf(day).equals(String.valueOf(((EventSelector) o).day));
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals; both use only day.
        return String.valueOf(day).hashCode();
    }
}
