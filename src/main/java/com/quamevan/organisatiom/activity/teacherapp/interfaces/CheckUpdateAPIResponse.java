/*
 * Callback passing version code and name, a boxed update flag that may be null, and a message.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface CheckUpdateAPIResponse {
    public  void onResponse(String VersionCode,String VersionName,Boolean isUpdateAvailable,String UpdateMassage);
}
