package com.dorvaria.footapp.ui.forum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvaria.footapp.R;

/**
 * Hosts the forum screen; all content comes from the forum_activity layout.
 */
public class ForumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activity);
    }

}
