/*
 * Declares the method a Hilt component implements to inject MeetConfigurationActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view;

public interface MeetConfigurationActivity_GeneratedInjector {
  void injectMeetConfigurationActivity(MeetConfigurationActivity meetConfigurationActivity);
}
