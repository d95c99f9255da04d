/*
 * Logs the user out from settings. It broadcasts EventLogout, blanks the shop id and clears
 * UserPrefs, then opens LoginActivity and closes the settings screen.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.event.EventLogout;
import com.pridarix.yyq.tools.UserPrefs;

import de.greenrobot.event.EventBus;

class LogoutClickListener implements View.OnClickListener {


    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        // The event is posted before the prefs are cleared, so subscribers run while the stored
        // user data still exists.
        EventBus.getDefault().post(new EventLogout());
        UserPrefs.getInstance().setShopId("", activity);
        UserPrefs.getInstance().clear(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
