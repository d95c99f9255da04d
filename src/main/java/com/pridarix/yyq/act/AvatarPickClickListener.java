/*
 * Click handler for SettingActivity that opens the activity's image-pick dialog by calling
 * showPickDialog with true and 100.
 */
package com.pridarix.yyq.act;

import android.view.View;

class AvatarPickClickListener implements View.OnClickListener {


    final SettingActivity activity;

    AvatarPickClickListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        activity.showPickDialog(true, 100);
    }
}
