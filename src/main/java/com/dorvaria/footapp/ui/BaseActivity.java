package com.dorvaria.footapp.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's own screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
