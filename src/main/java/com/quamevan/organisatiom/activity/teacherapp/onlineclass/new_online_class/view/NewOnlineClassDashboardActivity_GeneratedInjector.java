/*
 * Declares the method a Hilt component implements to inject dependencies into
 * NewOnlineClassDashboardActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view;

public interface NewOnlineClassDashboardActivity_GeneratedInjector {
  void injectNewOnlineClassDashboardActivity(
      NewOnlineClassDashboardActivity newOnlineClassDashboardActivity);
}
