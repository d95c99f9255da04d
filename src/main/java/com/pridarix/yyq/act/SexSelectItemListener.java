/*
 * Handles a pick in SettingActivity's sex list: closes the dialog, stores the position, uploads it
 * and updates the shown label.
 */
package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

class SexSelectItemListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SexSelectItemListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check allows a click to arrive when no dialog was kept.
        if (activity.dialog != null)
            activity.dialog.dismiss();
        activity.selectedSex = position;
        // The position is sent as a string in the third slot, with the name and the second field
        // null.
        activity.uploadUserInfo(null, null, String.valueOf(activity.selectedSex));
        activity.sexText.setText(activity.sexOptions[position]);
    }
}
