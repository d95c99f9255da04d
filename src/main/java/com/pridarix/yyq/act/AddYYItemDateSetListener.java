/*
 * This runs when the date dialog is confirmed. It shows the chosen time, stores it on the activity
 * as a digit string, and records in timeValid whether it passed the one-month check. The submit
 * listener reads timeValid and sends startTime on as the "stime" extra.
 */
package com.pridarix.yyq.act;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.dateSelect.DateSelector;
import com.pridarix.yyq.tools.DateUtils;

class AddYYItemDateSetListener implements DialogInterface.OnClickListener {

    final AddYYItem activity;
    private final DateSelector dateSelector;

    AddYYItemDateSetListener(AddYYItem activity, DateSelector dateSelector){
        this.activity = activity;
        this.dateSelector = dateSelector;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.timeView.setText(dateSelector.getSelectedTime());

        // Dashes, colons and spaces are removed and "00" is appended, which gives the digit string
        // that isWithinOneMonth checks.
        activity.startTime = dateSelector.getSelectedTime().replaceAll("-", "").replaceAll(":", "")
                .replaceAll(" ", "") + "00";
        LogUtils.d(activity.startTime);

        if (!DateUtils.isWithinOneMonth(activity.startTime)) {
            // 时间错误
            Spanned span = Html.fromHtml("<font color='red'>\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f4\u4e14\u5c0f\u4e8e30\u5929</font>");
            activity.timeView.setError(span);
            activity.timeValid = false;
        } else {
            // A passing time clears any earlier error, so a choice that was rejected before can be
            // corrected by picking again.
            activity.timeView.setError(null);
            activity.timeValid = true;
        }
	}

	
}
