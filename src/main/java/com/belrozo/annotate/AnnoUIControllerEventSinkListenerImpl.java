/*
 * Relays callbacks from the annotation UI controller event sink to the Android side of the
 * annotation feature. Almost every callback fetches the current view model through
 * AnnoUtil.getViewModel(), asks it for one dedicated ConfLiveData channel and sets a value built
 * from the arguments. If either the view model or the channel is null, the callback is dropped
 * without a log. Some callbacks call a view model method instead of a channel. The page list and
 * page status go to AnnoCallbackUtil, and onReady stores the controller handle in the annotation
 * manager. Channels typed Void carry null as a bare signal.
 */
package com.belrozo.annotate;

import android.util.Pair;

import com.belrozo.annotate.callback.AnnoCallbackUtil;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLiveData;

/**
 * Implements every method of the sink listener interface, and holds no state besides the log tag,
 * so one instance can serve any number of callbacks.
 */
public class AnnoUIControllerEventSinkListenerImpl implements AnnoUIControllerEventSink.IAnnoUIControllerEventSinkListener {

    private static final String TAG = "AnnoUIControllerEventSink";

    @Override
    public void onReady(long uiControllerHandle) {
        // The handle is logged before the manager check, so it appears in the log even when it is
        // then discarded.
        ZMLog.i(TAG, "mEventSinkListener onReady uiControllerHandle=%s", uiControllerHandle);
        // With no annotation manager the handle is thrown away and nothing here keeps it for a
        // later retry.
        if (ZmAnnotationMgr.getInstance() == null) {
            return;
        }
        // Hands the raw handle to the UI controller manager, which is where later controller calls
        // get their target.
        ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().setUIControllerApi(uiControllerHandle);
    }

    @Override
    public void showContextualMenuTextEx(float x, float y, float width, float height) {
        // Pattern used by most methods below: with no view model, or with a null channel, the menu
        // request is lost silently.
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // The four-value TextEvent goes to the "TextEx" channel, while showContextualMenuText
            // sends the full TextEvent to a separate channel, so observers of one never see the
            // other.
            ConfLiveData<TextEvent> event = viewModel.getAnnoNewShowMenuTextEx();
            if (event != null) {
                event.setValue(new TextEvent(x, y, width, height));
            }
        }
    }

    @Override
    public void showContextualMenuNote(float x, float y, float width, float height, int state,
                                       int emojiType, int noteColor, boolean delEnable, boolean isShowEmoji, boolean isEnable,
                                       String emotionChar) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<NoteEvent> event = viewModel.getAnnoNewShowMenuNote();
            if (event != null) {
                // The eleven arguments are passed to NoteEvent in the order they arrive;
                // reordering either list would silently mix up same-typed ints and booleans.
                event.setValue(new NoteEvent(x, y, width, height, state, emojiType, noteColor, delEnable,
                        isShowEmoji, isEnable, emotionChar));
            }
        }
    }

    @Override
    public void showContextualMenuText(float x, float y, float width, float height, int fontSize, int fontType,
                                       int fontColor, boolean canDel, boolean isShowColor, boolean isShowFont,
                                       String fontName) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<TextEvent> event = viewModel.getAnnoNewShowMenuText();
            if (event != null) {
                // Font size, type and colour are all ints here, so argument order is the only
                // thing keeping them apart in TextEvent.
                event.setValue(new TextEvent(x, y, width, height, fontSize, fontType, fontColor, canDel,
                        isShowColor, isShowFont, fontName));
            }
        }
    }

    @Override
    public void showContextualMenuLine(float x, float y, float width, float height, int lineType, int lineWidth,
                                       int lineColor, int backStyle, int backColor, int backTransparent) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<LineEvent> event = viewModel.getAnnoNewShowMenuLine();
            if (event != null) {
                // LineEvent takes lineType, lineWidth, lineColor in that order, whereas ShapeEvent
                // below takes lineType, lineColor, lineWidth; keep each order as it is when
                // editing.
                event.setValue(new LineEvent(x, y, width, height, lineType, lineWidth, lineColor,
                        backStyle, backColor, backTransparent));
            }
        }
    }

    @Override
    public void showContextualMenuShape(float x, float y, float width, float height, int lineType, int lineColor,
                                        int lineWidth, int shapeStyle, int backStyle, int backColor, boolean isShowFilp) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<ShapeEvent> event = viewModel.getAnnoNewShowMenuShape();
            if (event != null) {
                // isShowFilp is passed as the last ShapeEvent argument, after the background
                // colour.
                event.setValue(new ShapeEvent(x, y, width, height, lineType, lineColor, lineWidth,
                        shapeStyle, backStyle, backColor, isShowFilp));
            }
        }
    }

    @Override
    public void showContextualMenuMulti(float x, float y, float width, float height, int state,
                                        boolean canDel, boolean canCopy, int lineColor, int lineWidth, boolean canEdit) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<MultiEvent> event = viewModel.getAnnoNewShowMenuMulti();
            if (event != null) {
                // The three permission flags canDel, canCopy and canEdit are split by the colour
                // and width ints in both lists.
                event.setValue(new MultiEvent(x, y, width, height, state, canDel, canCopy,
                        lineColor, lineWidth, canEdit));
            }
        }
    }

    @Override
    public void showContextualMenuScribble(float x, float y, float width, float height, int lineColor, int boldColor) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<ScribbleEvent> event = viewModel.getAnnoNewShowMenuScribble();
            if (event != null) {
                // Scribble menus carry only position, size and two colour ints.
                event.setValue(new ScribbleEvent(x, y, width, height, lineColor, boldColor));
            }
        }
    }

    @Override
    public void hideContextualMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Void> event = viewModel.getAnnoNewHideAllMenuBar();
            if (event != null) {
                // Void channel, so null is the whole payload; observers can only react to the fact
                // that a value was set.
                event.setValue(null);
            }
        }
    }

    @Override
    public void showCDCContextualMenuText(float x, float y, float width, float height) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // CDC menus use their own channels, separate from the ones for the non-CDC text and
            // note menus.
            ConfLiveData<TextEvent> event = viewModel.getAnnoCDCNewShowMenuText();
            if (event != null) {
                event.setValue(new TextEvent(x, y, width, height));
            }
        }
    }

    @Override
    public void showCDCContextualMenuNote(float x, float y, float width, float height, int operate) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<NoteEvent> event = viewModel.getAnnoCDCNewShowMenuNote();
            if (event != null) {
                // The five-value NoteEvent carries only the operate code, unlike the eleven-value
                // form used by showContextualMenuNote.
                event.setValue(new NoteEvent(x, y, width, height, operate));
            }
        }
    }

    @Override
    public void setShareSheetVisible(boolean isVisible) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Boolean> event = viewModel.getAnnoNewSetShareSheetVisible();
            if (event != null) {
                // The boolean is autoboxed into the Boolean channel as it was received.
                event.setValue(isVisible);
            }
        }
    }

    @Override
    public void setProfileAvatarVisible(boolean isVisible) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Boolean> event = viewModel.getAnnoNewSetProfileAvatarVisible();
            if (event != null) {
                event.setValue(isVisible);
            }
        }
    }

    @Override
    public void updateColor(int color) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewUpdateColor();
            if (event != null) {
                // Colour, pen width and tool width each have their own Integer channel, so a width
                // update never reaches colour observers.
                event.setValue(color);
            }
        }
    }

    @Override
    public void updatePenWidth(int penWidth) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewUpdatePenWidth();
            if (event != null) {
                event.setValue(penWidth);
            }
        }
    }

    @Override
    public void updateCurrentToolWidth(int width) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewUpdateCurrentToolWidth();
            if (event != null) {
                event.setValue(width);
            }
        }
    }

    @Override
    public void updatePageList(long[] pageList) {
        // Skips the view model entirely, so the page id list is still recorded even while no view
        // model exists.
        AnnoCallbackUtil.updatePageIdList(pageList);
    }

    @Override
    public void updateWbPageStatus(long pageId, int data) {
        // Per-page status also goes through AnnoCallbackUtil rather than through a channel.
        AnnoCallbackUtil.updateSinglePageStatus(pageId, data);
    }

    @Override
    public void updateCurrentPage(long pageId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Long> event = viewModel.getAnnoNewUpdateCurrentPage();
            if (event != null) {
                // Only the page id is sent; the page list itself is kept by AnnoCallbackUtil.
                event.setValue(pageId);
            }
        }
    }

    @Override
    public void updateCurrentTool(AnnoToolType toolType) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<AnnoToolType> event = viewModel.getAnnoNewUpdateCurrentTool();
            if (event != null) {
                event.setValue(toolType);
            }
        }
    }

    @Override
    public void updateScaleFactor(int factor) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewUpdateScaleFactor();
            if (event != null) {
                // The new factor is published first, then the cursor is reset.
                event.setValue(factor);
            }
        }
        // The cursor reset runs whether or not a view model was found, so a scale change always
        // resets it when a manager exists.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance != null) {
            instance.getAnnoCursorMgr().resetCursor();
        }
    }

    @Override
    public void updateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Pair<Boolean, Boolean>> event = viewModel.getAnnoNewUpdateUndoRedoStatus();
            if (event != null) {
                // Pair first is canUndo and second is canRedo; for example canUndo true, canRedo
                // false gives Pair(true, false).
                event.setValue(new Pair<>(canUndo, canRedo));
            }
        }
    }

    @Override
    public void startWBMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // Unlike endWBMenu, which sets a Void channel, the start of the menu calls a view
            // model method directly.
            viewModel.startWBMenu();
        }
    }

    @Override
    public void endWBMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Void> event = viewModel.getAnnoNewEndWBMenu();
            if (event != null) {
                event.setValue(null);
            }
        }
    }

    @Override
    public void showWhiteboardWnd(int wbAction) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewShowWnd();
            if (event != null) {
                // The whiteboard action code is forwarded unchanged; showing and hiding use two
                // separate channels.
                event.setValue(wbAction);
            }
        }
    }

    @Override
    public void hideWhiteboardWnd(int wbAction) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewHideWnd();
            if (event != null) {
                event.setValue(wbAction);
            }
        }
    }

    @Override
    public void doLoading(boolean isShow, int percentage) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Pair<Boolean, Integer>> event = viewModel.getAnnoNewDoLoading();
            if (event != null) {
                // Pair first is whether to show and second is the percentage, so a load at 40
                // percent arrives as Pair(true, 40).
                event.setValue(new Pair<>(isShow, percentage));
            }
        }
    }

    @Override
    public void onDocTitleUpdated(String title) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<String> event = viewModel.getAnnoNewOnDocTitleUpdated();
            if (event != null) {
                event.setValue(title);
            }
        }
    }

    @Override
    public void onFollowerJoined() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Void> event = viewModel.getAnnoNewOnFollowerJoined();
            if (event != null) {
                // Follower joined and follower left are separate Void signals, so neither carries
                // the follower's identity.
                event.setValue(null);
            }
        }
    }

    @Override
    public void onFollowerLeft() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Void> event = viewModel.getAnnoNewOnFollowerLeft();
            if (event != null) {
                event.setValue(null);
            }
        }
    }

    @Override
    public void onFollowStatusUpdated(AnnotationProtos.FollowStatusUpdatedInfo info) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<AnnotationProtos.FollowStatusUpdatedInfo> event = viewModel.getAnnoNewOnFollowStatusUpdated();
            if (event != null) {
                // The protobuf message is handed on as received, without being inspected.
                event.setValue(info);
            }
        }
    }

    @Override
    public void onUserRoleChanged(int userId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // User role, join and leave events go to view model methods, not channels, so the view
            // model decides what to publish.
            viewModel.onUserRoleChanged(userId);
        }
    }

    @Override
    public void onCurrentUserUpdate() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Void> event = viewModel.getAnnoNewCurrentUserUpdate();
            if (event != null) {
                event.setValue(null);
            }
        }
    }

    @Override
    public void onUserJoined(int userId, int userRole) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserJoined(userId, userRole);
        }
    }

    @Override
    public void onUserLeft(int userId, int userRole) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserLeft(userId, userRole);
        }
    }

    @Override
    public void notifyUI(int key, int x, int y) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // The key and the coordinates pass through unchanged.
            viewModel.notifyUI(key, x, y);
        }
    }

    @Override
    public void onUserSummoned(List<AnnotationProtos.AnnoUserInfo> userInfoList) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<List<AnnotationProtos.AnnoUserInfo>> event = viewModel.getAnnoNewOnUserSummoned();
            if (event != null) {
                // The received list object itself is set on the channel.
                event.setValue(userInfoList);
            }
        }
    }

    @Override
    public void setExportDisable(boolean disable) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Boolean> event = viewModel.getAnnoNewSetExportDisable();
            if (event != null) {
                event.setValue(disable);
            }
        }
    }

    @Override
    public void onAsyncRespondUserAvatar(int errorType, String userId, String path) {
        // The log line carries no arguments; the error type and path appear only in the view model
        // call.
        ZMLog.d(TAG, "onAsyncRespondUserAvatar: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onAsyncRespondUserAvatar(errorType, userId, path);
        }
    }

    @Override
    public void onAsyncRespondDeleteWhiteboard(int errorType) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewOnRespondDeleteWhiteboard();
            if (event != null) {
                event.setValue(errorType);
            }
        }
    }

    @Override
    public void onAsyncRespondSharing(int errorType) {
        ZMLog.d(TAG, "onAsyncRespondSharing: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewOnResponseSharing();
            if (event != null) {
                event.setValue(errorType);
            }
        }
    }

    @Override
    public void onAsyncRespondShareLink(int result, String sharingUrl, int endCondition, int availableTime) {
        // The URL, end condition and available time are logged, but the result code is not.
        ZMLog.d(TAG, "onAsyncRespondShareLink: %1$s, %2$d, %3$d", sharingUrl, endCondition, availableTime);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<AsyncRespondShareLinkEvent> event = viewModel.getAnnoNewOnResponseSharingLink();
            if (event != null) {
                // All four response values travel together in one event object.
                event.setValue(new AsyncRespondShareLinkEvent(result, sharingUrl, endCondition, availableTime));
            }
        }
    }

    @Override
    public void onAsyncRespondDASUserList(int errorType, List<AnnotationProtos.AnnoUserInfo> userInfoList, String searchFilter) {
        // A null list is logged with an empty string where the size would be; the null list is
        // still forwarded.
        ZMLog.d(TAG, "onAsyncRespondDASUserList: %1$s, accountName:%2$s", userInfoList != null ? userInfoList.size() : "", searchFilter);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onAsyncRespondDASUserList(errorType, userInfoList, searchFilter);
        }
    }

    @Override
    public void onAsyncRespondQueryUsers(int errorType, String queryContent, List<AnnotationProtos.CloudWBContact> contacts) {
        // A null contacts list is logged with an empty string in place of its size.
        ZMLog.d(TAG, "onAsyncRespondQueryUsers: %1$s, filter:%2$s", contacts != null ? contacts.size(): "", queryContent);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // Only the query text and the contacts reach the view model; errorType appears in
            // neither the log nor this call.
            viewModel.onAsyncRespondQueryUsers(queryContent, contacts);
        }

    }

    @Override
    public void onAsyncRespondDASUserRemove(int errorType) {
        ZMLog.d(TAG, "onAsyncRespondDASUserRemove: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Integer> event = viewModel.getAnnoNewOnResponseUserRemove();
            if (event != null) {
                // Only the error code is published for a removal.
                event.setValue(errorType);
            }
        }
    }

    @Override
    public void onAsyncRespondChangingDASUserRole(int errorType, List<AnnotationProtos.CloudWBUser> userList) {
        ZMLog.d(TAG, "onAsyncRespondChangingDASUserRole: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Pair<Integer, List<AnnotationProtos.CloudWBUser>>> event = viewModel.getAnnoNewOnResponseChangeDASUserRole();
            if (event != null) {
                // Pair first is the error code and second is the returned user list, for example
                // Pair(0, users).
                event.setValue(new Pair<>(errorType, userList));
            }
        }
    }
}
