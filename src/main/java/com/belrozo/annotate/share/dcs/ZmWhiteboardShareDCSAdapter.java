/*
 * List adapter that binds each share user item to a row. Each row shows the name, the role text in
 * parentheses, the avatar, and a follow button whose label and style depend on the item's
 * capability. The constructor flag hides both the follow button and the permission text. Taps on
 * the follow button go to the adapter's child-click listener.
 */
package com.belrozo.annotate.share.dcs;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZDCUtil;
import com.belrozo.annotate.share.ZmWhiteboardShareHelper;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.List;

import us.zoom.proguard.BaseItemAdapter;
import us.zoom.proguard.BaseItemHolder;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSAdapter extends BaseItemAdapter<ZmWhiteboardShareUserItem, BaseItemHolder> {
    private final boolean showCapablityAndPermission;

    public ZmWhiteboardShareDCSAdapter(List<ZmWhiteboardShareUserItem> data, boolean showCapablityAndPermission) {
        super(R.layout.zm_whiteboard_share_dcs_item, data);
        // tvFollow is registered for child clicks, so taps on it reach the
        // OnItemChildClickListener that ZmWhiteboardShareDCSView sets.
        addChildClickViewIds(R.id.tvFollow);
        this.showCapablityAndPermission = showCapablityAndPermission;
    }

    @Override
    protected void convert(@NonNull BaseItemHolder helper, ZmWhiteboardShareUserItem item) {
        if (item == null) {
            return;
        }

        Context context = helper.itemView.getContext();
        if (null == context) {
            return;
        }

        helper.setText(R.id.tvUserName, item.getUserName());
        // The role number is turned into text by ZmWhiteboardShareHelper and wrapped in
        // parentheses, for example "(" + text + ")".
        helper.setText(R.id.tvUserPermission, String.format("(%s)", ZmWhiteboardShareHelper.getUserRoleString(context, item.getRole())));

        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        // getDimension returns pixels as a float, and the cast drops the fraction before the size
        // goes to loadAvatar.
        int with = (int) context.getResources().getDimension(R.dimen.zm_whiteboard_share_item_avatar_size);
        ZDCUtil.loadAvatar(ivAvatar, item, with);
        ivAvatar.setContentDescription(item.getUserName());

        // Capabilities 0 and 1 get the same label. Any value other than 0, 1, 2 or 4 sets no label
        // here.
        switch (item.getCapablity()) {
            case 2: {
                helper.setText(R.id.tvFollow, context.getString(R.string.zm_wb_follow_mode_following_you_383781));
                break;
            }
            case 1: {
                helper.setText(R.id.tvFollow, context.getString(R.string.zm_wb_follow_mode_follw_383781));
                break;
            }
            case 4: {
                helper.setText(R.id.tvFollow, context.getString(R.string.zm_wb_follow_mode_invita_all_to_follw_383781));
                break;
            }
            case 0: {
                helper.setText(R.id.tvFollow, context.getString(R.string.zm_wb_follow_mode_follw_383781));
                break;
            }
        }

        // Every non-zero capability is styled as an active blue button. Capability 0 gets the
        // disabled text color and drawable resource 0.
        if (item.getCapablity() != 0) {
            helper.setTextColor(R.id.tvFollow, context.getResources().getColor(R.color.zm_v2_btn_blue_text_color));
            helper.setBackgroundResource(R.id.tvFollow, R.drawable.zm_v2_bg_medium_text_btn_light);
        } else {
            helper.setTextColor(R.id.tvFollow, context.getResources().getColor(R.color.zm_text_disable));
            helper.setDrawableResource(R.id.tvFollow, 0);
        }

        // When showCapablityAndPermission is true, both the follow button and the permission text
        // are hidden. ZmWhiteboardShareDCSView passes true.
        helper.setVisible(R.id.tvFollow, !showCapablityAndPermission);
        helper.setVisible(R.id.tvUserPermission, !showCapablityAndPermission);


        // The divider flag is true only for the row at adapter position 0.
        helper.setVisibleFlag(R.id.divider, helper.getBindingAdapterPosition() == 0);
    }
}
