/*
 * Wraps an ExoPlayer bound to both a PlayerView and a separate PlayerControlView, for playing
 * audio from one URL at a time. initExoPlayer must run first: it stores the views and the
 * listener, builds the data source factory, and creates and configures the player. preparePlayer
 * then sets the media source from a URL. A player listener tracks whether playback is running and
 * whether it has started since the last end or page change, and passes errors and the end of
 * playback on to ExoPlayerListeners, while onNextBackClick and pauseAudio handle leaving a page
 * and pausing.
 */
package com.quamevan.organisatiom.activity.teacherapp.playaudiorecording;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExoPlayerHelper {

    private ExoPlayer simpleExoplayer;
    /**
     * Saved by releasePlayer and used as the start position when the player is set up, so a later
     * initExoPlayer on the same helper resumes from there; it starts at zero.
     */
    private Long playbackPosition = 0L;
    private DataSource.Factory dataSourceFactory;
    private PlayerView exoplayerView;
    Context context;
    ExoPlayerListeners listeners;
    PlayerControlView controls;
    private boolean isStateReady = false;
    private boolean isAudioPlaying = false;
    /**
     * True from the moment playback first runs until it ends or onNextBackClick is called; it
     * decides whether onNextBackClick has anything to stop.
     */
    private boolean isAudioStartPlaying = false;

    public interface ExoPlayerListeners {
        void onAudioPlayingFinished();

        void onPageChangedUpdateUi();

        void onAudioPlayError();
    }

    public void initExoPlayer(Context context, PlayerView exoplayerView, ExoPlayerListeners exoPlayerListeners, PlayerControlView controls) {
        this.context = context;
        this.exoplayerView = exoplayerView;
        this.listeners = exoPlayerListeners;
        this.controls = controls;
        // The string is the user agent that the factory sends with its requests.
        dataSourceFactory = new DefaultDataSourceFactory(context, "exoplayer-sample");
        setUpExoPlayer();
    }

    private void setUpExoPlayer() {

        simpleExoplayer = new ExoPlayer.Builder(context).build();

        exoplayerView.setShowFastForwardButton(false);
        exoplayerView.setShowRewindButton(false);
        exoplayerView.setShowNextButton(false);
        exoplayerView.setShowPreviousButton(false);
        // A non-positive timeout keeps the controller shown rather than hiding it after a delay,
        // and touches no longer hide it, so the controls stay visible.
        exoplayerView.setControllerShowTimeoutMs(-1);
        exoplayerView.setControllerHideOnTouch(false);

        // Both views are attached to the same player, so either of them drives the same playback.
        controls.setPlayer(simpleExoplayer);
        exoplayerView.setPlayer(simpleExoplayer);
        simpleExoplayer.seekTo(playbackPosition);
        // With playWhenReady set, the player plays as soon as it reaches the ready state, with no
        // separate start call.
        simpleExoplayer.setPlayWhenReady(true);

        simpleExoplayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // isAudioPlaying follows the live state, while isAudioStartPlaying is only set
                // here and cleared elsewhere, so it stays true across pauses.
                if (isPlaying) {
                    isAudioPlaying = true;
                    isAudioStartPlaying = true;
                } else {
                    // Not playing because playback is paused, ended, suppressed, or the player
                    // is buffering, stopped or failed. Check player.getPlayWhenReady,
                    // player.getPlaybackState, player.getPlaybackSuppressionReason and
                    // player.getPlaybackError for details.
                    isAudioPlaying = false;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Every playback failure is passed on to the listener, with no retry or reset
                // here.
                listeners.onAudioPlayError();
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the end state changes behaviour outside this class: it clears the started
                // flag and reports the finish, while buffering is only logged.
                if (state == Player.STATE_BUFFERING) {
                    // The player is not able to immediately play from the current position. The
                    // player will be ready to play from the current position when playback state
                    // changes to STATE_READY.
                    Log.d("ExoPlayer", "On Playback STATE_BUFFERING");


                } else if (state == Player.STATE_READY) {
                    // The player is able to immediately play from its current position. The player
                    // will be playing if getPlayWhenReady returns true, and paused otherwise.
                    Log.d("ExoPlayer", "On Playback STATE_READY");
                    isStateReady = true;


                } else if (state == Player.STATE_ENDED) {
                    // The player has finished playing the media.

                    isAudioStartPlaying = false;
                    listeners.onAudioPlayingFinished();
                }
            }

        });


    }

    /**
     * Builds a progressive media source for the URL from the stored factory and sets it on the
     * player, replacing any current item; initExoPlayer must already have run so that the factory
     * and the player exist.
     */
    public void preparePlayer(String url) {
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        simpleExoplayer.setMediaSource(mediaSource);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Saves the current position before releasing, so that position carries into the next setup.
     */
    public void releasePlayer() {
        if (simpleExoplayer != null) {
            playbackPosition = simpleExoplayer.getCurrentPosition();
            simpleExoplayer.release();
        }
    }

    /**
     * Stops and rewinds only if playback has started since it last ended, then clears the flag and
     * tells the listener to refresh the page UI even when nothing was playing.
     */
    public void onNextBackClick() {
        if (simpleExoplayer != null && isAudioStartPlaying) {
            // With playWhenReady cleared before stop, the player does not start again on its own
            // when it next becomes ready.
            simpleExoplayer.setPlayWhenReady(false);
            simpleExoplayer.stop();
            simpleExoplayer.seekTo(0);
        }
        isAudioStartPlaying = false;
        listeners.onPageChangedUpdateUi();
    }

    /**
     * Reports finished to the listener as well as pausing, so callers handle a manual pause the
     * same way as the end of playback.
     */
    public void pauseAudio() {
        if (simpleExoplayer != null) {
            simpleExoplayer.pause();
            listeners.onAudioPlayingFinished();
        }
    }
}
