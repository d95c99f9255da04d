/*
 * Submission of the seller application depends on the agreement checkbox. Unchecked shows a
 * prompt; checked hands off to the activity's validateAndSubmit.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 同意入驻协议
 * 
 * 
 */
class AgreementCheckClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	AgreementCheckClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.agreeCheckBox.isChecked()) {
			activity.showToast("请同意入驻协议");
		} else {
			activity.validateAndSubmit();
		}
	}
}
