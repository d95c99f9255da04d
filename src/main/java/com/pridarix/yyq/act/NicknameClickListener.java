/*
 * Click handler that opens SettingActivity's input dialog titled "修改昵称", prefilled with the
 * current nickname text, with key "name" and 0.
 */
package com.pridarix.yyq.act;

import android.view.View;

class NicknameClickListener implements View.OnClickListener {


    final SettingActivity activity;

    NicknameClickListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        activity.showInputDialog("修改昵称", activity.userNameText.getText().toString(), "name", 0);
    }
}
