/*
 * Declares the method a Hilt component implements to inject ZoomConfigurationActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view;

public interface ZoomConfigurationActivity_GeneratedInjector {
  void injectZoomConfigurationActivity(ZoomConfigurationActivity zoomConfigurationActivity);
}
