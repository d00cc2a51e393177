// Stand-in for the meeting SDK's ZmConfNativeMsgType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.model.message;

public class ZmConfNativeMsgType {
    public static ZmConfNativeMsgType CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG;
    public static ZmConfNativeMsgType CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED;
    public static ZmConfNativeMsgType CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED;
    public static ZmConfNativeMsgType CLOUD_DOCUMENT_ON_PRESENTER_CHANGED;
    public static ZmConfNativeMsgType CLOUD_WB_TEMPLATE_LIST;
    public static ZmConfNativeMsgType CLOUD_WB_TEMPLATE_STATUS;
    public static ZmConfNativeMsgType DASHBOARD_LIST;
    public static ZmConfNativeMsgType DASHBOARD_UPDATE_DOC_STATUS;
}
