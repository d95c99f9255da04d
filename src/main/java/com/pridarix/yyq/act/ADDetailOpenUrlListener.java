/*
 * This click handler first dismisses the activity's popup window. Only when the ad has a URL
 * starting with "http" does it hand that URL to an ACTION_VIEW intent.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ADDetailOpenUrlListener implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailOpenUrlListener(ActivityADDetail activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        // The popup is dismissed even when no URL is opened.
        activity.popupWindow.dismiss();
        // 打开广告官网
        if (activity.ad != null && activity.ad.getUrl() != null
                && activity.ad.getUrl().startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activity.ad.getUrl()));
            activity.startActivity(intent);
        }
	}
	
}
