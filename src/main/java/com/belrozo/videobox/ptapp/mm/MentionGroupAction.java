/*
 * Models one mention-group action (create, update, delete, add or remove a member) as a
 * serializable record and turns it into a chat message line. toMessage first resolves who
 * performed the action from actionOwnerId through the messenger's buddy data, storing the display
 * name in actionOwner and possibly setting isActionOwnerMe. It then dispatches on actionType to a
 * private builder. Only create and delete have builders. Instances are encoded to a Base64 string
 * with Java serialization by serializeToString and decoded through the main module service by
 * loadFromString.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.ModuleServiceProvider;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.proguard.ZoomMessengerProvider;
import us.zoom.videomeetings.R;

/*
 * API for @ Mention Group actions
 */
public class MentionGroupAction implements Serializable {

	private static final String TAG = "MentionGroupItem";

	public static final int ACTION_CREATE_MENTION_GROUP = 0;
	public static final int ACTION_UPDATE_MENTION_GROUP = 1;
	public static final int ACTION_DELETE_MENTION_GROUP = 2;
	public static final int ACTION_ADD_MENTION_GROUP_MEMBER = 3;
	public static final int ACTION_DELETE_MENTION_GROUP_MEMBER = 4;

	/**
	 * Java serialization checks this id when reading an object back, so changing it makes strings
	 * written before the change fail to load.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Holds one of the ACTION_ constants; toMessage renders text only for
	 * ACTION_CREATE_MENTION_GROUP (0) and ACTION_DELETE_MENTION_GROUP (2).
	 */
	private int actionType;

	private String groupId;
	private String channelId;
	private String actionOwnerId;
	/**
	 * Display name rather than id; toMessage overwrites it on each call, except when an owner id
	 * is set but no matching buddy is found, in which case the previous value stays.
	 */
	private CharSequence actionOwner;
	/**
	 * toMessage only ever sets this to true, when the owner id equals the current user's jid.
	 */
	private boolean isActionOwnerMe = false;
	private int memberCount;
	private CharSequence groupName;

	/**
	 * All other fields stay null or zero until the setters fill them in.
	 */
	public MentionGroupAction(int actionType) {
		this.actionType = actionType;
	}

	public MentionGroupAction(int actionType,
			String groupId,
			String channelId,
			String actionOwnerId,
			CharSequence groupName,
			int memberCount) {
		this.actionType = actionType;
		this.groupId = groupId;
		this.channelId = channelId;
		this.actionOwnerId = actionOwnerId;
		this.groupName = groupName;
		this.memberCount = memberCount;
	}

	/**
	 * Build message for created group: owner, "@"-prefixed group name and member count.
	 */
	private CharSequence buildCreateMentionGroupMessage(Context context) {
		SpannableStringBuilder message = new SpannableStringBuilder();
		// The safeText result is written back into the field, so building a message changes
		// actionOwner itself.
		actionOwner = ZmStringUtils.safeText(actionOwner);
		// Prefixes the name with "@": for example, groupName "Design" gives "@Design".
		StringBuilder groupNameBuilder = StringBuilderFactory.create("@");
		groupNameBuilder.append((Object) groupName);
		CharSequence atGroupName = ZmStringUtils.safeText((CharSequence) groupNameBuilder.toString());
		if (TextUtils.isEmpty(actionOwner)) {// No known owner, so the passive form is used
			message.append(ZmStringUtils.formatText(context, R.string.zm_mm_mention_group_action_create_group_passive_413795,
					new CharSequence[]{atGroupName}));
		} else {
			message.append(ZmStringUtils.formatText(context, R.string.zm_mm_mention_group_action_create_group_354919,
					new CharSequence[]{actionOwner, atGroupName}));
		}
		// memberCount is passed both as the plural quantity and as the format argument, so 3
		// selects the plural form and prints 3 in it.
		message.append(" ").append(context.getResources().getQuantityString(
				R.plurals.zm_mm_with_members_354919, memberCount, memberCount));
		// Returns null instead of an empty builder, so callers can test a single value.
		return ZmStringUtils.isEmpty(message) ? null : message;
	}

	/**
	 * Build message for deleted group: owner and "@"-prefixed group name.
	 */
	private CharSequence buildDeleteMentionGroupMessage(Context context) {
		SpannableStringBuilder message = new SpannableStringBuilder();
		// Owner and "@" name are handled as in the create builder, but no member count is
		// appended.
		actionOwner = ZmStringUtils.safeText(actionOwner);
		StringBuilder groupNameBuilder = StringBuilderFactory.create("@");
		groupNameBuilder.append((Object) groupName);
		CharSequence atGroupName = ZmStringUtils.safeText((CharSequence) groupNameBuilder.toString());
		if (TextUtils.isEmpty(actionOwner)) {// No known owner, so the passive form is used
			message.append(ZmStringUtils.formatText(context, R.string.zm_mm_mention_group_action_delete_group_passive_413795,
					new CharSequence[]{atGroupName}));
		} else {
			message.append(ZmStringUtils.formatText(context, R.string.zm_mm_mention_group_action_delete_group_354919,
					new CharSequence[]{actionOwner, atGroupName}));
		}
		return ZmStringUtils.isEmpty(message) ? null : message;
	}

	public static MentionGroupAction loadFromString(String data) {
		// The decoder is looked up at each call; null comes back when no main service is
		// registered, and the result is cast, so a string holding another type throws
		// ClassCastException.
		IMainService mainService = ModuleServiceProvider.getInstance().getService(IMainService.class);
		if (mainService == null) {
			return null;
		}
		return (MentionGroupAction) mainService.loadFromString(data);
	}

	/**
	 * Writes the object graph into an in-memory buffer and Base64-encodes it with DEFAULT flags,
	 * which wrap output lines; returns null for a null action or when writing throws IOException,
	 * which is logged.
	 */
	public static String serializeToString(MentionGroupAction action) {
		if (action == null) {
			return null;
		}

		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		     ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				     outputStream)) {
			objectOutputStream.writeObject(action);
			// Closing the object stream flushes its buffered bytes into outputStream before
			// toByteArray reads them; otherwise the encoded data could be cut short.
			objectOutputStream.close();
			return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			ZMLog.e(TAG, e, "serializeToString exception");
		}

		return null;
	}

	public CharSequence getActionOwner() {
		return actionOwner;
	}

	public String getActionOwnerId() {
		return actionOwnerId;
	}

	public int getActionType() {
		return actionType;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGroupId() {
		return groupId;
	}

	public CharSequence getGroupName() {
		return groupName;
	}

	public int getMemberCount() {
		return memberCount;
	}

	/**
	 * Return if current user is the owner of mention group action.
	 */
	public boolean isActionOwnerMe() {
		return isActionOwnerMe;
	}

	public void setActionOwner(CharSequence actionOwner) {
		this.actionOwner = actionOwner;
	}

	public void setActionOwnerId(String actionOwnerId) {
		this.actionOwnerId = actionOwnerId;
	}

	/**
	 * Set if current user is the owner of mention group action.
	 */
	public void setActionOwnerMe(boolean isActionOwnerMe) {
		this.isActionOwnerMe = isActionOwnerMe;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(CharSequence groupName) {
		this.groupName = groupName;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	/**
	 * Builds the message of the action.
	 * 1. Resolves the action owner's name; the current user gets a dedicated string.
	 * 2. Builds the text for create and delete actions; other types give null.
	 * @param context Activity context
	 * @return the message, or null if it cannot be built
	 */
	public CharSequence toMessage(Context context, ZoomMessengerProvider zoomMessengerUI) {
		// Each early return happens before any field is touched. zoomMessengerUI must be non-null
		// because it is dereferenced without a check.
		if (context == null) {
			return null;
		}

		ZoomMessenger zoomMessenger = zoomMessengerUI.getZoomMessenger();
		if (zoomMessenger == null) {
			return null;
		}

		ZoomBuddy buddy = zoomMessenger.getMyself();
		if (buddy == null) {
			return null;
		}

		// An empty id clears the owner so the builders pick the passive wording. Your own jid
		// gives the "you" string. Any other id is looked up for its screen name.
		if (this.actionOwnerId == null || this.actionOwnerId.isEmpty()) {
			actionOwner = null;
		} else if (actionOwnerId.equals(buddy.getJid())) {
			isActionOwnerMe = true;
			actionOwner = context.getString(R.string.zm_mm_group_action_you_190946);
		} else {
			ZoomBuddy ownerBuddy = zoomMessenger.getBuddyWithJID(actionOwnerId);
			if (ownerBuddy != null) {
				actionOwner = ownerBuddy.getScreenName();
			}
		}

		CharSequence message = null;
		switch (actionType) {
		case ACTION_CREATE_MENTION_GROUP:
			message = buildCreateMentionGroupMessage(context);
			break;
		case ACTION_DELETE_MENTION_GROUP:
			message = buildDeleteMentionGroupMessage(context);
			break;
		case ACTION_UPDATE_MENTION_GROUP:
			break;
		case ACTION_ADD_MENTION_GROUP_MEMBER:
			break;
		case ACTION_DELETE_MENTION_GROUP_MEMBER:
			break;
		default:
			break;
		}
		return message;
	}
}
