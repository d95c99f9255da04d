package com.pridarix.yyq.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d_2;
import com.pridarix.yyq.R;

/**
 * Builds image URLs as imageBaseUrl + id + a size suffix. init must run first, or every display
 * call hits a null loader.
 */
public class ImageLoaderHelper {
    private static com.nostra13.universalimageloader.core.g imageLoader;
    /**
     * Head images use ic_default_head as their placeholder drawable, and all other images use
     * ic_sample.
     */
    private static d_2 headDisplayOptions = new com.nostra13.universalimageloader.core.f().a(true)
            .b(true).c(true).b(R.drawable.ic_default_head).a(R.drawable.ic_default_head).a();
    private static d_2 sampleDisplayOptions = new com.nostra13.universalimageloader.core.f().a(true)
            .b(true).c(true).b(R.drawable.ic_sample).a(R.drawable.ic_sample).a();
    public static String imageBaseUrl;

    public static void init(Context context, String baseUrl) {
        ImageLoaderHelper.imageBaseUrl = baseUrl;

        com.nostra13.universalimageloader.core.h config = new com.nostra13.universalimageloader.core.j(context)
                .a(3).a()
                .a(new com.nostra13.universalimageloader.a.a.b.c())
                .b(50).a(QueueProcessingType.LIFO).b();

        // The loader reference is kept before configuring it, so display calls use the same
        // instance the config is applied to.
        imageLoader = com.nostra13.universalimageloader.core.g.a();
        com.nostra13.universalimageloader.b.e.a();
        com.nostra13.universalimageloader.core.g.a().a(config);
    }

    /**
     * Empty or null ids are skipped, so the view keeps whatever image it already shows.
     */
    public static void displayHead(String imageId, ImageView imageView) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.a(imageBaseUrl + imageId + "_middle", imageView, headDisplayOptions);
        }
    }

    public static void displayLarge(String imageId, ImageView imageView,
                                    com.nostra13.universalimageloader.core.d.a listener) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.a(imageBaseUrl + imageId + "_large", imageView, sampleDisplayOptions, listener);
        }
    }

    /**
     * Same as displayLarge without a listener, so it loads the "_large" variant.
     */
    public static void display(String imageId, ImageView imageView) {
        displayLarge(imageId, imageView, null);
    }

    public static void displayMiddle(String imageId, ImageView imageView) {
        if (!TextUtils.isEmpty(imageId)){
            imageLoader.a(imageBaseUrl + imageId + "_middle", imageView, sampleDisplayOptions);
        }
    }

    public static void displayAd(String imageId, ImageView imageView) {
        if (!TextUtils.isEmpty(imageId)){
            // Uses the "_ad2" suffix, unlike the size suffixes the other methods use.
            imageLoader.a(imageBaseUrl + imageId + "_ad2", imageView, sampleDisplayOptions);
        }
    }
}
