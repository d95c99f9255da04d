/*
 * Click handler for the start screen's login button that opens LoginActivity and closes
 * StartActivity, so Back does not return to it.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

class StartLoginClickListener implements View.OnClickListener {


    final StartPageChangeListener pageListener;

    StartLoginClickListener(StartPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pageListener.activity, LoginActivity.class);
        pageListener.activity.startActivity(intent);
        pageListener.activity.finish();
    }
}
