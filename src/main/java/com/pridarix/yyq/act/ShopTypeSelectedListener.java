/*
 * Copies the chosen spinner position straight into ShopInfoModifyActivity.typeId, with no lookup
 * in between. Reordering the spinner's items therefore changes which typeId each choice produces.
 */
package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

class ShopTypeSelectedListener implements AdapterView.OnItemSelectedListener {


    final ShopInfoModifyActivity activity;

    ShopTypeSelectedListener(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * typeId is the zero-based spinner position. A later nothing-selected event leaves it
     * unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.typeId = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
