/*
 * Shows the waiting-room video. The video plays in a looping ExoPlayer, the panel can instead show
 * download progress or a failure message with a reload button, and the user can mute it.
 * updateWaitingRoomVideo picks which state to show from the splash data's download status.
 * Visibility changes build the player when the view is shown and release it when the view is
 * hidden or detached. Play-when-ready, window, position, mute flag and volume are saved to the
 * ConfDataHelper singleton, so a new view instance or a rebuilt player resumes from that saved
 * state. While the view is attached, a weakly held handler forwards download-progress commands to
 * setDownloadPercent.
 */
package com.belrozo.videobox.newjoinflow.waitingview.oldui;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.audio.ZmAudioMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AudioStreamHelper;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ConfUIHandlerRegistry;
import us.zoom.proguard.EventTrackingHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UICommandEvent;
import us.zoom.proguard.WeakUICommandHandler;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public class ZmJoinFlowVideoView extends LinearLayout implements View.OnClickListener, Player.Listener {

	private static final String TAG = "ZmJoinFlowVideoView";
	private ZMCommonTextView titleView;
	/**
	 * Resume state: initViews loads it from ConfDataHelper, releasePlayer saves it there, and
	 * initializePlayer applies it.
	 */
	private boolean playWhenReady = true;
	private int currentWindow = 0;
	private long playbackPosition = 0;
	@Nullable
	private ProgressBar progressBar;
	@Nullable
	private TextView statusView;
	@Nullable
	private PlayerView playerView;
	@Nullable
	private View reloadButton;
	@Nullable
	private PlayerControlView playerControlView;
	@Nullable
	private ImageButton muteButton;

	@Nullable
	private SimpleExoPlayer player;
	@Nullable
	private String videoPath = "";

	private int downloadPercent = 0;
	private int retryCount = 0;

	/**
	 * savedVolume is the level last applied to the player. unmutedVolume remembers the level
	 * before muting so that unmuting restores it.
	 */
	private float savedVolume = 0.0f;
	private float unmutedVolume = 0.0f;

	public ZmJoinFlowVideoView(Context context) {
		super(context);
		initViews();
	}

	public ZmJoinFlowVideoView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initViews();
	}

	public ZmJoinFlowVideoView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		initViews();
	}

	public ZmJoinFlowVideoView(Context context, AttributeSet attributeSet, int i, int i2) {
		super(context, attributeSet, i, i2);
		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.zm_new_joinflow_video, this);
		titleView = (ZMCommonTextView) findViewById(R.id.tvWebTitle);
		playerView = (PlayerView) findViewById(R.id.video_view);
		statusView = (TextView) findViewById(R.id.tvVidoeStatus);
		reloadButton = findViewById(R.id.btnReloadVideo);
		if (playerView != null) {
			playerControlView = (PlayerControlView) playerView.findViewById(R.id.exo_controller);
		}
		if (playerControlView != null) {
			muteButton = (ImageButton)playerControlView.findViewById(R.id.btnMute);
			// Consuming every touch on the time bar stops the user from seeking, while the
			// controls still show progress.
			DefaultTimeBar timeBar = (DefaultTimeBar)playerView.findViewById(R.id.exo_progress);
			// consume touches so the user cannot seek
			timeBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			if (muteButton != null) {
				muteButton.setOnClickListener(this);
				updateMuteButton();
			}
		}
		progressBar = (ProgressBar) findViewById(R.id.pbLoadingVidoe);
		if (reloadButton != null) {
			reloadButton.setOnClickListener(this);
		}
		// Restores playback state left by an earlier view or player, so a recreated view continues
		// instead of restarting.
		currentWindow = ConfDataHelper.getInstance().getCurrentWindow();
		playbackPosition = ConfDataHelper.getInstance().getPlaybackPosition();
		playWhenReady = ConfDataHelper.getInstance().isPlayWhenReady();
		ZMLog.d(TAG, "mCurrentWindow ==%d", new Object[]{Integer.valueOf(currentWindow)});
		ZMLog.d(TAG, "mPlaybackPosition ==%d", new Object[]{Long.valueOf(playbackPosition)});
	}

	/**
	 * A repeated value is ignored. The progress bar moves only in the waiting room and only while
	 * the bar is visible, but the value is stored in every case.
	 */
	public void setDownloadPercent(int percent) {
		if (percent == this.downloadPercent) {
			return;
		}
		this.downloadPercent = percent;
		ZMLog.d(TAG, "percent ==%d", new Object[]{Integer.valueOf(percent)});
		if (ConfDataHelper.getInstance().isWaingRoom()) {
			if (progressBar != null && progressBar.getVisibility() == VISIBLE) {
				progressBar.setProgress(downloadPercent);
			}
		}
	}

	/**
	 * The tracked event id is chosen from the mute state before the toggle. Example: at volume
	 * 0.8, muting stores 0.8 in unmutedVolume and sets the volume to 0, and unmuting later sets it
	 * back to 0.8. With no player, the event is still tracked but the mute flag and volume do not
	 * change.
	 */
	private void toggleMute() {
		ZMLog.d(TAG, "onClickMute ", new Object[0]);
		EventTrackingHelper.trackEvent(ConfDataHelper.getInstance().isMuted() ? 561 : 311, 109);
		if (player != null) {
			if (ConfDataHelper.getInstance().isMuted()) {
				savedVolume = unmutedVolume;
				player.setVolume(savedVolume);
				ConfDataHelper.getInstance().setIsMuted(false);
				ConfDataHelper.getInstance().setCurrentVolume(savedVolume);
			} else {
				unmutedVolume = player.getVolume();
				savedVolume = 0f;
				player.setVolume(savedVolume);
				ConfDataHelper.getInstance().setIsMuted(true);
				ConfDataHelper.getInstance().setCurrentVolume(savedVolume);
			}
			updateMuteButton();
		}
	}

	/**
	 * Builds the player once and reuses it until releasePlayer. The false argument to
	 * setAudioAttributes leaves audio focus unmanaged by the player.
	 */
	private void initializePlayer( String vidoePath) {
		ZMLog.d(TAG, "initializePlayer", new Object[0]);
		if (StringUtils.isEmptyOrNull(vidoePath)) {
			return;
		}
		if (player == null) {
			SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(getContext());
			player = builder.build();
			player.setAudioAttributes(
					new AudioAttributes.Builder().
							setContentType(3).build(),false
			);
		}

		if (playerView != null) {
			// Clearing the view's player before setting it again rebinds the view to the current
			// instance.
			playerView.setPlayer(null);
			playerView.setPlayer(player);
			MediaItem mediaItem =
					MediaItem.fromUri(Uri.parse(vidoePath));
			player.addListener(this);
			player.setMediaItem(mediaItem);
			player.setPlayWhenReady(playWhenReady);
			// Seeks to the restored window and position before prepare, so playback resumes there.
			// REPEAT_MODE_ONE then loops the single item.
			player.seekTo(currentWindow, playbackPosition);
			player.prepare();
			player.setRepeatMode(Player.REPEAT_MODE_ONE);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (statusView != null) {
				statusView.setVisibility(View.GONE);
			}
			// A zero volume is not recorded, so a muted player cannot overwrite the remembered
			// unmuted level. The volume then comes from the shared current volume, which is 0
			// while muted.
			if (player.getVolume() != 0.f) {
				unmutedVolume = player.getVolume();
			}
			savedVolume = ConfDataHelper.getInstance().getCurrentVolume();
			player.setVolume(savedVolume);
			if (ConfDataHelper.getInstance().isWaingRoom()) {
				resetAudioSession();
			}
		}
	}

	/**
	 * Asks for the download again and shows the progress and status views. downloadPercent is
	 * reset to 0 so that the first new progress value is not dropped as a duplicate.
	 */
	private void retryVideoDownload() {
		ConfContextHolder.getInstance().getConfInst().requestToDownloadWaitingRoomVideo();
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (statusView != null) {
			statusView.setVisibility(View.VISIBLE);
		}
		if (reloadButton != null) {
			reloadButton.setVisibility(View.GONE);
		}
		downloadPercent = 0;
	}

	/**
	 * Stops the conference audio and playout, then sets the audio manager's mode and stream type
	 * for playback. If those steps throw, the error is logged and the loudspeaker is still
	 * switched on. If the audio manager is null, the method returns early and the loudspeaker is
	 * not touched.
	 */
	private void resetAudioSession() {
		try {
			AudioSessionMgr mAudioObj = ZmAudioMultiInstHelper.getInstance().getCurrentAudioObj();
			if (mAudioObj != null) {
				mAudioObj.stopAudio();
				mAudioObj.stopPlayout();
			}
			AudioManager audioManager = (AudioManager)getContext().getSystemService("audio");
			if (audioManager == null) {
				ZMLog.d(TAG, "Could not set audio mode - no audio manager", new Object[0]);
				return;
			}
			audioManager.setMode(0);
			AudioStreamHelper.setStreamType(3);
		} catch(Exception e) {
			ZMLog.d(TAG, "AudioManager - exception", new Object[0]);
		}
		AudioSessionMgr mAudioObj = ZmAudioMultiInstHelper.getInstance().getCurrentAudioObj();
		if (mAudioObj != null) {
			mAudioObj.setLoudSpeakerStatus(true);
		}
	}

	/**
	 * Needs both the mute button and a conference context. When both exist, each call also tracks
	 * a mute or unmute event for the meeting, and that includes the call made from initViews.
	 */
	private void updateMuteButton() {
		if (muteButton == null) {
			return;
		}

		IDefaultConfContext context = ConfContextHolder.getInstance().getDefaultConfContext();
		if (context == null) {
			return;
		}

		if (ConfDataHelper.getInstance().isMuted()) {
			muteButton.setImageResource(R.drawable.zm_icon_mute);
			muteButton.setContentDescription(getResources().getString(R.string.zm_mi_unmute));
			ZoomLogEventTracking.eventTrackWaitingRoomMute(
					context.getMeetingId()
			);
		} else {
			muteButton.setImageResource(R.drawable.zm_icon_unmute);
			muteButton.setContentDescription(getResources().getString(R.string.zm_mi_mute));
			ZoomLogEventTracking.eventTrackWaitingRoomUnmute(
					context.getMeetingId()
			);
		}
	}

	/**
	 * Saves play-when-ready, position and window to ConfDataHelper before release, so the next
	 * initializePlayer resumes there. Nulling the field makes the next call build a fresh player.
	 */
	protected void releasePlayer() {
		ZMLog.d(TAG, "releasePlayer", new Object[0]);
		retryCount = 0;
		if (player != null) {
			playWhenReady = player.getPlayWhenReady();
			ConfDataHelper.getInstance().setIsPlayWhenReady(playWhenReady);
			ZMLog.d(TAG, "releasePlayer mPlayWhenReady= "+playWhenReady);

			playbackPosition = player.getContentPosition();
			currentWindow = player.getCurrentWindowIndex();
			ZMLog.d(TAG, "releasePlayer mPlaybackPosition= "+playbackPosition);
			ConfDataHelper.getInstance().setCurrentWindow(currentWindow);
			ConfDataHelper.getInstance().setPlaybackPosition(playbackPosition);
			player.removeListener(this);
			player.release();
			player = null;
		}
	}

	/**
	 * Only download-progress commands are subscribed.
	 */
	private static final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();
	static {
		uiCommands.add(ZmConfUICmdType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS);

	}
	@Nullable
	private VideoViewUICommandHandler uiCommandHandler;

	/**
	 * The same handler is kept across attach cycles and retargeted at this view each time, as in
	 * the smart preview.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.uiCommandHandler == null) {
			this.uiCommandHandler = new VideoViewUICommandHandler(this);
		} else {
			uiCommandHandler.setTarget(this);
		}
		if (uiCommandHandler != null) {
			ConfUIHandlerRegistry.addUICommandHandler(this, ZmUISessionType.View, uiCommandHandler, uiCommands);
		}
	}

	@Override
	public void onClick(View view) {
		ZMLog.d(TAG, "onClick state to ", new Object[0]);
		int id = view.getId();
		if (id == R.id.btnMute) {
			toggleMute();
		} else if (id == R.id.btnReloadVideo) {
			retryVideoDownload();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The player is released and its state saved before the handler is unregistered. The
		// superclass call comes last.
		releasePlayer();
		ZMLog.d(TAG, "onDetachedFromWindow ==%d", new Object[0]);
		if (uiCommandHandler != null) {
			ConfUIHandlerRegistry.removeUICommandHandler(this, ZmUISessionType.View, uiCommandHandler, uiCommands, true);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Tracks play and pause events only when a conference context exists.
	 */
	@Override
	public void onIsPlayingChanged(boolean isPlaying) {
		IDefaultConfContext context = ConfContextHolder.getInstance().getDefaultConfContext();
		if (context == null) {
			return;
		}
		if (isPlaying) {
			ZoomLogEventTracking.eventTrackWaitingRoomPlay(
					context.getMeetingId()
			);
		} else {
			ZoomLogEventTracking.eventTrackWaitingRoomPause(
					context.getMeetingId()
			);
		}
	}

	@Override
	public void onPlaybackStateChanged(int state) {
		if (this.playerView == null) {
			return;
		}
		String stateString;
		// Apart from re-showing the player view on buffering and ready, each state only produces a
		// log line.
		switch (state) {
			case Player.STATE_IDLE:
				stateString = "ExoPlayer.STATE_IDLE      -";
				break;
			case Player.STATE_BUFFERING:
				playerView.setVisibility(View.GONE);
				playerView.setVisibility(View.VISIBLE);
				stateString = "ExoPlayer.STATE_BUFFERING -";
				break;
			case Player.STATE_READY:
				playerView.setVisibility(View.GONE);
				playerView.setVisibility(View.VISIBLE);
				stateString = "ExoPlayer.STATE_READY     -";
				break;
			case Player.STATE_ENDED:
				stateString = "ExoPlayer.STATE_ENDED     -";
				break;
			default:
				stateString = "UNKNOWN_STATE             -";
				break;
		}
		ZMLog.d(TAG, "changed state to " + stateString, new Object[0]);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		ZMLog.d(TAG, "onVisibilityChanged ==%d", new Object[]{Integer.valueOf(visibility)});
		// VISIBLE applies a 5000 ms controller timeout and builds the player from the last stored
		// path. Any other visibility releases the player.
		if (visibility == View.VISIBLE) {
			if (playerView != null) {
				playerView.setControllerShowTimeoutMs(5000);
				initializePlayer(videoPath);
			}
		} else {
			releasePlayer();
		}
	}

	private static class VideoViewUICommandHandler extends WeakUICommandHandler<ZmJoinFlowVideoView> {
		public VideoViewUICommandHandler(@NonNull ZmJoinFlowVideoView view) {
			super(view);
		}

		/**
		 * Forwards download progress as an int when the payload is an Integer, and returns false
		 * for every command.
		 */
		@Override
		public <T> boolean handleUICommand(@NonNull UICommandEvent<T> event) {
			ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", event.toString());
			WeakReference<ZmJoinFlowVideoView> mRef = this.mRef;
			if (mRef == null) {
				return false;
			}
			ZmJoinFlowVideoView videoView = mRef.get();
			if (videoView == null) {
				return false;
			}

			ZmConfUICmdType cmdType = event.getCmdInfo().getType();
			Object data = event.getData();

			if (cmdType == ZmConfUICmdType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS) {
				if (data instanceof Integer) {
					videoView.setDownloadPercent(((Integer)data).intValue());
				}
			}
			return false;
		}
	}

	/**
	 * Decides the panel state from the download status. Status 2 with a path plays the video.
	 * Status 3, or status 2 without a path, shows the failure text and the reload button. Status 1
	 * shows the loading bar and loading text. Any other status only updates the title and player
	 * visibility.
	 */
	public void updateWaitingRoomVideo(ConfAppProtos.CmmWaitingRoomSplashData waitingRoomSplashData) {
		ZMLog.d(TAG, "updateWaitingByPlayVideo waitingRoomSplashData==" + waitingRoomSplashData.toString());
		if (playerView != null) {
			playerView.setVisibility(View.VISIBLE);
		}
		if (titleView != null) {
			titleView.setText(StringUtils.safeString(waitingRoomSplashData.getTitle()));
		}
		String vidoePath = waitingRoomSplashData.getVideoPath();
		ZMLog.d(TAG, "vidoePath= " + vidoePath, new Object[0]);
		ZMLog.d(TAG, "getVideoDownloadStatus= " + waitingRoomSplashData.getVideoDownloadStatus());
		int status = waitingRoomSplashData.getVideoDownloadStatus();
		if (status == 2 && !StringUtils.isEmptyOrNull(vidoePath)) {
			// Releasing first saves the old player's position and disposes of it, and the new path
			// is stored before the player is rebuilt from it.
			releasePlayer();
			this.videoPath = vidoePath;
			initializePlayer(vidoePath);
		} else if (status == 3 ||
				(status == 2 && StringUtils.isEmptyOrNull(vidoePath))) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (statusView != null) {
				statusView.setVisibility(View.VISIBLE);
			}
			if (statusView != null) {
				statusView.setTextColor(this.getResources().getColor(R.color.zm_v1_white));
				statusView.setText(getResources().getString(R.string.zm_msg_waiting_meeting_video_failed_297193));
			}
			if (reloadButton != null) {
				reloadButton.setVisibility(View.VISIBLE);
			}
		} else if (status == 1) {
			if (progressBar != null) {
				progressBar.setVisibility(VISIBLE);
			}
			if (statusView != null) {
				statusView.setVisibility(View.VISIBLE);
				statusView.setTextColor(getResources().getColor(R.color.zm_text_dim));
				statusView.setText(getResources().getString(R.string.zm_msg_waiting_meeting_video_loading_297193));
			}
		}
	}
}
