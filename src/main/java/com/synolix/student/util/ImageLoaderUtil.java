package com.synolix.student.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads http URLs and "drawable://<id>" URIs into an ImageView through Universal Image Loader,
 * which is set up on first use.
 */
public class ImageLoaderUtil {

	public static void displayNetworkImage(Context context, String uri, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(uri, imageView);
	}
}
