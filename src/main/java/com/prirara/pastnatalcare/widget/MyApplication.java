/*
 * Runs once per process, before any activity starts: it configures the ImageLoader singleton with
 * default settings, then fills the two static option sets that image-displaying code reads.
 */
package com.prirara.pastnatalcare.widget;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prirara.pastnatalcare.R;

/**
 * Initialises the ImageLoader and the display options every screen passes to it.
 */
public class MyApplication extends Application {

	/** Avatars of users and jishi. */
	public static DisplayImageOptions options_user;
	/** Banners, services, tools and offers. */
	public static DisplayImageOptions options_other;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before any display call, because an ImageLoader used before init throws.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// Each builder uses one drawable for loading, empty URI and failure, and caching in memory
		// and on disk keeps an image already shown from being fetched again.
		options_user = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_placeholder)
				.showImageForEmptyUri(R.drawable.avatar_placeholder)
				.showImageOnFail(R.drawable.avatar_placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		options_other = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_a)
				.showImageForEmptyUri(R.drawable.img_a)
				.showImageOnFail(R.drawable.img_a)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
