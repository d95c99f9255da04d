/*
 * Forwards a tap to the owning SettingActivity's showSexDialog, holding that activity only so it
 * can make this one call.
 */
package com.pridarix.yyq.act;

import android.view.View;

class SexClickListener implements View.OnClickListener {


    final SettingActivity activity;

    SexClickListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        // Only calls showSexDialog; nothing is saved directly in this handler.
        activity.showSexDialog();
    }
}
