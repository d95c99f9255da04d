/*
 * On a click, opens the login screen. The fragment's activity stays underneath, whereas
 * LoginRedirectListener finishes its activity.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final HintLoginRegistFragment fragment;

    LoginClickListener(HintLoginRegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
