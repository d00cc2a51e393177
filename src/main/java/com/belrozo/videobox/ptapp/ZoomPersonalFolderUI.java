/*
 * Bridges personal-folder events to UI listeners. Each protected entry point wraps a private Impl
 * method in a catch-all that hands any Throwable to the default uncaught exception handler. The
 * notify entry points carry changes, and the on entry points also carry a request id and an error
 * code. The Impl methods parse serialized bytes into the matching protocol-buffer message where
 * needed, then call the matching interface method on every listener in the shared ListenerList.
 * getInstance lazily builds one shared object and retries native initialization while the handle
 * is zero, and finalize releases the handle.
 */
package com.belrozo.videobox.ptapp;

import java.util.List;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos.AddMemberToPersonalFolderParam;
import com.belrozo.videobox.ptapp.IMProtos.CreatePersonalFolderParam;
import com.belrozo.videobox.ptapp.IMProtos.PersonalFolderInfo;
import com.belrozo.videobox.ptapp.IMProtos.PersonalFolderInfoList;
import com.belrozo.videobox.ptapp.IMProtos.UpdatePersonalFolderMemberParam;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.data.ListenerList;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IListener;

public class ZoomPersonalFolderUI {
  private final static String TAG = "ZoomPersonalFolderUI";

  /**
   * Zero means nativeInit has not succeeded; initialized(), getInstance and finalize all test
   * against it.
   */
  private long mNativeHandle = 0;
  /**
   * Lazily created shared object; getInstance is static synchronized, so creating and checking it
   * happens under the class lock.
   */
  private static ZoomPersonalFolderUI instance = null;

  /**
   * Each Impl method casts every entry to IZoomPersonalFolderUIListener, so the list must only
   * ever receive objects of that interface, as addListener ensures.
   */
  private ListenerList mListenerList = new ListenerList();

  /**
   * Empty bodies for every callback, so a subclass overrides only the events it cares about and
   * ignores the rest.
   */
  public static abstract class SimpleZoomPersonalFolderUIListener implements IZoomPersonalFolderUIListener{
    @Override
    public void  On_AddMemberToFolder(AddMemberToPersonalFolderParam addmemberparam, String reqId, int errorCode){
    }
    @Override
    public void  On_CreateFolder(CreatePersonalFolderParam param, String reqId, int errorCode){
    }
    @Override
    public void  On_DeleteFolder(String folderIdForDelete, String reqId, int errorCode){
    }
    @Override
    public void  On_DeleteMemberFromFolder(String folderIdForDelete, List<String> deletedJids, String reqId, int errorCode){
    }
    @Override
    public void  On_UpdateFolderMembers(UpdatePersonalFolderMemberParam updateFolderParam, String reqId, int errorCode){
    }
    @Override
    public void  On_UpdateFolder(List<PersonalFolderInfo> personalFolderInfoList, String reqId, int errorCode){
    }
    @Override
    public void  Notify_PersonalFolderDataReady(){
    }
    @Override
    public void  Notify_UpdateFolder(List<PersonalFolderInfo> personalFolderInfoList){
    }

    @Override
    public void  Notify_AddMemberToFolder(AddMemberToPersonalFolderParam addMemberToPersonalFolderParam){

    }
    @Override
    public void  Notify_CreateFolder(CreatePersonalFolderParam createPersonalFolderParam){

    }

    @Override
    public void  Notify_DeleteFolder(String folderIdForDelete){

    }

    @Override
    public void  Notify_DeleteMemberFromFolder(String folderIdForDelete, List<String> deletedJids){

    }

    @Override
    public void  Notify_UpdateFolderMembers(UpdatePersonalFolderMemberParam updatePersonalFolderMemberParam){

    }
  }

  /**
   * On_ callbacks receive a request id and an error code along with the data, while Notify_
   * callbacks receive only the changed data. Notify_PersonalFolderDataReady receives nothing.
   * Parsed arguments may be null when the incoming bytes failed to parse.
   */
  public interface IZoomPersonalFolderUIListener extends IListener{
    void On_AddMemberToFolder(AddMemberToPersonalFolderParam addmemberparam, String reqId, int errorCode);
    void On_CreateFolder(CreatePersonalFolderParam param, String reqId, int errorCode);
    void On_DeleteFolder(String folderIdForDelete, String reqId, int errorCode);
    void On_DeleteMemberFromFolder(String folderIdForDelete, List<String> deletedJids, String reqId, int errorCode);
    void On_UpdateFolderMembers(UpdatePersonalFolderMemberParam updateFolderParam, String reqId, int errorCode);
    void On_UpdateFolder(List<PersonalFolderInfo> personalFolderInfoList, String reqId, int errorCode);
    void Notify_PersonalFolderDataReady();
    void Notify_UpdateFolder(List<PersonalFolderInfo> personalFolderInfoList);
    void Notify_AddMemberToFolder(AddMemberToPersonalFolderParam addMemberToPersonalFolderParam);
    void Notify_CreateFolder(CreatePersonalFolderParam createPersonalFolderParam);
    void Notify_DeleteFolder(String folderIdForDelete);
    void Notify_DeleteMemberFromFolder(String folderIdForDelete, List<String> deletedJids);
    void Notify_UpdateFolderMembers(UpdatePersonalFolderMemberParam updatePersonalFolderMemberParam);
  }

  /**
   * Example: the first call creates the object, and its constructor tries nativeInit. If that left
   * the handle at zero, this call and each later one call init again until a handle is obtained.
   * The constructor is public, so objects other than this shared one can also exist.
   */
  public static synchronized ZoomPersonalFolderUI getInstance() {
    if(instance == null){
      instance = new ZoomPersonalFolderUI();
    }
    if(!instance.initialized()){
      instance.init();
    }
    return instance;
  }

  /**
   * Runs init here, so the init call in getInstance only repeats the attempt when this one left
   * the handle at zero.
   */
  public ZoomPersonalFolderUI(){
    init();
  }

  /**
   * Catching Throwable keeps a native link or load failure from escaping the constructor. The
   * handle then stays zero, and getInstance will try again on its next call.
   */
  private void init() {
    try {
      mNativeHandle = nativeInit();
    } catch (Throwable e) {
      ZMLog.e(TAG, e, "init ZoomPersonalFolderUI failed");
    }
  }

  /**
   * If parsing fails, param stays null and every listener is still called, receiving null.
   * Implementations of Notify_AddMemberToFolder must therefore accept a null argument.
   */
  private void notifyAddMemberToFolderImpl(byte[] data) {
    ZMLog.d(TAG, "notifyAddMemberToFolderImpl begin");
    AddMemberToPersonalFolderParam param = null;
    try {
      param = AddMemberToPersonalFolderParam.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "notifyAddMemberToFolderImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_AddMemberToFolder(param);
      }
    }
    ZMLog.d(TAG, "notifyAddMemberToFolderImpl end");

  }

  /**
   * Follows the same pattern as the add-member path: a failed parse is only logged, and listeners
   * still get the callback with null.
   */
  private void notifyCreateFolderImpl(byte[] data) {
    ZMLog.d(TAG, "notifyCreateFolderImpl begin");
    CreatePersonalFolderParam param = null;
    try {
      param = CreatePersonalFolderParam.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "notifyCreateFolderImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_CreateFolder(param);
      }
    }
    ZMLog.d(TAG, "notifyCreateFolderImpl end");

  }

  /**
   * No parsing is needed; the folder id string goes unchanged to each listener's
   * Notify_DeleteFolder.
   */
  private void notifyDeleteFolderImpl(String folderIdForDelete) {
    ZMLog.d(TAG, "notifyCreateFolderImpl begin");
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_DeleteFolder(folderIdForDelete);
      }
    }
    ZMLog.d(TAG, "notifyCreateFolderImpl end");

  }

  /**
   * Forwards the folder id and the list of removed member ids unchanged. Neither is checked for
   * null or emptiness before listeners see them.
   */
  private void notifyDeleteMemberFromFolderImpl(String folderIdForDelete, List<String> deletedJids) {
    ZMLog.d(TAG, "notifyAddMemberToFolderImpl begin");
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_DeleteMemberFromFolder(folderIdForDelete, deletedJids);
      }
    }
    ZMLog.d(TAG, "notifyAddMemberToFolderImpl end");

  }

  /**
   * Carries no payload; each listener's Notify_PersonalFolderDataReady is called once per event,
   * in list order.
   */
  private void notifyPersonalFolderDataReadyImpl() {
    ZMLog.d(TAG, "notifyPersonalFolderDataReadyImpl begin");
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_PersonalFolderDataReady();
      }
    }
    ZMLog.d(TAG, "notifyPersonalFolderDataReadyImpl end");

  }

  /**
   * Listeners get the folder list taken out of the parsed wrapper, or null when parsing failed.
   * The PersonalFolderInfoList wrapper itself is never passed on.
   */
  private void notifyUpdateFolderImpl(byte[] data) {
    ZMLog.d(TAG, "notifyUpdateFolderImpl begin");
    PersonalFolderInfoList personalFolderInfoList = null;
    try {
      personalFolderInfoList = PersonalFolderInfoList.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "notifyUpdateFolderImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_UpdateFolder(personalFolderInfoList == null ? null : personalFolderInfoList.getFolderInfosList());
      }
    }
    ZMLog.d(TAG, "notifyUpdateFolderImpl end");

  }

  /**
   * As with the other parsing paths, a parse failure leaves param null and listeners are still
   * called with it.
   */
  private void notifyUpdateFolderMembersImpl(byte[] data) {
    ZMLog.d(TAG, "notifyUpdateFolderMembersImpl begin");
    UpdatePersonalFolderMemberParam param = null;
    try {
      param = UpdatePersonalFolderMemberParam.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "notifyUpdateFolderMembersImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).Notify_UpdateFolderMembers(param);
      }
    }
    ZMLog.d(TAG, "notifyUpdateFolderMembersImpl end");

  }

  /**
   * reqId and errorCode pass through unchecked, together with the parsed parameters or null if
   * parsing failed. A listener can therefore receive an error code alongside a null param.
   */
  private void onAddMemberToFolderImpl(String reqId, int errorCode, byte[] data) {
    ZMLog.d(TAG, "onAddMemberToFolderImpl begin");
    AddMemberToPersonalFolderParam param = null;
    try {
      param = AddMemberToPersonalFolderParam.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "onAddMemberToFolderImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).On_AddMemberToFolder(param, reqId, errorCode);
      }
    }
    ZMLog.d(TAG, "onAddMemberToFolderImpl end");
  }

  private void onCreateFolderImpl(String reqId, int errorCode, byte[] data) {
    ZMLog.d(TAG, "onCreateFolderImpl begin");
    CreatePersonalFolderParam param = null;
    try {
      param = CreatePersonalFolderParam.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "onCreateFolderImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).On_CreateFolder(param, reqId, errorCode);
      }
    }
    ZMLog.d(TAG, "onCreateFolderImpl end");
  }

  /**
   * The argument order differs from the listener method. reqId comes first here, but
   * On_DeleteFolder receives folderIdForDelete first and reqId second.
   */
  private void onDeleteFolderImpl(String reqId, String folderIdForDelete, int errorCode) {
    ZMLog.d(TAG, "onDeleteFolderImpl begin");
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).On_DeleteFolder(folderIdForDelete, reqId, errorCode);
      }
    }

    ZMLog.d(TAG, "onDeleteFolderImpl end");
  }

  /**
   * Arguments are reordered for the listener, which takes folder id, member list, request id and
   * error code in that order, while this method receives reqId first.
   */
  private void onDeleteMemberFromFolderImpl(String reqId, List<String> deletedJids, String folderIdForDelete, int errorCode) {
    ZMLog.d(TAG, "onDeleteMemberFromFolderImpl begin");
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).On_DeleteMemberFromFolder(folderIdForDelete, deletedJids, reqId, errorCode);
      }
    }

    ZMLog.d(TAG, "onDeleteMemberFromFolderImpl end");
  }

  /**
   * Like notifyUpdateFolderImpl, this passes only the inner folder list, or null on a parse
   * failure, together with reqId and errorCode.
   */
  private void onUpdateFolderImpl(String reqId, int errorCode, byte[] data) {
    ZMLog.d(TAG, "onUpdateFolderImpl begin");
    PersonalFolderInfoList personalFolderInfoList = null;
    try {
      personalFolderInfoList = PersonalFolderInfoList.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "onUpdateFolderImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).On_UpdateFolder(personalFolderInfoList == null ? null : personalFolderInfoList.getFolderInfosList(), reqId, errorCode);
      }
    }
    ZMLog.d(TAG, "onUpdateFolderImpl end");
  }

  /**
   * A parse failure leaves param null; reqId and errorCode still reach every listener unchanged.
   */
  private void onUpdateFolderMembersImpl(String reqId, int errorCode, byte[] data) {
    ZMLog.d(TAG, "onUpdateFolderMembersImpl begin");
    UpdatePersonalFolderMemberParam param = null;
    try {
      param = UpdatePersonalFolderMemberParam.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      ZMLog.e(TAG, "onUpdateFolderMembersImpl proto parse failed!");
    }
    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener l : listeners) {
        ((IZoomPersonalFolderUIListener) l).On_UpdateFolderMembers(param, reqId, errorCode);
      }
    }
    ZMLog.d(TAG, "onUpdateFolderMembersImpl end");
  }

  /**
   * Any entry that is this same object is removed before the add, so repeated calls with one
   * listener do not leave two copies from this method. A null listener is ignored.
   */
  public void addListener(@Nullable IZoomPersonalFolderUIListener listener) {
    if (listener == null) {
      return;
    }

    IListener[] allListeners = mListenerList.getAll();
    for (int i = 0; i < allListeners.length; i++) {
      if (allListeners[i] == listener) {
        removeListener((IZoomPersonalFolderUIListener) allListeners[i]);
      }
    }
    mListenerList.add(listener);
  }

  /**
   * Frees the native handle when the object is collected. nativeUninit is not called anywhere else
   * in this class, so the handle lives as long as the object does.
   */
  @Override
  protected void finalize() throws Throwable {
    if (mNativeHandle != 0) {
      nativeUninit(mNativeHandle);
    }
    super.finalize();
  }

  public long getNativeHandle() {
    return mNativeHandle;
  }

  /**
   * Every entry point catches any Throwable from its Impl method and passes it, with the current
   * thread, to the default uncaught exception handler. A failing listener or parse step therefore
   * reaches that handler instead of propagating to the caller.
   */
  protected void notifyAddMemberToFolder(@Nullable byte[] data) {
    try {
      notifyAddMemberToFolderImpl(data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  protected void notifyCreateFolder(@Nullable byte[] data) {
    try {
      notifyCreateFolderImpl(data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * The folder id is not checked here; it reaches notifyDeleteFolderImpl and each listener as
   * given.
   */
  protected void notifyDeleteFolder(String folderIdForDelete) {
    try {
      notifyDeleteFolderImpl(folderIdForDelete);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  protected void notifyDeleteMemberFromFolder(String folderIdForDelete,  List<String> deletedJids) {
    try {
      notifyDeleteMemberFromFolderImpl(folderIdForDelete, deletedJids);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * A Throwable from any listener stops the loop, so listeners later in the list are not called
   * for this event.
   */
  protected void notifyPersonalFolderDataReady() {
    try {
      notifyPersonalFolderDataReadyImpl();
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * A null data array goes straight into the Impl method; what parseFrom does with it decides
   * whether listeners receive null or the catch block runs.
   */
  protected void notifyUpdateFolder(@Nullable byte[] data) {
    try {
      notifyUpdateFolderImpl(data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  protected void notifyUpdateFolderMembers(@Nullable byte[] data) {
    try {
      notifyUpdateFolderMembersImpl(data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  protected void onAddMemberToFolder(String reqId, int errorCode, byte[] data) {
    try {
      onAddMemberToFolderImpl(reqId, errorCode, data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  protected void onCreateFolder(String reqId, int errorCode, byte[] data) {
    try {
      onCreateFolderImpl(reqId, errorCode, data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * The argument order is reqId, folder id, errorCode, matching onDeleteFolderImpl rather than the
   * listener callback.
   */
  protected void onDeleteFolder(String reqId, String folderIdForDelete, int errorCode) {
    try {
      onDeleteFolderImpl(reqId, folderIdForDelete, errorCode);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * memberList and folderId become deletedJids and folderIdForDelete in the Impl method, which
   * reorders them again for listeners.
   */
  protected void onDeleteMemberFromFolder(String reqId, List<String> memberList, String folderId, int error) {
    try {
      onDeleteMemberFromFolderImpl(reqId, memberList, folderId, error);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  protected void onUpdateFolder(String reqId, int errorCode, byte[] data) {
    try {
      onUpdateFolderImpl(reqId, errorCode, data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * reqId and data may be null. A null reqId reaches listeners unchanged, and null data is handed
   * on to the parser.
   */
  protected void onUpdateFolderMembers(@Nullable String reqId, int errorCode, @Nullable byte[] data) {
    try {
      onUpdateFolderMembersImpl(reqId, errorCode, data);
    } catch (Throwable throwable) {
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
    }
  }

  /**
   * Unlike addListener, this does not return early on null; the argument goes directly to
   * ListenerList.remove.
   */
  public void removeListener(@Nullable IZoomPersonalFolderUIListener listener) {
    mListenerList.remove(listener);
  }

  /**
   * The single success test getInstance uses to decide whether to call init again.
   */
  private boolean initialized() {
    return (mNativeHandle != 0);
  }

  /**
   * Returns the handle stored in mNativeHandle. A zero result is treated everywhere in this class
   * as not initialized.
   */
  private native long nativeInit();

  private native void nativeUninit(long nativeHandle);
}
