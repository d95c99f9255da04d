package com.pridarix.yyq.act;

import android.view.View;

class SettingSaveClickListener implements View.OnClickListener {


    final SettingActivity activity;

    SettingSaveClickListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        // Only calls initTempDir; nothing is saved directly in this handler.
        activity.initTempDir();
    }
}
