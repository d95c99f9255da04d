/*
 * Continues the seller application once the logo upload answers. On a readable reply with code 0
 * it checks the discount field. It then calls submitApplication with the uploaded image id, the
 * activity's stored coordinates, type and region ids, and the form fields as they read at that
 * moment.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.tools.UploadResult;

/**
 * 图片上传
 */
class SellerLogoUploadCallback extends RequestCallBack<String> {

    /**
     * No constructor sets this field, so it must be assigned before the request starts, because
     * every callback uses it.
     */
    SellerEnterActivity activity;

    @Override
    public void onStart() {
        super.onStart();
        // Progress appears when the upload starts and stays up through the application request on
        // success.
        activity.showProgress();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    /**
     * A parsed result with code 0 counts as success: the discount is checked again and, when it
     * passes, the application is posted with the uploaded image as its logo (progress stays shown
     * until ShopApplicationCallback answers); when it fails, progress is hidden. A non-zero code
     * shows a toast and hides progress. An unparsable response hides progress silently.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d(result);
        UploadResult uploadResult = activity.parseUploadResult(result);
        if (uploadResult != null) {
            if (uploadResult.getCode() == 0) {
                String name = activity.getInputText(activity.sellerNameEdit);
                String details = activity.getInputText(activity.descriptionEdit);
                String discount = activity.getInputText(activity.discountEdit);
                // A blank discount skips both checks and is submitted untrimmed. A value such as
                // "8.5" is parsed and passed to isDiscountValid.
                if (!TextUtils.isEmpty(discount.trim())) {
                    float disVal;
                    try {
                        disVal = Float.parseFloat(discount);
                    } catch (NumberFormatException e) {
                        // Text that is not a number, for example "abc", gets the same prompt as a
                        // missing discount.
                        activity.showToast("请输入折扣");
                        activity.hideProgress();
                        return;
                    }
                    boolean valid = activity.isDiscountValid(disVal);
                    if (!valid) {
                        // The error goes on the discount field itself rather than into a toast.
                        activity.discountEdit.setError("不能高于9.8折");
                        activity.hideProgress();
                        return;
                    }
                }
                // coordinates[0] and coordinates[1] are passed in that order. The nulls fill
                // parameters that this screen does not set.
                activity.submitApplication(name, details, uploadResult.getImageId(), activity.coordinates[0], activity.coordinates[1],
                        activity.typeId, activity.getInputText(activity.addressEdit), discount, null, null,
                        activity.provinceId, activity.cityId, activity.countyId, activity.getInputText(activity.phoneEdit), null);
            } else {
                activity.showToast("图片上传失败");
                activity.hideProgress();
            }
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Only logged; progress is hidden and no message is shown.
        LogUtils.e(e.getMessage() + ":::" + s);
        activity.hideProgress();
    }
}
