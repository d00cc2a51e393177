/*
 * Connects a DeepLinkViewModel to a screen by observing its action and error LiveData under the
 * given lifecycle owner and listening for the join-channel fragment result. Open actions are
 * stored as pending on the view model, and the screen is then dismissed. Public-channel joins
 * either show JoinChannelDialog or call prepareBypassJoin directly. Private-channel invites open a
 * request list, and request outcomes and errors appear as toasts or alert messages. Event wrappers
 * already marked handled are skipped.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.deeplink.DeepLinkViewModel.Action
import com.belrozo.videobox.deeplink.DeepLinkViewModel.ActionType
import com.belrozo.videobox.deeplink.DeepLinkViewModel.ErrorType
import com.belrozo.videobox.view.mm.MMZoomXMPPRoom
import us.zoom.proguard.ActivityUtil
import us.zoom.proguard.AlertDialogHelper
import us.zoom.proguard.JoinChannelDialog
import us.zoom.proguard.ObjectUtil
import us.zoom.proguard.ToastUtil
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

fun setupDeepLinkViewModelHelper(
    context: Context,
    deepLinkViewModel: DeepLinkViewModel,
    lifecycleOwner: LifecycleOwner,
    childFragmentManager: FragmentManager,
    sessionId: String?,
    dismiss: () -> Unit,
) {
    deepLinkViewModel.actionResult.observe(lifecycleOwner) { e ->
        if (ActivityUtil.isActivityDestroyed(context)) {
            // Leaving before getContentIfNotHandled keeps the event unconsumed, so no dialog or
            // toast is built against a destroyed activity.
            return@observe
        }
        // getContentIfNotHandled consumes the action. Using the when as ObjectUtil.exhaustive's
        // argument makes it an expression, so every ActionType must be listed.
        e?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.let { action ->
            ObjectUtil.exhaustive(when (action.actionType) {
                // All four open actions follow the same two steps: set the action as pending on
                // the view model, then dismiss.
                ActionType.OpenGroupChat -> {
                    deepLinkViewModel.setPendingAction(action)
                    dismiss()
                }
                ActionType.OpenChat -> {
                    deepLinkViewModel.setPendingAction(action)
                    dismiss()
                }
                ActionType.OpenGroupMessage -> {
                    deepLinkViewModel.setPendingAction(action)
                    dismiss()
                }
                ActionType.OpenMessage -> {
                    deepLinkViewModel.setPendingAction(action)
                    dismiss()
                }
                // OpenAddContact is accepted but has no effect here.
                ActionType.OpenAddContact -> {}
                // The dialog appears only when the action has a session id. Its request key
                // matches the fragment-result listener registered below, which finishes the join.
                ActionType.OpenJoinPublicChannel -> {
                    action.sessionId?.let {
                        JoinChannelDialog.show(
                            childFragmentManager,
                            it,
                            action.groupName,
                            "join_from_chat",
                            30
                        )
                    }
                }
                // prepareBypassJoin receives the session id as is, even when null, and the screen
                // then closes.
                ActionType.BypassJoinPublicChannel -> {
                    deepLinkViewModel.prepareBypassJoin(action.sessionId)
                    dismiss()
                }
                // Shows a two-item list: index 0 sends the join request, and index 1 (cancel) only
                // closes the list.
                ActionType.NotJoinedPrivateChannel -> {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.zm_deeplink_private_channel_you_are_invited_to_join_a_channel_380105)
                    val labels = arrayOf(
                        context.resources.getString(
                            R.string.zm_deeplink_private_channel_send_request_to_join_380105
                        ),
                        context.resources.getString(
                            R.string.zm_deeplink_private_channel_cancel_380105
                        )
                    )
                    builder.setItems(labels) { di, which -> onJoinChoiceClicked(action, deepLinkViewModel, di, which) }
                    builder.create().show()
                }
                // The three request outcomes are reported only as long toasts, and the screen
                // stays open.
                ActionType.RequestedJoining -> {
                    ToastUtil.showToast(
                        R.string.zm_deeplink_private_channel_request_to_join_channel_was_sent_380105,
                        Toast.LENGTH_LONG
                    )
                }
                ActionType.FailedRequestedJoining -> {
                    ToastUtil.showToast(
                        R.string.zm_deeplink_private_channel_request_to_join_channel_wasnt_sent_380105,
                        Toast.LENGTH_LONG
                    )
                }
                ActionType.RequestedJoiningMultiple -> {
                    ToastUtil.showToast(
                        R.string.zm_deeplink_private_channel_request_multiple_error_44193,
                        Toast.LENGTH_LONG
                    )
                }
            })
        }
    }

    // Each error type maps to a message resource, and the other-org variants reuse their plain
    // counterparts' messages. OtherAccount, InvalidParameter and Unknown map to null, so they are
    // consumed without showing anything.
    deepLinkViewModel.errorResult.observe(lifecycleOwner) { e ->
        e?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.let { errorType ->
            ObjectUtil.exhaustive(when (errorType) {
                ErrorType.InvalidLink -> R.string.zm_deeplink_error_no_message_314719
                ErrorType.NoChannel -> R.string.zm_deeplink_error_no_channel_314719
                ErrorType.NoChat -> R.string.zm_deeplink_error_no_chat_356146
                ErrorType.BrokenLink -> R.string.zm_deeplink_error_wrong_url_314719
                ErrorType.OtherAccount -> null
                ErrorType.NoChannelOtherOrg -> R.string.zm_deeplink_error_no_channel_314719
                ErrorType.InvalidLinkOtherOrg -> R.string.zm_deeplink_error_no_message_314719
                ErrorType.NoChatOtherOrg -> R.string.zm_deeplink_error_no_chat_356146
                ErrorType.InvalidParameter -> null
                ErrorType.Unknown -> null
            })?.let { messageId ->
                if (context is ZMActivity) {
                    // The alert is shown only for a ZMActivity context; for any other context, the
                    // error is dropped silently.
                    AlertDialogHelper.showMessage(context, messageId, R.string.zm_btn_ok)
                }
            }
        }
    }

    // Handles a join confirmed in JoinChannelDialog. The listener is tied to lifecycleOwner, so
    // results are delivered only while that owner is started.
    childFragmentManager.setFragmentResultListener(
        "join_from_chat",
        lifecycleOwner
    ) { requestKey, result ->
        val room = result.getSerializable("room") as MMZoomXMPPRoom?
        if ("join_from_chat" == requestKey && room != null) {
            // Only a result with a non-null room under the "room" key reaches this point, and the
            // room's jid is used as the bypass-join id.
            deepLinkViewModel.prepareBypassJoin(room.jid)
            dismiss()
        }
    }
}

/**
 * Click handler for the private-channel invite list.
 */
private fun onJoinChoiceClicked(action: Action, deepLinkViewModel: DeepLinkViewModel, di: DialogInterface, which: Int) {
    // Position 0 is the send-request label, and it calls requestJoin only when the action has a
    // session id. Cancel needs no work, since tapping an item dismisses the list.
    if (which == 0) {
        action.sessionId?.let { sessionId -> deepLinkViewModel.requestJoin(sessionId) }
    }
}
