/*
 * Binds collaborator items to rows in the whiteboard share list: it sets the name and role label,
 * decides whether the permission row can be tapped, and loads a rounded avatar. Taps on the
 * llPermission child view are registered for child-click callbacks. Row binding happens in
 * convert, which reads the local user's rights through AnnoUtil for every row.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUtil;

import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.BaseRecyclerAdapter;
import us.zoom.proguard.BaseViewHolder;
import us.zoom.proguard.ImageLoader;
import us.zoom.proguard.ImageRequest;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareAdapter extends BaseRecyclerAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {

    /**
     * Built once from the app context's white colour; stays null if the app context is not yet
     * available, and convert tries again.
     */
    private ImageRequest.CornerParam mCornerParam;

    public ZmWhiteboardShareAdapter(@Nullable List<ZmWhiteboardShareUserItem> data) {
        super(R.layout.zm_whiteboard_share_item, data);
        addChildClickViewIds(R.id.llPermission);

        initCornerParam();
    }

    private void initCornerParam() {
        if (mCornerParam != null) {
            return;
        }
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        // The corner settings for every avatar load: 0.32 rounding, a white colour and a true
        // flag, shared by all rows.
        mCornerParam = new ImageRequest.CornerParam(0.32f, context.getResources().getColor(R.color.zm_v1_white), true, 0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ZmWhiteboardShareUserItem item) {
        if (item == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }

        // When this flag is true, the arrow is passed to setGone and the permission row is
        // disabled; a false value shows the arrow and lets the row be tapped.
        boolean isRightArrowVisible = false;

        // The row is locked when the local user cannot change roles, when the local role number is
        // above the item's (e.g. local 3, item 2), or when the item's role is 0; e.g. local 2 with
        // item 3 and role changes allowed stays tappable.
        if (!AnnoUtil.canChangeCollaboratorsRole()
                || AnnoUtil.getCDCUserRole() > item.getRole()
                || item.getRole() == 0) {
            isRightArrowVisible = true;
        }

        helper.setText(R.id.tvUserName, item.getUserName())
                .setText(R.id.tvUserPermission, ZmWhiteboardShareHelper.getUserRoleString(context, item.getRole()))
                .setGone(R.id.ivRightArrow, isRightArrowVisible)
                .setEnabled(R.id.llPermission, !isRightArrowVisible);

        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);

        // Before layout the avatar has zero size, so 24dp is used for each missing dimension
        // instead.
        int width = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : DimensionUtil.dip2px(context, 24.0f);
        int height = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : DimensionUtil.dip2px(context, 24.0f);

        if (mCornerParam == null) {
            initCornerParam();
        }

        // Loads the avatar from its path with rounded corners; the name and user id are passed
        // along with the request, and the two drawables are used as fallbacks.
        ImageLoader.getInstance().load(
                new ImageRequest(
                        ivAvatar,
                        width,
                        height,
                        R.drawable.zm_ic_whiteboard_share_avatar_default,
                        item.getShowAvatarPath(),
                        item.getUserName(),
                        item.getUserId(),
                        mCornerParam
                ),
                0,
                true,
                R.drawable.zm_no_avatar
        );
        ivAvatar.setContentDescription(item.getUserName());
    }


}
