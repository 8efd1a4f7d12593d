/*
 * Locks each subclass screen to portrait by requesting it in onCreate, right after the base
 * Activity's setup.
 */
package com.brivovo.wanshida.custom;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * An Activity held in portrait orientation.
 */
public class BasePortraitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
