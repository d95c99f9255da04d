/*
 * Dialog button handler that applies the nickname typed into editText, showing it in userNameText
 * and sending it to uploadUserInfo.
 */
package com.pridarix.yyq.act;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class NicknameDialogListener implements DialogInterface.OnClickListener {


    final SettingActivity activity;

    NicknameDialogListener(SettingActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }


    private final EditText editText;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        // Empty input changes nothing: the label keeps its old text and no upload is made.
        if (!TextUtils.isEmpty(name)) {
            activity.userNameText.setText(name);
            // Only the first argument is filled; SexSelectItemListener uses the third slot for
            // sex.
            activity.uploadUserInfo(name, null, null);
        }
    }
}
