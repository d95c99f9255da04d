/*
 * Checks ShopInfoModifyActivity's discount field as the user types. After each edit the text is
 * parsed as a float and passed to the activity's isDiscountValid, and a failing value puts an
 * error on discountEdit. The other two watcher callbacks do nothing.
 */
package com.pridarix.yyq.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ShopDiscountTextWatcher implements TextWatcher {


    final ShopInfoModifyActivity activity;

    ShopDiscountTextWatcher(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * Blank and whitespace-only text are skipped, and so is text that is not yet a number (such as
     * a lone ".").
     */
    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        if (!TextUtils.isEmpty(value.trim())) {
            float discount;
            try {
                // Float.parseFloat accepts partial forms such as "9." or ".5", so those entries
                // are already checked against the limit.
                discount = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return;
            }
            if (!activity.isDiscountValid(discount)) {
                // The error reads "cannot exceed 9.8 折".
                activity.discountEdit.setError("不能高于9.8折");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
