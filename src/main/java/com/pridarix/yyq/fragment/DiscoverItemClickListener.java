/*
 * Sends a tap on the discover list to a screen by row. Row 0 opens the hot shop screen, row 1 the
 * inactive item screen and row 2 the integration screen.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridarix.yyq.act.HotShopActivity;
import com.pridarix.yyq.act.InactiveItemActivity;
import com.pridarix.yyq.act.IntegrationActivity;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverFragment fragment;

    DiscoverItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One intent is built here, and its target class is chosen by position before the fragment
        // starts it.
        Intent intent = new Intent();

        // Positions are zero-based, so the third row is position 2.
        if (position == 0) {
            intent.setClass(fragment.getActivity(), HotShopActivity.class);
        } else if (position == 1) {
            intent.setClass(fragment.getActivity(), InactiveItemActivity.class);
        } else if (position == 2) {
            intent.setClass(fragment.getActivity(), IntegrationActivity.class);
        }
        fragment.startActivity(intent);
    }
}
