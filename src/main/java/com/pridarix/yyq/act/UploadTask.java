/*
 * Uploads the enter form's images one after another, then submits the application. Logo, head and
 * license are each uploaded only if their URI is set, then every description image in list order.
 * The first upload with no result or a non-zero code stops the task and reports through fail.
 * Otherwise the collected image ids, the form text captured at construction and the activity's
 * location, type and region fields go to submitApplication.
 */
package com.pridarix.yyq.act;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.tools.ImageUploader;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UploadResult;

/**
 * 上传图片Runnbale
 * 
 * 
 */
class UploadTask implements Runnable {

	final SellerEnterActivity activity;

	private final String name;

	private final String details;

	private final String address;

	private final String discount;

	private final String telephone;

	UploadTask(SellerEnterActivity activity, String name, String details,
			String address, String discount, String telephone) {
		this.activity = activity;
		this.name = name;
		this.details = details;
		this.address = address;
		this.discount = discount;
		this.telephone = telephone;
	}

	@Override
	public void run() {
		String logoId = null;
		String headId = null;
		String licenseId = null;

		ImageUploader uploader = new ImageUploader();
		if (activity.logoUri != null) {
			UploadResult logoResult = uploader.upload(activity
					.uriToFile(activity.logoUri));
			// A null result means no answer came; any code other than 0 is a server-side failure.
			// Either one ends the task before anything is submitted.
			if (logoResult == null || logoResult.getCode() != 0) {
				fail(logoResult);
				return;
			}
			LogUtils.e("logo" + logoResult.getErrMsg() + "----------"
					+ logoResult.getImageId());
			logoId = logoResult.getImageId();
		}
		if (activity.headUri != null) {
			UploadResult headResult = new ImageUploader()
					.upload(activity.uriToFile(activity.headUri));
			if (headResult == null || headResult.getCode() != 0) {
				fail(headResult);
				return;
			}
			LogUtils.e("head" + headResult.getErrMsg() + "----------"
					+ headResult.getImageId());
			headId = headResult.getImageId();
		}
		if (activity.licenseUri != null) {
			UploadResult licenseResult = new ImageUploader()
					.upload(activity.uriToFile(activity.licenseUri));
			if (licenseResult == null || licenseResult.getCode() != 0) {
				fail(licenseResult);
				return;
			}
			LogUtils.e("license" + licenseResult.getErrMsg() + "----------"
					+ licenseResult.getImageId());
			licenseId = licenseResult.getImageId();
		}
		if (activity.descImageUris != null) {
			for (int i = 0; i < activity.descImageUris.size(); i++) {
				UploadResult imageResult = new ImageUploader()
						.upload(activity.uriToFile(activity.descImageUris
								.get(i)));
				if (imageResult == null || imageResult.getCode() != 0) {
					fail(imageResult);
					return;
				} else {
					LogUtils.e("des image" + imageResult.getErrMsg()
							+ "----------" + imageResult.getImageId());
					// descImageIds belongs to the activity and this loop only appends to it. Ids
					// from description images uploaded before a later failure stay in the list.
					activity.descImageIds.add(imageResult.getImageId());
				}
			}
		}
		// coordinates must hold two entries, longitude first, as LocationReceiver stores them.
		// Example: three description images give a three-element id array in upload order.
		activity.submitApplication(name, details, logoId,
				activity.coordinates[0], activity.coordinates[1],
				activity.typeId, address, discount, headId, licenseId,
				activity.provinceId, activity.cityId, activity.countyId,
				telephone, activity.descImageIds.toArray(new String[0]));
	}

	/** On the UI thread: hides progress and toasts the server's error, or 图片上传失败 when no answer came. */
	private void fail(final UploadResult result) {
		// hideProgress and the toast touch the UI, so they are posted to the UI thread rather than
		// run in place.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hideProgress();
				ToastUtil.showToast(activity.getApplicationContext(),
						result == null ? "图片上传失败" : result.getErrMsg());
			}
		});
	}
}
