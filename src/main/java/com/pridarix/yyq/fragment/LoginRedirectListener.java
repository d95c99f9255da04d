/*
 * On a click, opens the login screen and then finishes the hosting activity, so pressing back from
 * login does not return to it.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.LoginActivity;

class LoginRedirectListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginRedirectListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
