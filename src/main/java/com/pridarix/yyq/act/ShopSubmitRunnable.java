/*
 * Uploads the shop's pending images one at a time, then calls uploadShop with the text fields and
 * the resulting image ids. The order is logo, then photos 1, 2 and 3. The first failed upload
 * sends message 0 to activity.handler and stops before uploadShop.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class ShopSubmitRunnable implements Runnable {


    final ShopInfoModifyActivity activity;

    /**
     * The latitude and longitude come in this order, but uploadShop receives longitude first.
     */
    ShopSubmitRunnable(ShopInfoModifyActivity activity, String name, String phone,
                       String description, double lat, double lng, String address, String discount) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.description = description;
        this.latitude = lat;
        this.longitude = lng;
        this.address = address;
        this.discount = discount;
    }


    private final String name;
    private final String phone;
    private final String description;
    private final double latitude, longitude;
    private final String address, discount;

    @Override
    public void run() {
        //check logo
        if (activity.logoUri != null) {
            // The logo is uploaded whenever logoUri is set, even when logoUrl already holds a
            // value from an earlier run.
            activity.logoUrl = activity.uploadImage(activity.logoUri);
            if (TextUtils.isEmpty(activity.logoUrl)) {
                activity.handler.sendEmptyMessage(0);
                return;
            }
        }
        //check pic1
        if (activity.imageId1 == null && activity.photo1Uri != null) {
            activity.imageId1 = activity.uploadImage(activity.photo1Uri);
            if (TextUtils.isEmpty(activity.imageId1)) {
                activity.handler.sendEmptyMessage(0);
                return;
            }
        }
        //check pic2
        if (activity.imageId2 == null && activity.photo2Uri != null) {
            activity.imageId2 = activity.uploadImage(activity.photo2Uri);
            if (TextUtils.isEmpty(activity.imageId2)) {
                activity.handler.sendEmptyMessage(0);
                return;
            }
        }
        //check pic3
        if (activity.imageId3 == null && activity.photo3Uri != null) {
            activity.imageId3 = activity.uploadImage(activity.photo3Uri);
            if (TextUtils.isEmpty(activity.imageId3)) {
                activity.handler.sendEmptyMessage(0);
                return;
            }
        }
        // Only non-empty ids are kept, in slot order. With imageId1 and imageId3 set and imageId2
        // empty, photos is {imageId1, imageId3}.
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(activity.imageId1)) {
            imageList.add(activity.imageId1);
        }
        if (!TextUtils.isEmpty(activity.imageId2)) {
            imageList.add(activity.imageId2);
        }
        if (!TextUtils.isEmpty(activity.imageId3)) {
            imageList.add(activity.imageId3);
        }
        String[] photos = imageList.toArray(new String[0]);
        activity.uploadShop(name, phone, description, activity.logoUrl,
                longitude, latitude, activity.typeId, address,discount, photos);
    }
}
