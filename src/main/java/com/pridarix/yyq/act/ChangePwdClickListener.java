/*
 * Click handler for SettingActivity that opens ChangePwdActivity over the settings screen, leaving
 * SettingActivity in place underneath.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {


    final SettingActivity activity;

    ChangePwdClickListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        activity.startActivity(intent);
    }
}
