/*
 * Declares the single method through which a CanteenActivity receives its injected members.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views;

public interface CanteenActivity_GeneratedInjector {
  void injectCanteenActivity(CanteenActivity canteenActivity);
}
