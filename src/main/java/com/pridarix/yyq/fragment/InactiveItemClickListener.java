/*
 * Opens the detail screen for a tapped inactive item and sends that item's id under the key "id".
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.InactiveItemDetailActivity;
import com.pridarix.yyq.bean.InactiveItemSimple;

import zrc.widget.ZrcListView;
import zrc.widget.z;

class InactiveItemClickListener implements z {
    final InactiveItemFragment fragment;

    InactiveItemClickListener(InactiveItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ZrcListView parent, View view, int position, long id) {
        // The row object at the tapped position is cast to InactiveItemSimple, so the list must be
        // filled with that type.
        InactiveItemSimple item = (InactiveItemSimple) parent.f(position);
        Intent intent = new Intent(fragment.getActivity(), InactiveItemDetailActivity.class);
        intent.putExtra("id", item.getId());

        fragment.startActivity(intent);
    }
}
