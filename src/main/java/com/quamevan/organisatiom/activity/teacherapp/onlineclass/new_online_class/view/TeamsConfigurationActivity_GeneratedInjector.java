/*
 * Declares the method a Hilt component implements to inject TeamsConfigurationActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view;

public interface TeamsConfigurationActivity_GeneratedInjector {
  void injectTeamsConfigurationActivity(TeamsConfigurationActivity teamsConfigurationActivity);
}
