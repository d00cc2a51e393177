/*
 * Helpers shared by the whiteboard share screens: turning role and link-permission codes into
 * display strings, and closing every share-related dialog in an activity. Unknown codes give an
 * empty string instead of throwing.
 */
package com.belrozo.annotate.share;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.follow.FollowAllUserListFragment;
import com.belrozo.annotate.more.ZmWhiteboardMoreActionsFragment;
import com.belrozo.annotate.more.ZmWhiteboardMoreActionsViewFragment;
import com.belrozo.annotate.more.ZmWhiteboardMoveToTrashConfirmDialog;

import java.util.List;

import us.zoom.videomeetings.R;

public class ZmWhiteboardShareHelper {

    /**
     * Role 0 gives the owner label and 1 the co-owner label; any code outside 0 to 4 gives "".
     */
    public static String getUserRoleString(Context context, int role) {
        switch (role) {
            case 0:
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_owner_289013);
            case 1:
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_co_owner_289013);
            case 2:
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_editor_289013);
            case 3:
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_commenter_289013);
            case 4:
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_viewer_289013);
            default:
                return "";
        }
    }

    /**
     * Every level checks the same permission codes 2, 3 and 4, so a permission that misses at its
     * own level misses at the later levels too and ends at "". For example, level 0 with
     * permission 5 goes through the level 1 and level 2 checks and returns "". orgName is used
     * only by level 1 strings, so it may be anything for levels 0 and 2.
     */
    public static String getShareLinkString(Context context, int level, int permission, String orgName) {
        // unmatched permissions fall through to the next level's checks
        switch (level) {
            case 0:
                if (permission == 4) {
                    return context.getString(R.string.zm_wb_share_dialog_link_invited_view_289013);
                } else if (permission == 3) {
                    return context.getString(R.string.zm_wb_share_dialog_link_invited_comment_289013);
                } else if (permission == 2) {
                    return context.getString(R.string.zm_wb_share_dialog_link_invited_edit_289013);
                }
            case 1:
                if (permission == 4) {
                    return context.getString(R.string.zm_wb_share_dialog_link_my_org_view_289013, orgName);
                } else if (permission == 3) {
                    return context.getString(R.string.zm_wb_share_dialog_link_my_org_comment_289013, orgName);
                } else if (permission == 2) {
                    return context.getString(R.string.zm_wb_share_dialog_link_my_org_edit_289013, orgName);
                }
            case 2:
                if (permission == 4) {
                    return context.getString(R.string.zm_wb_share_dialog_link_anyone_view_289013);
                } else if (permission == 3) {
                    return context.getString(R.string.zm_wb_share_dialog_link_anyone_comment_289013);
                } else if (permission == 2) {
                    return context.getString(R.string.zm_wb_share_dialog_link_anyone_edit_289013);
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Dismisses every ZmBaseWhiteboardShareDialog found among the fragments of the activity's
     * support fragment manager, then asks four other classes to dismiss their own dialogs. The
     * scan covers only that manager's own fragments, not nested child fragments.
     */
    public static void hideAllShareDialog(@NonNull FragmentActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : all) {
            if (fragment instanceof ZmBaseWhiteboardShareDialog) {
                ((ZmBaseWhiteboardShareDialog) fragment).dismiss();
            }
        }
        ZmWhiteboardMoreActionsFragment.dismissDialog(activity);
        ZmWhiteboardMoreActionsViewFragment.dismissDialog(activity);
        ZmWhiteboardMoveToTrashConfirmDialog.dismissDialog(activity);
        FollowAllUserListFragment.dismissDialog(activity);
    }

}
