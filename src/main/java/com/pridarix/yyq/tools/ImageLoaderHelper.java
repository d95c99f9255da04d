/*
 * Wraps the Universal Image Loader singleton. init stores the base URL and configures the loader.
 * Each display method then builds a URL from that base, an image id and a size suffix, and loads
 * it into an ImageView with one of two cached option sets. init has to run before any display
 * call, because imageLoader stays null until then. Empty or null ids are skipped, leaving the view
 * unchanged.
 */
package com.pridarix.yyq.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.pridarix.yyq.R;

public class ImageLoaderHelper {
    private static ImageLoader imageLoader;
    /**
     * Avatar options: cached in memory and on disk, EXIF orientation honoured, default head
     * drawable shown while loading or for an empty URI.
     */
    private static DisplayImageOptions headDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.ic_default_head).showImageOnLoading(R.drawable.ic_default_head).build();
    /**
     * Same settings as the avatar options but with the sample placeholder; used by every
     * non-avatar display method.
     */
    private static DisplayImageOptions sampleDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.ic_sample).showImageOnLoading(R.drawable.ic_sample).build();
    /**
     * Joined with the id and suffix with no separator added, e.g. base + id + "_middle".
     */
    public static String imageBaseUrl;

    public static void init(Context context, String baseUrl) {
        ImageLoaderHelper.imageBaseUrl = baseUrl;

        // Thread priority 3, below the normal 5; one cached size per image in memory; MD5-named
        // disk files capped at 50; last-in-first-out order, so the latest requests load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileCount(50).tasksProcessingOrder(QueueProcessingType.LIFO).build();

        imageLoader = ImageLoader.getInstance();
        // Turns off the library's own logging.
        L.writeLogs(false);
        // Initialises the same singleton stored in imageLoader, so this config governs every later
        // display call.
        ImageLoader.getInstance().init(config);
    }

    public static void displayHead(String imageId, ImageView imageView) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.displayImage(imageBaseUrl + imageId + "_middle", imageView, headDisplayOptions);
        }
    }

    public static void displayLarge(String imageId, ImageView imageView,
                                    ImageLoadingListener listener) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.displayImage(imageBaseUrl + imageId + "_large", imageView, sampleDisplayOptions, listener);
        }
    }

    /**
     * Large variant with no loading listener.
     */
    public static void display(String imageId, ImageView imageView) {
        displayLarge(imageId, imageView, null);
    }

    public static void displayMiddle(String imageId, ImageView imageView) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.displayImage(imageBaseUrl + imageId + "_middle", imageView, sampleDisplayOptions);
        }
    }

    public static void displayAd(String imageId, ImageView imageView) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.displayImage(imageBaseUrl + imageId + "_ad2", imageView, sampleDisplayOptions);
        }
    }
}
