/*
 * Subscribes a smart video preview to waiting-room preset audio and video status commands and to
 * rotation changes of the user's own video, but only while the view is attached to a window. Each
 * event is forwarded to refresh or rotation methods on the base class. The two handlers are static
 * nested classes that hold the view through a weak reference. They are created on the first attach
 * and retargeted on later attaches. Detach unregisters each handler with the same session type and
 * type set that were used to register it: View for UI commands and Texture for inner messages.
 */
package com.belrozo.videobox.newjoinflow.waitingview.oldui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.newjoinflow.waitingview.ZmBaseSmartPreviewVideo;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfUIHandlerRegistry;
import us.zoom.proguard.InnerMessage;
import us.zoom.proguard.UICommandEvent;
import us.zoom.proguard.WeakInnerMsgHandler;
import us.zoom.proguard.WeakUICommandHandler;

public class ZmJoinFlowSmartPreview extends ZmBaseSmartPreviewVideo {
	private static final String TAG = "ZmBaseJoinFlowSmartPreview";

	/**
	 * These type sets are static, so every instance registers for the same commands and messages.
	 */
	private static final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();

	private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

	static {
		uiCommands.add(ZmConfUICmdType.JB_ON_WaitingRoomPresetAudioStatusChanged);
		uiCommands.add(ZmConfUICmdType.JB_ON_WaitingRoomPresetVideoStatusChanged);

		innerMsgTypes.add(ZmConfInnerMsgType.MY_VIDEO_ROTATION_CHANGED);
	}

	@Nullable
	private SmartPreviewUICommandHandler uiCommandHandler;

	@Nullable
	private SmartPreviewInnerMsgHandler innerMsgHandler;

	public ZmJoinFlowSmartPreview(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The handler outlives detach. On a re-attach, setTarget points its weak reference back at
		// this view instead of allocating a new handler.
		if (this.uiCommandHandler == null) {
			this.uiCommandHandler = new SmartPreviewUICommandHandler(this);
		} else {
			uiCommandHandler.setTarget(this);
		}

		if (uiCommandHandler != null) {
			ConfUIHandlerRegistry.addUICommandHandler(this, ZmUISessionType.View, uiCommandHandler, uiCommands);
		}

		if (this.innerMsgHandler == null) {
			this.innerMsgHandler = new SmartPreviewInnerMsgHandler(this);
		} else {
			innerMsgHandler.setTarget(this);
		}

		if (this.innerMsgHandler != null) {
			ConfUIHandlerRegistry.addInnerMsgHandler(this, ZmUISessionType.Texture, innerMsgHandler, innerMsgTypes);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removal must pass the same session type and type set as the matching add in
		// onAttachedToWindow.
		if (this.uiCommandHandler != null) {
			ConfUIHandlerRegistry.removeUICommandHandler(this, ZmUISessionType.View, uiCommandHandler, uiCommands, true);
		}

		if (this.innerMsgHandler != null) {
			ConfUIHandlerRegistry.removeInnerMsgHandler(this, ZmUISessionType.Texture, innerMsgHandler, innerMsgTypes, true);
		}
	}

	public ZmJoinFlowSmartPreview(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ZmJoinFlowSmartPreview(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}

	public ZmJoinFlowSmartPreview(Context context, AttributeSet attributeSet, int i, int i2) {
		super(context, attributeSet, i, i2);
	}

	private static class SmartPreviewUICommandHandler extends WeakUICommandHandler<ZmJoinFlowSmartPreview> {
		public SmartPreviewUICommandHandler(@NonNull ZmJoinFlowSmartPreview view) {
			super(view);
		}

		@Override
		public <T> boolean handleUICommand(@NonNull UICommandEvent<T> event) {
			ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", event.toString());
			WeakReference<ZmJoinFlowSmartPreview> mRef = this.mRef;
			// A missing or cleared reference means the view is gone, so the event is dropped.
			if (mRef == null) {
				return false;
			}
			ZmJoinFlowSmartPreview smartPreview = mRef.get();
			if (smartPreview == null) {
				return false;
			}

			ZmConfUICmdType cmdType = event.getCmdInfo().getType();
			event.getData();

			if (cmdType == ZmConfUICmdType.JB_ON_WaitingRoomPresetAudioStatusChanged) {
				// The inherited stopped flag suppresses audio and video refreshes while the
				// preview is stopped.
				if (!smartPreview.stopped) {
					smartPreview.refreshAudioStatus();
				}
			} else if (cmdType == ZmConfUICmdType.JB_ON_WaitingRoomPresetVideoStatusChanged) {
				if (!smartPreview.stopped) {
					smartPreview.refreshVideoStatus();
				}
			} else if (cmdType == ZmConfUICmdType.SETTING_STATUS_CHANGED) {
				smartPreview.refreshPreview();
			}
			return false;
		}
	}

	private static class SmartPreviewInnerMsgHandler extends WeakInnerMsgHandler<ZmJoinFlowSmartPreview> {
		private static final String TAG = "MyWeakConfInnerHandler in ZmJoinFlowSmartPreview";

		public SmartPreviewInnerMsgHandler(@NonNull ZmJoinFlowSmartPreview view) {
			super(view);
		}

		@Override
		public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
			ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + this.mRef, msg.toString());
			WeakReference<ZmJoinFlowSmartPreview> mRef = this.mRef;
			if (mRef == null) {
				return false;
			}
			ZmJoinFlowSmartPreview smartPreview = mRef.get();
			if (smartPreview == null) {
				return false;
			}

			ZmConfInnerMsgType cmdType = msg.getType();
			Object data = msg.getData();

			if (cmdType == ZmConfInnerMsgType.MY_VIDEO_ROTATION_CHANGED) {
				// The rotation arrives as a boxed Integer and is unboxed before it is passed on. A
				// payload of any other type is ignored.
				if (data instanceof Integer) {
					smartPreview.onVideoRotationChanged(((Integer) data).intValue());
				}
				return true;
			}

			return false;
		}
	}
}
