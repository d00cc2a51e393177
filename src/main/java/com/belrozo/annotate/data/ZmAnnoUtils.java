/*
 * Static helpers for the new whiteboard that forward to the annotation controller of the current
 * ZmAnnotationMgr instance; each controller call is skipped when no instance exists.
 */
package com.belrozo.annotate.data;

import android.text.TextUtils;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.sdk.SDKAnnoUIHelper;

import us.zoom.proguard.StringUtils;

public class ZmAnnoUtils {

    public static String getNewWhiteboardFeedbackUrl() {
        // A feedback address supplied through SDKAnnoUIHelper takes precedence; otherwise the
        // fixed default below is returned.
        if (!TextUtils.isEmpty(SDKAnnoUIHelper.getInstance().getFeedbackUrlOnNewWhiteBoard())) {
            return SDKAnnoUIHelper.getInstance().getFeedbackUrlOnNewWhiteBoard();
        }

        return "https://survey.example/jfe/form/FORM_ID";
    }

    public static void moveToTrash(String deleteId) {
        // An empty id returns before any instance lookup, so no delete request is sent.
        if (StringUtils.isEmpty(deleteId)) {
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().asyncRequestDeleteWhiteboard(deleteId);
    }

    public static void notifyToSave() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().export(1);
    }

    public static void setIndicatorVisibility(boolean visibility) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().setIndicatorVisibility(visibility);
    }

}
