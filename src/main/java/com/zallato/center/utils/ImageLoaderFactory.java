/*
 * Lazily builds one shared Universal Image Loader on the first call and returns it on every call.
 * That first call sets placeholder images, memory and disk caching and a LIFO download queue.
 * Later calls skip setup and ignore their context.
 */
package com.zallato.center.utils;

import android.content.Context;

import cn.obvifen.sdk.common.utils.ResUtil;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderFactory {

	public static ImageLoader mImageLoader = null;
	private ImageLoaderFactory() {
	}

	public synchronized static ImageLoader getImageLoader(Context ctx) {

		// The method is synchronized, so only the first caller runs this setup.
		if (mImageLoader == null) {
		    // The same drawable name is looked up for all three states: loading, empty URI and
		    // failure.
		    int loading = ResUtil.getDrawableId(ctx, "pj_image_default");
		    int empty = ResUtil.getDrawableId(ctx, "pj_image_default");
		    int failed = ResUtil.getDrawableId(ctx, "pj_image_default");
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(loading)
					.showImageForEmptyUri(empty).showImageOnFail(failed)
					.cacheInMemory(true).cacheOnDisk(true).build();

			// Memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes. Disk cache is capped at
			// 50 MiB or 100 files. Downloads time out after 5,000 ms to connect and 30,000 ms to
			// read. The second defaultDisplayImageOptions call, with the placeholder options,
			// replaces the simple ones.
			ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
					ctx)
					.threadPoolSize(3)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(
							new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
					.memoryCacheSize(2 * 1024 * 1024)
					.discCacheSize(50 * 1024 * 1024)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.discCacheFileCount(100)
					.defaultDisplayImageOptions(
							DisplayImageOptions.createSimple())
					.imageDownloader(new BaseImageDownloader(ctx, 5 * 1000, 30 * 1000))
					.defaultDisplayImageOptions(options)
					.build();
			// Configures the library's process-wide singleton rather than a new loader.
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(configuration);
		}

		return mImageLoader;
	}
}
