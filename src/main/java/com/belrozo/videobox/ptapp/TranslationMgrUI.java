/*
 * Relays translation-completion events to registered callbacks. A serialized translation result
 * arrives as bytes in Notify_TranslationDone, is parsed into a TranslationInfo, and is passed to
 * every listener in the shared ListenerList. The constructor registers this object with the given
 * instance and then obtains a native handle. release later hands that handle back to nativeUninit.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos.TranslationInfo;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.data.ListenerList;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IListener;
import us.zoom.proguard.Releasable;
import us.zoom.proguard.ZoomInstance;

public class TranslationMgrUI implements Releasable {
  private final static String TAG = "TranslationManagerUI";

  /**
   * Zero means native initialization has not succeeded; isInitialized and release both test
   * against zero.
   */
  private long mNativeHandle = 0;

  @NonNull
  private ListenerList mListenerList = new ListenerList();
  
  @NonNull
  private ZoomInstance zmMessengerInst;

  /**
   * Registration happens before init, so the object is registered even if nativeInit throws and
   * the handle stays zero.
   */
  public TranslationMgrUI(@NonNull ZoomInstance zmMessengerInst) {
    this.zmMessengerInst = zmMessengerInst;
    zmMessengerInst.register(this);
    init();
  }

  private void onTranslationDoneImpl(int errorType, TranslationInfo translationInfo) {
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((ITranslationUICallback) listener).onTranslationDone(errorType, translationInfo);
      }
    }
  }

  /**
   * The event is dropped without notice when data is null, when the injected instance has no
   * messenger, or when parsing fails. Listeners are called only with a message that parsed
   * successfully.
   */
  protected void Notify_TranslationDone(int errorType, @Nullable byte[] data) {
    ZMLog.d(TAG, "Notify_TranslationDone");
    if (data == null || zmMessengerInst.getZoomMessenger() == null) {
      return;
    }
    TranslationInfo translationInfo;
    try {
      translationInfo = TranslationInfo.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      return;
    }
    onTranslationDoneImpl(errorType, translationInfo);
  }

  public static abstract class TranslationUICallback implements ITranslationUICallback {
    @Override
    public void onTranslationDone(int errorType, TranslationInfo translationInfo) {}
  }

  public interface ITranslationUICallback extends IListener {
    void onTranslationDone(int errorType, TranslationInfo translationInfo);
  }

  /**
   * Any entry that is this same object is removed before the add, so calling this twice with one
   * object does not register it twice.
   */
  public void addListener(@Nullable TranslationUICallback listener) {
    if (listener == null) {
      return;
    }
    for (IListener l : mListenerList.getAll()) {
      if (l == listener) {
        removeListener((TranslationUICallback)l);
      }
    }
    ZMLog.d(TAG, "adding a listener for translation");
    mListenerList.add(listener);
  }

  public long getNativeHandle() {
    return mNativeHandle;
  }

  protected void init() {
    try {
      mNativeHandle = nativeInit();
    } catch (Throwable e) {
      ZMLog.e(TAG, e, "init TranslationManagerUI failed");
    }
  }

  protected boolean isInitialized() {
    return mNativeHandle != 0;
  }
  
  @Override
  public void release() {
    if (mNativeHandle != 0) {
      nativeUninit(mNativeHandle);
    }
  }

  public void removeListener(@Nullable TranslationUICallback listener) {
    mListenerList.remove(listener);
  }

  private native long nativeInit();
  private native long nativeUninit(long nativeHandle);

}
