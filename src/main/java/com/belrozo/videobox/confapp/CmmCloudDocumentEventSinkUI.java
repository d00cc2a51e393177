/*
 * Receives callbacks about cloud documents, whiteboard templates and sharing, logs them, and turns
 * most of them into EventMessage objects posted through the shared EventDispatcher. Each message
 * carries a ZmConfNativeMsgType and a payload such as a document id, an (id, value) Pair or a
 * parsed protobuf message. One lazily created instance is used; initialize() stores the handle
 * returned by nativeInit(), and initialized() reports whether that handle is nonzero. The search
 * callbacks parse a result message and resolve each listed id through the cloud document manager
 * before dispatching. Failures while dispatching are passed to the default uncaught-exception
 * handler instead of being thrown back to the caller.
 */
package com.belrozo.videobox.confapp;

import android.util.Pair;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import java.util.ArrayList;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.EventDispatcher;
import us.zoom.proguard.ShareHelper;
import us.zoom.proguard.StringUtils;

public class CmmCloudDocumentEventSinkUI {
  private static final String TAG = "CmmCloudDocumentEventSinkUI";
  /**
   * Created on the first getInstance() call and not reset anywhere in this class.
   */
  private static CmmCloudDocumentEventSinkUI instance;

  /**
   * Stays zero until nativeInit() returns, and also stays zero if that call throws, which
   * initialized() then reports as false.
   */
  private long mNativeHandle = 0L;

  private CmmCloudDocumentEventSinkUI() {
  }

  /**
   * The method is static synchronized and the inner block locks the same class monitor again, so
   * creation happens at most once even with concurrent callers.
   */
  public static synchronized CmmCloudDocumentEventSinkUI getInstance() {
    CmmCloudDocumentEventSinkUI cmmCloudDocumentEventSinkUI;
    synchronized (CmmCloudDocumentEventSinkUI.class) {
      if (instance == null) {
        instance = new CmmCloudDocumentEventSinkUI();
      }
      cmmCloudDocumentEventSinkUI = instance;
    }
    return cmmCloudDocumentEventSinkUI;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }

  protected long getNativeHandle() {
    return this.mNativeHandle;
  }

  public void initialize() {
    ZMLog.i(TAG, "initialize", new Object[0]);
    try {
      // Any Throwable from the native call is logged and swallowed, so the caller must check
      // initialized() to learn whether setup worked.
      this.mNativeHandle = nativeInit();
    } catch (Throwable th) {
      ConfLogger.logException(th);
    }
  }

  public boolean initialized() {
    return this.mNativeHandle != 0;
  }

  public void notifyActiveSourceChanged(String docId, long shareSender) {
    ZMLog.i(TAG, "notifyActiveSourceChanged, docId=%s,nShareSender=%d", docId, Long.valueOf(shareSender));
    try {
      // The payload is an ActiveSourceInfo built from the id and sender, not a Pair as in the
      // presenter callback.
      EventDispatcher.getInstance().dispatch(
          new us.zoom.proguard.EventMessage(
              new us.zoom.proguard.EventHeader(
                  1,
                  ZmConfNativeMsgType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED
              ),
              new us.zoom.proguard.ActiveSourceInfo(
                  docId, shareSender
              )
          )
      );
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

  public void notifyAsAnnotationMsg(int msg) {
    ZMLog.i(TAG, "notifyAsAnnotationMsg msg=%s", Integer.valueOf(msg));
    // Only message code 33 is forwarded; every other code is just logged.
    if (msg == 33) {
      try {
        EventDispatcher.getInstance().dispatch(
            new us.zoom.proguard.EventMessage(
                new us.zoom.proguard.EventHeader(
                    1,
                    ZmConfNativeMsgType.CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG
                ),
                Integer.valueOf(msg)
            )
        );
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  public void notifyDocumentDeleted(String docId) {
    ZMLog.i(TAG, "notifyDocumentDeleted msg=%s", docId);
    try {
      // An id that StringUtils.isEmpty rejects is dropped without any event.
      if (!StringUtils.isEmpty(docId)) {
        EventDispatcher.getInstance().dispatch(
            new us.zoom.proguard.EventMessage(
                new us.zoom.proguard.EventHeader(
                    1,
                    ZmConfNativeMsgType.CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED
                ),
                docId
            )
        );
      }
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

  public void notifyDocumentStatusChanged(String docId, int status) {
    ZMLog.i(TAG, "notifyDocumentStatusChanged, docId=%s,status=%d", docId, Integer.valueOf(status));
    try {
      // The status is autoboxed, so listeners receive a Pair of String and Integer.
      EventDispatcher.getInstance().dispatch(
          new us.zoom.proguard.EventMessage(
              new us.zoom.proguard.EventHeader(
                  1,
                  ZmConfNativeMsgType.DASHBOARD_UPDATE_DOC_STATUS
              ),
              new Pair<>(docId, status)
          )
      );
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

  public void notifyPresenterChanged(String docId, long shareSender) {
    ZMLog.i(TAG, "notifyPresenterChanged, docId=%s,nShareSender=%d", docId, Long.valueOf(shareSender));
    try {
      // The sender is autoboxed to Long, so this Pair is String and Long, unlike the Integer in
      // the status event.
      EventDispatcher.getInstance().dispatch(
          new us.zoom.proguard.EventMessage(
              new us.zoom.proguard.EventHeader(
                  1,
                  ZmConfNativeMsgType.CLOUD_DOCUMENT_ON_PRESENTER_CHANGED
              ),
              new Pair<>(docId, shareSender)
          )
      );
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

  public void notifyShareRoleChanged(String docId, int role) {
    // Only logs; no event is dispatched for role changes, nor for the start-share callback below.
    ZMLog.i(TAG, "notifyShareRoleChanged, docId=%s,role=%d", docId, Integer.valueOf(role));
  }

  public void notifyStartShare() {
    ZMLog.i(TAG, "notifyStartShare", new Object[0]);
  }

  public void notifyStopShare() {
    ZMLog.i(TAG, "notifyStopShare", new Object[0]);
    // Stopping a share is handled directly through ShareHelper instead of the event dispatcher.
    ShareHelper.onShareStopped();
  }

  public void sinkDownloadTemplatePreview(byte[] bArr) {
    ZMLog.i(TAG, "sinkDownloadTemplatePreview start", new Object[0]);
    // A null payload is ignored, and malformed bytes raise InvalidProtocolBufferException, which
    // the outer catch swallows without logging, so nothing is dispatched.
    if (bArr != null) {
      try {
        ConfAppProtos.CloudWhiteboardTemplateStatus parseFrom =
            ConfAppProtos.CloudWhiteboardTemplateStatus.parseFrom(bArr);
        if (parseFrom != null) {
          ZMLog.i(
              TAG,
              "sinkDownloadTemplatePreview, getTemplateID=%s, getSuccess=%s, getDestPath=%s",
              parseFrom.getTemplateID(), Boolean.valueOf(parseFrom.getSuccess()),
              parseFrom.getDestPath()
          );
          try {
            // The bytes are parsed a second time and that second message becomes the payload; this
            // inner try catches every Throwable, including a parse failure here, and reports it to
            // the default handler.
            ConfAppProtos.CloudWhiteboardTemplateStatus parseFrom2 =
                ConfAppProtos.CloudWhiteboardTemplateStatus.parseFrom(bArr);
            EventDispatcher.getInstance().dispatch(
                new us.zoom.proguard.EventMessage(
                    new us.zoom.proguard.EventHeader(
                        1,
                        ZmConfNativeMsgType.CLOUD_WB_TEMPLATE_STATUS
                    ),
                    parseFrom2
                )
            );
          } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      } catch (InvalidProtocolBufferException ignored) {
      }
    }
  }

  public void sinkSearchCloudWhiteboard(String reqId, int result, byte[] bArr) {
    ZMLog.i(TAG, "sinkSearchCloudWhiteboard, reqId=" + reqId + ";result=" + result);
    if (bArr != null) {
      try {
        ConfAppProtos.CloudDocumentSearchResultItem parseFrom =
            ConfAppProtos.CloudDocumentSearchResultItem.parseFrom(bArr);
        if (parseFrom != null) {
          ZMLog.i(
              TAG,
              "sinkSearchCloudWhiteboard, pageSize=%d, pageNum=%d, totalRecords=%d",
              Integer.valueOf(parseFrom.getPageSize()), Integer.valueOf(parseFrom.getPageNumber()),
              Integer.valueOf(parseFrom.getTotalRecords())
          );
          // Without a cloud document manager no DASHBOARD_LIST event is sent at all, not even an
          // empty list.
          CmmCloudDocumentMgr cloudDocumentMgr = ZmCloudDocMgr.getInstance().getCloudDocumentMgr();
          if (cloudDocumentMgr != null) {
            ArrayList<ConfAppProtos.CloudDocumentItem> arrayList = new ArrayList<>();
            // Ids the manager cannot resolve are skipped, so the list can be shorter than the id
            // list; for ids a, b, c with b unknown, the event carries (result, [itemA, itemC]).
            for (String docId : parseFrom.getDocListList()) {
              ConfAppProtos.CloudDocumentItem findCloudDocument = cloudDocumentMgr.findCloudDocument(docId);
              if (findCloudDocument != null) {
                arrayList.add(findCloudDocument);
              }
            }
            EventDispatcher.getInstance().dispatch(
                new us.zoom.proguard.EventMessage(
                    new us.zoom.proguard.EventHeader(
                        1,
                        ZmConfNativeMsgType.DASHBOARD_LIST
                    ),
                    new Pair<>(result, arrayList)
                )
            );
          }
        }
      } catch (InvalidProtocolBufferException ignored) {
        // Malformed bytes end the call silently, while any other Throwable, such as one from the
        // lookup or the dispatch, goes to the default handler.
        return;
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  public void sinkSearchTemplates(String reqId, int result, byte[] bArr) {
    // Follows the same steps as sinkSearchCloudWhiteboard, but resolves each id as a whiteboard
    // template and dispatches CLOUD_WB_TEMPLATE_LIST; the log text uses the singular name
    // sinkSearchTemplate.
    ZMLog.i(TAG, "sinkSearchTemplate, reqId=" + reqId + ";result=" + result);
    if (bArr != null) {
      try {
        ConfAppProtos.CloudDocumentSearchResultItem parseFrom =
            ConfAppProtos.CloudDocumentSearchResultItem.parseFrom(bArr);
        if (parseFrom != null) {
          ZMLog.i(
              TAG,
              "sinkSearchTemplate, pageSize=%d, pageNum=%d, totalRecords=%d",
              Integer.valueOf(parseFrom.getPageSize()), Integer.valueOf(parseFrom.getPageNumber()),
              Integer.valueOf(parseFrom.getTotalRecords())
          );
          CmmCloudDocumentMgr cloudDocumentMgr = ZmCloudDocMgr.getInstance().getCloudDocumentMgr();
          if (cloudDocumentMgr != null) {
            ArrayList<ConfAppProtos.CloudWhiteboardTemplateItem> arrayList = new ArrayList<>();
            // As with documents, unknown template ids are skipped and the request result code is
            // passed through unchanged beside the list.
            for (String docId : parseFrom.getDocListList()) {
              ConfAppProtos.CloudWhiteboardTemplateItem findWhiteboardTemplate =
                  cloudDocumentMgr.findWhiteboardTemplate(docId);
              if (findWhiteboardTemplate != null) {
                arrayList.add(findWhiteboardTemplate);
              }
            }
            EventDispatcher.getInstance().dispatch(
                new us.zoom.proguard.EventMessage(
                    new us.zoom.proguard.EventHeader(
                        1,
                        ZmConfNativeMsgType.CLOUD_WB_TEMPLATE_LIST
                    ),
                    new Pair<>(result, arrayList)
                )
            );
          }
        }
      } catch (InvalidProtocolBufferException ignored) {
        return;
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  private native long nativeInit();

  private native void nativeUninit(long ptr);
}
