/*
 * Shows one image from the imagePath extra on a black full-screen view, fitted to the screen; a
 * tap hands control to BackClickListener.
 */
package com.brivovo.wanshida.custom;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import unnamed.ImageLoader;
import unnamed.BackClickListener;

/**
 * Shows one image (extra imagePath, its URL) over the whole screen; a tap closes it.
 */
public class FullScreenImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String imagePath = getIntent().getStringExtra("imagePath");
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		// FIT_CENTER keeps the aspect ratio and centres the image, so the black background shows
		// around it.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setTag(imagePath);
		setContentView(imageView);
		new ImageLoader().loadImage(imagePath, imageView);
		imageView.setOnClickListener(new BackClickListener(this));
	}
}
