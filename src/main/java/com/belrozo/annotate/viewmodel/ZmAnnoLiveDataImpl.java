/*
 * Lazily creates and caches one ConfLiveData per ZmAnnoLiveDataType, with separate caches for the
 * old whiteboard and the new whiteboard. Each getter logs an error when called off the main thread
 * but carries on. It returns the cached instance if one exists, and otherwise creates a fresh one
 * only for the types it lists. Types outside a getter's list produce a warning and null, and are
 * not cached. A type's instance is created once and then reused, so every caller asking for the
 * same type through the same getter receives the same ConfLiveData object.
 */
package com.belrozo.annotate.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.ConfLiveData;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.StringBuilderFactory;

/**
 * Holds no state besides the two caches. Entries are never removed in this class, so each
 * ConfLiveData lives as long as the instance that created it.
 */
public class ZmAnnoLiveDataImpl {

    /**
     * Filled only by getOrCreateOldWhiteboardLiveData, with five types: AnnoColorPicked,
     * AnnoRepaint, AnnoBeginEdit, AnnoDismissAllTip and AnnoTextBoxEndEditing.
     */
    @NonNull
    private final HashMap<ZmAnnoLiveDataType, ConfLiveData> oldWhiteboardLiveDataTypes = new HashMap<>();

    /**
     * Filled only by getOrCreateNewWhiteboardLiveData. Its type list shares no entry with the old
     * one, so a given type is cached in at most one of the two maps.
     */
    @NonNull
    private final HashMap<ZmAnnoLiveDataType, ConfLiveData> newWhiteboardLiveDataTypes = new HashMap<>();

    /**
     * Returns the shared old-whiteboard ConfLiveData for type, or null when type is not one of the
     * five handled here. For example, the first call with AnnoRepaint creates and stores an
     * instance, and later calls return that same object.
     */
    @Nullable
    public ConfLiveData getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType type) {
        // The check only logs an error; it does not stop the lookup and insertion that follow.
        if (!ConfLeaveHelper.isMainThread()) {
            ConfLogger.logError("getOrCreateOldWhiteboardLiveData does not run in main thread");
        }

        // A hit returns the object created by an earlier call; only a miss goes on to create one.
        ConfLiveData liveData = oldWhiteboardLiveDataTypes.get(type);
        if (liveData == null) {
            // Every listed type gets the same untyped new ConfLiveData; the branches only decide
            // whether the type is supported.
            if (type == ZmAnnoLiveDataType.AnnoColorPicked) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoRepaint) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoBeginEdit) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoDismissAllTip) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoTextBoxEndEditing) {
                liveData = new ConfLiveData<>();
            } else {
                // Unlisted types are logged with their name and yield null. A null type misses the
                // map and every branch, then throws NullPointerException at type.name().
                ConfLogger.logWarn(StringBuilderFactory.newBuilder("getOrCreateOldWhiteboardLiveData not find type=").append(type.name()).toString());
            }

            // Only created objects are stored, so an unsupported type is checked and warned about
            // again on every call.
            if (liveData != null) {
                oldWhiteboardLiveDataTypes.put(type, liveData);
            }
        }

        return liveData;
    }

    /**
     * Follows the same flow as the old-whiteboard getter, but over the new-whiteboard list, which
     * covers window, menu, page, tool, async-response, follow and CDC text-editing events; it
     * returns null for anything else.
     */
    @Nullable
    public ConfLiveData getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType type) {
        // As in the old-whiteboard getter, this only logs, and the call proceeds.
        if (!ConfLeaveHelper.isMainThread()) {
            ConfLogger.logError("getOrCreateNewWhiteboardLiveData does not run in main thread");
        }

        // A cache hit skips the whole creation chain below.
        ConfLiveData liveData = newWhiteboardLiveDataTypes.get(type);
        if (liveData == null) {
            if (type == ZmAnnoLiveDataType.AnnoNewShowWnd) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewHideWnd) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewDoLoading) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewStartWBMenu) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewEndWBMenu) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNotifyUI) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnDocTitleUpdated) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResponseUserAvatar) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharing) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResponseDASUserList) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResponseChangeDASUserRole) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResponseUserRemove) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharingLink) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncResoonseQueryUsers) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnAsyncRespondDeleteWhiteboard) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnFollowStatusUpdated) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnFollowerJoined) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnFollowerLeft) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewOnUserSummoned) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuMulti) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuScribble) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuShape) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuLine) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuText) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuNote) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewHideContextMenu) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdatePageList) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdatePenWidth) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateColor) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewSetExportDisable) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewSetShareSheetVisible) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewCreateNote) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewCreateTextbox) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.CDCTextEditingBegin) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.CDCTextEditingEnd) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.CDCTextEditingUpdate) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.CDCTextEditingSyncBound) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.CDCTextEditingSetTextAttribute) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewRefreshPageInfo) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewSaveStatueChanged) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoNewShowMenuTextEx) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoCDCNewShowMenuText) {
                liveData = new ConfLiveData<>();
            } else if (type == ZmAnnoLiveDataType.AnnoCDCNewShowMenuNote) {
                liveData = new ConfLiveData<>();
            } else {
                // Unlisted types, including the five handled by the old-whiteboard getter, get a
                // warning and null here.
                ConfLogger.logWarn(StringBuilderFactory.newBuilder("getOrCreateNewWhiteboardLiveData not find type=").append(type.name()).toString());
            }

            // Storing only on success keeps unsupported types out of the map.
            if (liveData != null) {
                newWhiteboardLiveDataTypes.put(type, liveData);
            }
        }

        // Callers must handle null for unsupported types.
        return liveData;
    }

}
