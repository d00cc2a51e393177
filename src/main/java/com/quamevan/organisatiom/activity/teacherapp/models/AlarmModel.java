package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A scheduled calendar reminder: its PendingIntent id, the event category and when it rings.
 */
public class AlarmModel {
    /**
     * Two reminders with the same id and the same intent resolve to one PendingIntent.
     */
    private int id;
    private String type;
    private long time;

    public AlarmModel(int id, String type, long time) {
        this.id = id;
        this.type = type;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
