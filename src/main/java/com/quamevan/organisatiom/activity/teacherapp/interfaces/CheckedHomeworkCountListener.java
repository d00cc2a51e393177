package com.quamevan.organisatiom.activity.teacherapp.interfaces;

/**
 * Pass homework count to Homework checking Adapter to Homework checking Fragment*/

public interface CheckedHomeworkCountListener {
    /**
     * checked plus pending is expected to add up to totalhomework.
     */
    void onHomeworkCount(int totalhomework,int checked,int pending);
}
