package com.quamevan.organisatiom.activity.teacherapp.compactcalendarview.domain;

/**
 * One dot on the calendar: its colour, its day (as epoch milliseconds) and what it stands for.
 */
public class Event {

    private final int color;
    private final long timeInMillis;
    /**
     * The calendar never reads this; it is returned to callers through getEvents.
     */
    private final Object data;

    public Event(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public Object getData() {
        return data;
    }
}
