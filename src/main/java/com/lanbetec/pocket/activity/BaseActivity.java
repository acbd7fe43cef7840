package com.lanbetec.pocket.activity;

import android.app.Activity;

/**
 * The common base of every screen. Each screen builds its own views in onCreate.
 */
public class BaseActivity extends Activity {
}
