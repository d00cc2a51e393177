/*
 * Received-message variant of the mail-style chat bubble. It inflates the receive layout and picks
 * the bubble background from the pinned, highlighted, starred and search-result flags. After the
 * base class binds an item, it marks the decrypting and failed states. In a starred or pinned
 * list, setStarredMessage hides the normal title views, and setOtherInfo inflates a header stub on
 * first use and fills in its avatar, sender name, time, star or pin button and more-options
 * button. Each click handler captures the item bound at that time and passes it to listeners
 * supplied by the base class.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.util.List;

import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.MessageBackgroundDrawable;
import us.zoom.proguard.GroupNameUtils;
import us.zoom.proguard.AvatarParamsFactory;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMailReceiveView extends MessageMailView {
	/**
	 * Normal title row, hidden in starred and pinned lists and shown again otherwise.
	 */
	private ViewGroup titleContainer;
	private LinearLayout starredTitleLayout;
	/**
	 * Null until setOtherInfo first inflates the messageHeader stub. After that it is reused and
	 * only made visible again.
	 */
	private LinearLayout headerLayout;
	/**
	 * Shows either the thread-origin label or the reply count for starred and pinned items.
	 */
	private TextView starDescView;
	
	public MessageMailReceiveView(Context context) {
		super(context);
	}

	public MessageMailReceiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageMailReceiveView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void inflateLayout() {
		View.inflate(getContext(), R.layout.zm_message_mail_receive_view, this);
	}
	
	@Override
	protected void initViews() {
		// The base views are looked up first, then the views that only the receive layout has.
		super.initViews();
		titleContainer = (ViewGroup) this.findViewById(R.id.zm_message_list_item_title_linear);
		starredTitleLayout = (LinearLayout)this.findViewById(R.id.zm_starred_message_list_item_title_linear);
		starDescView = (TextView) this.findViewById(R.id.txtStarDes);
	}

	@Override
	protected Drawable getMesageBackgroudDrawable() {
		// With no bound item, no background drawable is returned.
		if (messageItem == null) {
			return null;
		}
		int sentOrReceived = 0;
		
		// Pinned or highlighted takes precedence and uses style 5 with the border form. A starred
		// item with session type 1, or a search result, keeps style 0 in the same six-argument
		// form. Every other item uses the four-argument form.
		if ((messageItem.isPinned || messageItem.isHighlighted)) {
			sentOrReceived = 5;
			return new MessageBackgroundDrawable(getContext(), sentOrReceived, messageItem.isSelected, false, true, messageItem.showBorder);
		} else if ((messageItem.inStarredList && messageItem.sessionType == 1) || messageItem.isSearchResult) {
			return new MessageBackgroundDrawable(getContext(), sentOrReceived, messageItem.isSelected, false, true, messageItem.showBorder);
		} else {
			return new MessageBackgroundDrawable(getContext(), sentOrReceived, messageItem.isSelected, true);
		}
	}
	
	/**
	 * Shows the progress bar and blocks clicks on the message and mail panels while the flag is
	 * set. Each view is null-checked.
	 */
	public void setDecrypting(boolean isDyptring){
		if (progressBar != null){
			progressBar.setVisibility(isDyptring ? View.VISIBLE : View.GONE);
		}
		if (messageView != null){
			messageView.setClickable(!isDyptring);
		}
		if (mailPanelView != null){
			mailPanelView.setClickable(!isDyptring);
		}
	}
	
	public void setFailed(boolean isFailed) {
		// Delegates to the base setStatusImage with the failure icon.
		setStatusImage(isFailed, R.drawable.zm_mm_msg_state_fail);
	}
	
	/* (non-Javadoc)
	 * @see com.belrozo.videobox.view.mm.message.MessageMailView#setMessageItem(com.belrozo.videobox.view.mm.MMMessageItem)
	 */
	@Override
	public void setMessageItem(MMMessageItem messageItem) {
		// The base class binds first, then these flags override the progress and click state. For
		// example, an encrypted item in state 3 shows progress and ignores taps, and state 11 or
		// 13 shows the fail icon.
		super.setMessageItem(messageItem);
		// decrypting state
		setDecrypting(messageItem.isEncrypted && messageItem.messageState == 3);

		// state failed
		setFailed(messageItem.messageState == 11
				|| messageItem.messageState == 13);
		
		setStarredMessage(messageItem);
	}
	
	@Override
	public void setStarredMessage(final MMMessageItem messageItem) {
		// In starred or pinned lists, the message and big-emoji views stop taking focus and
		// clicks. The regular title, title line and external-user views are hidden, and the header
		// is built instead.
		if (messageItem.inStarredList || messageItem.inPinnedList) {
			if(messageView != null){
				messageView.setFocusable(false);
				messageView.setClickable(false);
			}
             if(bigEmojiMessageView != null){
                 bigEmojiMessageView.setFocusable(false);
                 bigEmojiMessageView.setClickable(false);
             }
			if (titleContainer != null) {
				titleContainer.setVisibility(GONE);
			}
			if (titleLinear != null) {
				titleLinear.setVisibility(GONE);
			}
			if (externalUserView != null) {
				externalUserView.setVisibility(GONE);
			}
			setOtherInfo(messageItem);
		} else {
			// Outside those lists, the starred title and description are hidden and the normal
			// title row returns.
			if (starredTitleLayout != null) {
				starredTitleLayout.setVisibility(GONE);
			}
			if (titleContainer != null) {
				titleContainer.setVisibility(VISIBLE);
			}
			if (starDescView != null) {
				starDescView.setVisibility(GONE);
			}
		}
	}

	/**
	 * Returns early, leaving the header untouched, when there is no messenger or no current user.
	 */
	private void setOtherInfo(final @NonNull MMMessageItem messageItem) {
		ZoomInstance zm = messageItem.getZoomInstance();
		ZoomMessenger zoomMessenger = zm.getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		ZoomBuddy buddy = zoomMessenger.getMyself();
		if (buddy == null) {
			return;
		}
		String from_screen_name;
		// Messages sent by the current user are labelled with the "you" string instead of the
		// sender name.
		from_screen_name = StringUtils.isSameString(buddy.getJid(), messageItem.senderJid)
				? getContext().getString(R.string.zm_lbl_content_you)
				: messageItem.getSenderName();

		// star des
		if (messageItem.fromThread) {
			// The thread origin takes priority over replies. For example, commentCount 4 with
			// fromThread false shows the plural reply string for 4, with the count cast to int.
			starDescView.setText(R.string.zm_lbl_from_thread_88133);
			starDescView.setVisibility(VISIBLE);
		} else if(messageItem.commentCount > 0) {
			starDescView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_439129,
					(int)messageItem.commentCount, (int)messageItem.commentCount));
			starDescView.setVisibility(VISIBLE);
		} else {
			starDescView.setVisibility(GONE);
		}

		// A ViewStub is replaced in its parent once inflated, so a second lookup would return
		// null. The inflated layout is therefore cached and only made visible on later calls.
		if(headerLayout == null) {
			ViewStub stub = (ViewStub)findViewById(R.id.messageHeader);
			if(stub != null) {
				headerLayout = (LinearLayout)stub.inflate();
			}
		} else {
			headerLayout.setVisibility(VISIBLE);
		}

		// The regular avatar is hidden because the header has its own.
		if (avatarView != null) {
			avatarView.setVisibility(GONE);
		}

		// If the stub is absent and nothing was inflated earlier, the header cannot be filled.
		if (headerLayout == null) {
			return;
		}
		AvatarView avatarImageView = (AvatarView)headerLayout.findViewById(R.id.avatarView);
		ZMEllipsisTextView txtScreenName = (ZMEllipsisTextView) headerLayout.findViewById(R.id.txtTitle);
		ZMEllipsisTextView txtTime = (ZMEllipsisTextView) headerLayout.findViewById(R.id.txtTime);
		ImageButton btnStarred = (ImageButton) headerLayout.findViewById(R.id.btnStarred);
		TextView prefixPostedBy = (TextView)headerLayout.findViewById(R.id.prefix_posted_by);
		
		String jid = messageItem.senderJid;

		ZoomBuddy fromBuddy = null;
		// The current user's own buddy is reused for their messages. Any other JID, including
		// null, is looked up through the messenger.
		if (jid == null || !jid.equals(buddy.getJid())) {
			fromBuddy = zoomMessenger.getBuddyWithJID(jid);
		} else {
			fromBuddy = buddy;
		}
		// The metadata is stored on the item itself, so later binds of the same item skip the
		// lookup.
		if (messageItem.buddyMetaInfo == null && fromBuddy != null) {
			messageItem.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(fromBuddy, zm);
		}
		if (messageItem.buddyMetaInfo != null && avatarImageView != null) {
			avatarImageView.showAvatar(AvatarParamsFactory.fromBuddyMetaInfo(messageItem.buddyMetaInfo));
		}

		// scree name
		txtScreenName.setText(from_screen_name);

		// txt time
		txtTime.setText(TimeFormatUtil.formatTime(getContext(), messageItem.timestamp));

		// In the starred list, the icon and content description reflect isStarred. A click flips
		// only the icon and description at once, based on isStarred at click time, and leaves the
		// state change to the listener.
		if (messageItem.inStarredList) {
			if (messageItem.isStarred) {
				btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
				btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
			} else {
				btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
				btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
			}
			btnStarred.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (messageItem.isStarred) {
						((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
						v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
					} else {
						((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
						v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
					}
					OnClickStarListener listener = getOnClickStarListener();
					if (listener != null) {
						listener.onClickStar(messageItem);
					}
				}
			});

			// A one-to-one message shows the posted-by prefix. A group message hides it and may
			// replace the time text with a posted-in line.
			if (messageItem.showPostedInfo) {
				if (!messageItem.isGroupMessage) {
					if (prefixPostedBy != null) {
						prefixPostedBy.setVisibility(VISIBLE);
					}
				} else {
					if (prefixPostedBy != null) {
						prefixPostedBy.setVisibility(GONE);
					}
					
					ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
					ZoomGroup zoomGroup = session == null ? null : session.getSessionGroup();

					if (zoomGroup != null) {
						IMProtos.MucNameList zoomGroupsNameList =
								zoomGroup.getChatTopicDisplayNameList(true, 3);
						if (zoomGroupsNameList != null && zoomGroupsNameList.getMembersCount() > 0) {
							// "%s" is passed as the second argument so that postIn keeps a
							// placeholder, which GroupNameUtils fills with the member names.
							String postIn = getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
									TimeFormatUtil.formatTime(getContext(), messageItem.timestamp),
									"%s");
							List<String> namesList = zoomGroupsNameList.getMembersList();
							GroupNameUtils.setMemberNames(zoomGroupsNameList,
									zoomGroupsNameList.getMembersCount(),
									txtTime, namesList, false, postIn);
						} else {
							// With no member names, the group's own name fills the posted-in line.
							txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
									TimeFormatUtil.formatTime(getContext(), messageItem.timestamp), zoomGroup.getGroupName()));
						}
					}
				}
			}
		} else if (messageItem.inPinnedList) {
			// In the pinned list, the pin icon shows only for pinned items. The click listener is
			// still attached when the button is hidden.
			if (messageItem.isPinned) {
				btnStarred.setVisibility(VISIBLE);
				btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
				btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));

			} else {
				btnStarred.setVisibility(GONE);
			}
			btnStarred.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					OnClickStarListener listener = getOnClickStarListener();
					if (listener != null) {
						listener.onClickStar(messageItem);
					}
				}
			});
		}
		// Wired on every call, in every list mode, and passes the captured item to the
		// more-options listener.
		View btnOpts = headerLayout.findViewById(R.id.btnMoreOpts);
		btnOpts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// more options
				OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
				if (listener != null) {
					listener.onClickMoreOptions(messageItem);
				}
			}
		});

	}
}
