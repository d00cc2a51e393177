/*
 * Plays the YouTube video whose id comes from the launching intent's "videoCode" extra, under a
 * toolbar whose up button closes the screen. onCreate sets the layout, sets up the toolbar and
 * then registers the player. The video loads only when the player reports that it is ready.
 */
package com.quamevan.organisatiom.activity.teacherapp.youtube_video_player

import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityYoutubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YoutubePlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityYoutubePlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureToolbar()
        loadVideo()
    }

    private fun loadVideo() {

        // Adding the player view as a lifecycle observer ties it to this activity's lifecycle
        // events.
        lifecycle.addObserver(binding.videoPlayer)
        binding.videoPlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // A missing extra gives null, and toString turns that into the string "null",
                // which is then passed as the id. Playback starts at 0 seconds.
                youTubePlayer.loadVideo(intent.getStringExtra("videoCode").toString(), 0F)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
            }
        })
    }

    private fun configureToolbar() {
        setSupportActionBar(binding.toolbarYoutubePlayer.toolbar)
        // This is non-null only because setSupportActionBar ran just above; without that call, !!
        // would throw.
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The built-in title is hidden because the toolbar layout's own TextView shows the title.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // Window.statusBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        //Set Title
        binding.toolbarYoutubePlayer.title.text = getString(R.string.video)
    }

    //To Function like Back on Home Key
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reports android.R.id.home. finish closes the screen, but super is still
        // called and its result is returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
