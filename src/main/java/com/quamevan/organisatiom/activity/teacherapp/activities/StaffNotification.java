package com.quamevan.organisatiom.activity.teacherapp.activities;

import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;

/**
 * Opened from a staff push notification: only the staff tabs of {@link Notification}.
 */
public class StaffNotification extends Notification {

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        addStaffTabs(adapter);
    }
}
