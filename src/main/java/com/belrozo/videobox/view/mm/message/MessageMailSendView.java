/*
 * Sent-message variant of the mail-style bubble. It inflates the send layout and picks a
 * background from the pinned and highlighted flags. After the base class binds an item, it shows
 * progress while sending and a fail icon for the listed failure states. Text color depends on
 * whether an encrypted item is in state 8 or 9.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.proguard.MessageBackgroundDrawable;
import us.zoom.videomeetings.R;

public class MessageMailSendView extends MessageMailView {

	public MessageMailSendView(Context context) {
		super(context);
	}

	public MessageMailSendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageMailSendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void inflateLayout() {
		View.inflate(getContext(), R.layout.zm_message_mail_send_view, this);
	}

	@Override
	protected Drawable getMesageBackgroudDrawable() {
		int sentOrReceived = 0;
		// Pinned or highlighted uses style 5. Otherwise style 0 is used, with the selection and
		// border flags false when no item is bound.
		if ((messageItem != null && (messageItem.isPinned || messageItem.isHighlighted))) {
			sentOrReceived = 5;
			return new MessageBackgroundDrawable(getContext(), sentOrReceived, messageItem.isSelected, false, true, messageItem.showBorder);
		} else {
			return new MessageBackgroundDrawable(getContext(), sentOrReceived, messageItem != null && messageItem.isSelected, false, true, messageItem != null && messageItem.showBorder);
		}
	}
	
	/**
	 * Progress shows and clicks are blocked while the flag is set; each view is null-checked.
	 */
	public void setSending(boolean isSending){
		if(progressBar != null)
			progressBar.setVisibility(isSending? View.VISIBLE: View.GONE);
		if(messageView != null)
			messageView.setClickable(!isSending);
		if(mailPanelView != null){
			mailPanelView.setClickable(!isSending);
		}
	}
	
	
	public void setFailed(boolean isFailed) {
		setStatusImage(isFailed, R.drawable.zm_mm_msg_state_fail);
	}
	
	/* (non-Javadoc)
	 * @see com.belrozo.videobox.view.mm.message.MessageMailView#setMessageItem(com.belrozo.videobox.view.mm.MMMessageItem)
	 */
	@Override
	public void setMessageItem(MMMessageItem messageItem) {
		// Runs after base binding. State 1, or an encrypted item in state 3, shows progress.
		// States 4, 5, 8, 11, 12 and 13 show the fail icon.
		super.setMessageItem(messageItem);
		
		// sending image
		setSending(messageItem.messageState == 1 || messageItem.isEncrypted && messageItem.messageState == 3);

		// state failed
		setFailed(messageItem.messageState == 4
				|| messageItem.messageState == 5
				|| messageItem.messageState == 8
				|| messageItem.messageState == 12
				|| messageItem.messageState == 11
				|| messageItem.messageState == 13);
	}

	@Override
	protected int getTextColor() {
		int color = R.color.zm_v2_txt_primary;
		// Only encrypted items in state 8 or 9 get the destructive color; every other case,
		// including states 3, 11 and 13, stays primary.
		if (messageItem != null && messageItem.isEncrypted) {
			switch (messageItem.messageState) {
				case 9:
				case 8:
					color = R.color.zm_v2_txt_desctructive;
					break;
				case 3:
				case 11:
				case 13:
					color = R.color.zm_v2_txt_primary;
					break;
			}
		} else {
			color = R.color.zm_v2_txt_primary;
		}
		return getResources().getColor(color);
	}
}
