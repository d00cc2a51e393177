/*
 * Plays one audio URL at a time from a list on a single Android MediaPlayer, and remembers a
 * resume offset for each URL so that switching away from an item and back continues where it left
 * off. withUrls must run first, since it stores the list, zeroes the offsets and creates the
 * player that onPlayClicked uses. onPlayClicked either toggles the current item or saves the
 * current offset, resets the player to the new URL and prepares it asynchronously. The prepared
 * callback then seeks to the saved offset and starts. The active index, the offset list and the
 * audioReady flag are shared by the methods and the player callbacks, and the listener is told of
 * preparing, ready, finished and error.
 */
package com.quamevan.organisatiom.activity.teacherapp.playaudiorecording;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class AudioPlayerHelper {

    /**
     * Last position read from the player, in milliseconds; it is copied into pauseTime under the
     * active index and set back to zero on completion.
     */
    int pausedPosition = 0;
    /**
     * URLs addressed by list position; withUrls replaces the whole list.
     */
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> playPauseState = new ArrayList<>();
    /**
     * Holds one offset in milliseconds per URL index, with zero meaning start from the beginning;
     * withUrls rebuilds it on each call, so it always matches urls in length.
     */
    ArrayList<Integer> pauseTime = new ArrayList<>();
    /**
     * Index into urls of the item loaded in the player, or -1 before any item has been clicked.
     */
    int currentActivePosition = -1;
    private OnAudioPlayerViewListener listener;
    private MediaPlayer mediaPlayer;
    /**
     * Set when a prepare finishes and cleared by an error or by destroy; play uses it to choose
     * between starting the loaded player and building and preparing a new one.
     */
    private boolean audioReady;

    private Context context;

    public interface OnAudioPlayerViewListener {
        void onAudioPreparing();

        void onAudioReady();

        void onAudioFinished();

        void onAudioPlayingError();
    }

    public void setOnAudioPlayerViewListener(OnAudioPlayerViewListener onAudioPlayerViewListener) {
        this.listener = onAudioPlayerViewListener;
    }

    private void sendCallbackAudioFinished() {
        if (listener != null) {
            listener.onAudioFinished();
        }
    }

    private void sendCallbackAudioReady() {
        if (listener != null) {
            listener.onAudioReady();
        }
    }

    private void sendCallbackAudioPreparing() {
        if (listener != null) {
            listener.onAudioPreparing();
        }
    }


    /**
     * Copies the given entries rather than keeping the caller's list, so later changes to that
     * list don't affect playback. For example, three URLs give pauseTime [0, 0, 0].
     */
    public void withUrls(ArrayList<String> urls1) {
        urls.clear();
        urls.addAll(urls1);
        pauseTime.clear();
        for (String s : urls1) {
            pauseTime.add(0);
        }
        setUpMediaPlayer();
    }

    private void setUpMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Pauses only when something is actually playing, and keeps the offset under the playing
     * item's index; the active index is left unchanged.
     */
    public void pauseOptionOnQuestionPlay(int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    /**
     * Clicking the active index toggles play and pause. A different index first pauses the player
     * and saves its offset under the old index (skipped while none is active), then loads the new
     * URL and prepares it. Playback begins in onPreparedListener, which seeks to the saved offset
     * when it is non-zero. Example: item 0 is at 4200 ms and item 1 is clicked, so pauseTime[0]
     * becomes 4200 and item 1 starts; clicking item 0 later resumes it at 4200.
     */
    public void onPlayClicked(int position) {

        if (currentActivePosition == position) {
            try {
                toggleAudio();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            if (currentActivePosition != -1) {
                pauseTime.set(currentActivePosition, pausedPosition);
            }

            if (pauseTime.get(position) > 0) {
                try {
                    // reset returns the player to its idle state, which MediaPlayer requires
                    // before setDataSource can take a new source.
                    mediaPlayer.reset();
                    currentActivePosition = position;
                    mediaPlayer.setDataSource(urls.get(position));
                    prepareAsync();
                    mediaPlayer.setOnPreparedListener(onPreparedListener);
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                    mediaPlayer.setOnErrorListener(onErrorListener);
                    mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mediaPlayer.reset();
                    currentActivePosition = position;
                    mediaPlayer.setDataSource(urls.get(position));
                    prepareAsync();
                    mediaPlayer.setOnPreparedListener(onPreparedListener);
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                    mediaPlayer.setOnErrorListener(onErrorListener);
                    mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Any exception from pause or play, IOException included, is caught and logged, so the caller
     * sees no failure.
     */
    public void toggleAudio() throws IOException {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            } else {
                play();
            }

        } catch (Exception e) {
            Log.e("Exception", "Playback error : " + e.getLocalizedMessage());
        }
    }


    /**
     * Until a prepare has completed, this builds a fresh player for the active URL and prepares
     * it, and onPreparedListener does the start. Once the player is ready, it starts the existing
     * player at the saved offset.
     */
    private void play() throws IOException {
        if (!this.audioReady) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(urls.get(currentActivePosition));
            prepareAsync();

            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        } else {
            playAudio();
        }
    }

    /**
     * Does nothing unless the player is playing; otherwise it records the offset under the active
     * index so that a later playAudio resumes there.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            pauseTime.set(currentActivePosition, pausedPosition);
        }

    }

    /**
     * The listener hears of preparing right after the asynchronous prepare is requested, before
     * onPreparedListener fires.
     */
    private void prepareAsync() {
        mediaPlayer.prepareAsync();
        sendCallbackAudioPreparing();
    }

    private void playAudio() {

        // A zero offset means the item starts from wherever the player stands, so no seek is
        // issued.
        if (currentActivePosition != -1 && pauseTime.get(currentActivePosition) != 0) {
            mediaPlayer.seekTo(pauseTime.get(currentActivePosition));
        }
        mediaPlayer.start();
    }

    /**
     * Runs when an asynchronous prepare finishes: starts playback at the saved offset, then marks
     * the player ready and notifies the listener.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            playAudio();
            audioReady = true;
            sendCallbackAudioReady();
        }
    };

    /**
     * After reporting, the player is reset and audioReady is cleared, so the next play builds and
     * prepares a new player. Returning true marks the error as handled, which under MediaPlayer
     * keeps the completion listener from firing as well.
     */
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Like the other callbacks, this one checks the listener for null first.
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.reset();
            if (listener != null) {
                listener.onAudioPlayingError();
            }
            audioReady = false;
            return true;
        }
    };

    /**
     * Clears the finished item's offset, so the next play of that item starts from the beginning
     * rather than at its end.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
            pausedPosition = 0;
            pauseTime.set(currentActivePosition, 0);
            sendCallbackAudioFinished();
        }
    };

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

        }
    };

    /**
     * Releases the native player and drops the reference; a click on a different index then needs
     * withUrls to run again, because that path uses the player directly.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            audioReady = false;
        }
    }
}
