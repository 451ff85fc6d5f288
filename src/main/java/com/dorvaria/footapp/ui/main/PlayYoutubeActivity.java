package com.dorvaria.footapp.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvaria.footapp.utils.YoutubeUtils;

/**
 * Opened by a video push: plays the "video_id" YouTube video, then leaves.
 */
public class PlayYoutubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push carries only the YouTube id, not the database key, so no view count is updated.
        YoutubeUtils.playLiveTvStreaming(this, getIntent().getStringExtra("video_id"), false, false);
        // Finished at once, so this screen never stays on the back stack. A missing video_id extra
        // reaches the player as null.
        finish();
    }
}
