/*
 * Watches the discount field and sets an error on it when the typed value fails the activity's
 * isDiscountValid check. Only afterTextChanged does any work.
 */
package com.pridarix.yyq.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 折扣输入框编辑事件的监听器
 * 
 */
class DiscountTextWatcher implements TextWatcher {

	final SellerEnterActivity activity;

	DiscountTextWatcher(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String discount = s.toString();
		// Blank or whitespace-only text gets no error and is not parsed.
		if (!TextUtils.isEmpty(discount.trim())) {
			float fdiscount;
			try {
				fdiscount = Float.parseFloat(discount);
			} catch (NumberFormatException e) {
				// A lone "." or "-" is the start of a number still being typed.
				return;
			}
			// Example: typing 9.9 parses to 9.9f, and if the activity rejects it the field shows
			// the 9.8 message. Nothing here clears the error once the value passes.
			if (!activity.isDiscountValid(fdiscount)) {
				activity.discountEdit.setError("不能高于9.8折");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
