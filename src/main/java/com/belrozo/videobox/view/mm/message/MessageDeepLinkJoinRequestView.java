/*
 * Renders a chat message about a deep-link request to join a channel, with approve and decline
 * buttons. Each constructor calls initView, which inflates the layout, caches the child views and
 * wires both buttons. setMessageItem reads the type stored by setDeepLinkRequestType, so that
 * setter must run before the item is bound. The type picks the message text and whether the
 * buttons show. A button click sends one approve or deny call through the deep link manager. It
 * then registers a listener on the shared DeepLinkV2ManagerUI instance that waits for the callback
 * carrying the returned request id and shows an error toast on a non-zero code.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;
import com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.lang.ref.WeakReference;

import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.MessageBackgroundDrawable;
import us.zoom.proguard.AvatarParamsFactory;
import us.zoom.uicommon.widget.view.PListNameRoleLayout;
import us.zoom.uicommon.widget.view.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * 加入私有群组
 */
public class MessageDeepLinkJoinRequestView extends AbsMessageView {

	/**
	 * Title row, forced visible by every request type in setMessageItem.
	 */
	private PListNameRoleLayout titleLayout;

	private LinearLayout messageBodyLayout;

	/**
	 * The four message variants; REQUEST is the only one that leaves the approve and decline
	 * buttons visible.
	 */
	public enum DeepLinkRequestType{
		REQUEST, APPROVED, DECLINED, ADDED
	}

	@Nullable
	private DeepLinkRequestType requestType;

	@Nullable
	private MMMessageItem messageItem;

	private LinearLayout messagePanel;
	private LinearLayout buttonPanel;
	private TextView messageTextView; 
	private TextView screenNameView; 
	private AvatarView avatarView;

	public MessageDeepLinkJoinRequestView(Context context) {
		super(context);
		initView();
	}

	public MessageDeepLinkJoinRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MessageDeepLinkJoinRequestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Runs from every constructor, so all view fields are set before setMessageItem. The listeners
	 * are attached once and read messageItem only when clicked, so they act on the item bound most
	 * recently.
	 */
	private void initView() {
		View.inflate(getContext(), R.layout.zm_message_deeplink_join_request, this);
		titleLayout = (PListNameRoleLayout) this.findViewById(R.id.zm_message_list_item_title_linear);
		messageBodyLayout = this.findViewById(R.id.message_body);
		avatarView = (AvatarView)findViewById(R.id.avatarView);
		messagePanel = this.findViewById(R.id.panelMessage); 
		buttonPanel = this.findViewById(R.id.panelButton); 
		messageTextView = this.findViewById(R.id.txtMessage); 
		screenNameView = this.findViewById(R.id.txtScreenName);
		Button btnApprove = this.findViewById(R.id.btnApprove);
		Button btnDecline = this.findViewById(R.id.btnDecline);
		btnApprove.setOnClickListener(getListenerJoinApprove());
		btnDecline.setOnClickListener(getListenerJoinDecline());
	}

	public void setDeepLinkRequestType(@Nullable DeepLinkRequestType requestType) {
		this.requestType = requestType;
	}

	/**
	 * Used for both plain and link text in setMessageItem, so links take the same color as the
	 * message.
	 */
	protected int getTextColor() {
		return getResources().getColor(R.color.zm_v2_txt_primary);
	}

	@Override
	public void setMessageItem(@Nullable MMMessageItem messageItem) {
		this.messageItem = messageItem;
		// The background is rebuilt on every bind, but its style does not depend on the item.
		updateBackground();

		// The avatar is updated only when metadata exists; otherwise the avatar view is left as it
		// was.
		ZmBuddyMetaInfo zmBuddyMetaInfo = messageItem.buddyMetaInfo;
		if (zmBuddyMetaInfo != null) {
			avatarView.showAvatar(AvatarParamsFactory.fromBuddyMetaInfo(zmBuddyMetaInfo));
		}

		// While a meeting is active, the conference screen name replaces the chat screen name.
		if (ConfStatusHelper.getInstance().isInConf()) {
            screenNameView.setText(messageItem.getConfScreenName());
        } else {
            screenNameView.setText(messageItem.getScreenName());
        }
 
		// This movement method lets links inside the message text respond to taps.
		messageTextView.setMovementMethod(ZMTextView.ClickableMovementMethod.getInstance());
		messageTextView.setTextColor(getTextColor());
		messageTextView.setLinkTextColor(getTextColor());
		// Each branch sets the text and forces the title and body visible. Only REQUEST shows
		// buttonPanel, so an APPROVED item bound after a REQUEST item hides the buttons again.
		switch (requestType) {
			case REQUEST:
				messageTextView.setText(R.string.zm_deeplink_private_channel_request_message_380105);
				buttonPanel.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(VISIBLE);
				messageBodyLayout.setVisibility(VISIBLE);
				break;
			case APPROVED:
				messageTextView.setText(R.string.zm_deeplink_private_channel_approve_message_380105);
				buttonPanel.setVisibility(View.GONE);
				titleLayout.setVisibility(VISIBLE);
				messageBodyLayout.setVisibility(VISIBLE);
				break;
			case DECLINED:
				messageTextView.setText(R.string.zm_deeplink_private_channel_decline_message_380105);
				buttonPanel.setVisibility(View.GONE);
				titleLayout.setVisibility(VISIBLE);
				messageBodyLayout.setVisibility(VISIBLE);
				break;
			case ADDED:
				// With a sender name such as "Ann", the name is formatted into the added-message
				// string. A null or empty name uses a separate resource string instead.
				if (StringUtils.isEmptyOrNull(messageItem.getSenderName())) {
					messageTextView.setText(R.string.zm_deeplink_private_channel_added_message_empty_name_380105);
				} else {
					messageTextView.setText(String.format(getContext().getString(R.string.zm_deeplink_private_channel_added_message_380105), messageItem.getSenderName()));
				}
				buttonPanel.setVisibility(View.GONE);
				titleLayout.setVisibility(VISIBLE);
				messageBodyLayout.setVisibility(VISIBLE);
				break;
		}
		setupReactionLabelAndAvatarView(messageItem);
	}

	private void updateBackground() {
		// setBackground exists from API 16 (JELLY_BEAN); older releases fall back to
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			messagePanel.setBackground(getMessageBackgroundDrawable());
		} else {
			messagePanel.setBackgroundDrawable(getMessageBackgroundDrawable());
		}
	}

	@Nullable
	@Override
    public Rect getMessageLocationOnScreen() {
        return null;
    }

	@Override
	public void setMessageItem(@Nullable MMMessageItem messageItem, boolean isTranslation) {
		// The translation flag is ignored; both overloads bind the same way.
		setMessageItem(messageItem);
	}

	@Override
	public ReactionLabelsView getReactionLabelView() {
		return null;
	}

	@Override
	public AvatarView getAvatarView() {
		return this.avatarView;
	}

	@Nullable
	@Override
	public MMMessageItem getMessageItem() {
		return messageItem;
	}

	private View.OnClickListener getListenerJoinApprove() {
		return v -> {
			// A click before any item is bound, or on an item with no sender JID, does nothing.
			if (messageItem == null || messageItem.senderJid == null) {
				return;
			}
			ZoomMessenger zoomMessenger = messageItem.getZoomInstance().getZoomMessenger();
			DeepLinkV2Manager deepLinkManager = null;
			if(zoomMessenger != null) {
				deepLinkManager = zoomMessenger.getDeepLinkManager();
			}
			Context context = getContext();
			if (deepLinkManager == null || context == null) {
				return;
			}
			// zoomMessenger cannot be null here, because a non-null deepLinkManager came from it.
			// With a bad connection, the error toast shows and no request is sent.
			if (!zoomMessenger.isConnectionGood()) {
				ToastUtil.show(context.getString(R.string.zm_deeplink_private_channel_approve_or_decline_error_380105), 1);
				return;
			}
			//返回的result中可以获取到id，后续用于检测是哪次调用
			String requestId = deepLinkManager.approveJoinRequest(messageItem.sessionId, messageItem.senderJid, messageItem.timestamp);

			// The context is held weakly because the listener lives in the singleton until its
			// callback arrives. If the context has been collected by then, no toast is shown.
			WeakReference<Context> contextReference = new WeakReference<>(context);
			DeepLinkV2ManagerUI.getInstance().addListener(new DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener() {
				@Override
				public void onJoinRequestCallback(String id, int code) {
					// Callbacks for other request ids are ignored. The listener removes itself
					// only when its own id arrives.
					if (!StringUtils.isSameString(id, requestId)) {
						return;
					}
					DeepLinkV2ManagerUI.getInstance().removeListener(this);
					Context c = contextReference.get();
					// Code 0 shows nothing. Any other code shows the same toast used for a bad
					// connection.
					if(code != 0 && c != null) {
						ToastUtil.show(c.getString(R.string.zm_deeplink_private_channel_approve_or_decline_error_380105), 1);
					}
				}
			});
		};
	}

	/**
	 * Same flow as getListenerJoinApprove, except that it calls denyJoinRequest.
	 */
	private View.OnClickListener getListenerJoinDecline() {
		return v -> {
			if (messageItem == null || messageItem.senderJid == null) {
				return;
			}
			ZoomMessenger zoomMessenger = messageItem.getZoomInstance().getZoomMessenger();
			DeepLinkV2Manager deepLinkManager = null;
			if(zoomMessenger != null) {
				deepLinkManager = zoomMessenger.getDeepLinkManager();
			}
			Context context = getContext();
			if (deepLinkManager == null || context == null) {
				return;
			}
			if (!zoomMessenger.isConnectionGood()) {
				ToastUtil.show(context.getString(R.string.zm_deeplink_private_channel_approve_or_decline_error_380105), 1);
				return;
			}
			//返回的result中可以获取到id，后续用于检测是哪次调用
			String requestId = deepLinkManager.denyJoinRequest(messageItem.sessionId, messageItem.senderJid, messageItem.timestamp);

			WeakReference<Context> contextReference = new WeakReference<>(context);
			DeepLinkV2ManagerUI.getInstance().addListener(new DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener() {
				@Override
				public void onJoinRequestCallback(String id, int code) {
					if (!StringUtils.isSameString(id, requestId)) {
						return;
					}
					DeepLinkV2ManagerUI.getInstance().removeListener(this);
					Context c = contextReference.get();
					if(code != 0 && c != null) {
						ToastUtil.show(c.getString(R.string.zm_deeplink_private_channel_approve_or_decline_error_380105), 1);
					}
				}
			});
		};
	}

	private Drawable getMessageBackgroundDrawable() {
		// A fixed style value with all four flags true; nothing here depends on the bound item.
		int sentOrReceived = 6;

		return new MessageBackgroundDrawable(getContext(), sentOrReceived, true, true, true, true);
	}
}
