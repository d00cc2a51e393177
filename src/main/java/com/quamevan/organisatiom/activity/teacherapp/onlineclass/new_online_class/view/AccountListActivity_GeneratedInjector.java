/*
 * Declares the method a Hilt component implements to inject AccountListActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view;

public interface AccountListActivity_GeneratedInjector {
  void injectAccountListActivity(AccountListActivity accountListActivity);
}
