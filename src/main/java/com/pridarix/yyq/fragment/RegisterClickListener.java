/*
 * On a click, starts registration at the mobile-number input screen and passes an int extra
 * "actionType" set to 1.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.RegistInputMobileActivity;

class RegisterClickListener implements View.OnClickListener {
    final HintLoginRegistFragment fragment;

    RegisterClickListener(HintLoginRegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), RegistInputMobileActivity.class);
        // The value is sent as an int, so the receiver must read it with getIntExtra.
        intent.putExtra("actionType", 1);
        fragment.startActivity(intent);
    }
}
