package com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener;

/**
 * Paging buttons of an evaluation page.
 */
public interface OnNextClickedListener {
    /**
     * No default methods, so every implementer must supply all three.
     */
    void onNextClicked();

    void onBackClicked();

    void onExamFinishedClicked();
}
