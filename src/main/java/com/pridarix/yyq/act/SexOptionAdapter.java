/*
 * Supplies SettingActivity's sex choices to a list, one inflated row per entry. Each row shows a
 * marker icon when its label matches selectedSex. SexSelectItemListener stores the clicked
 * position as selectedSex, while getView matches by label text. So the two agree only when
 * sexOptions holds 男, 女 and 未选择 at positions 0, 1 and 2.
 */
package com.pridarix.yyq.act;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.R;

/**
 * Lists sexOptions and marks the row that matches selectedSex.
 */
class SexOptionAdapter extends BaseAdapter {


    final SettingActivity activity;

    SexOptionAdapter(SettingActivity activity) {
        this.activity = activity;
    }



    @Override
    public int getCount() {
        // The count follows sexOptions as it is at each call, so the list reflects the array's
        // current length.
        return activity.sexOptions.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.sexOptions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call rather than reusing convertView, so no old icon state
        // carries over from a recycled row.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_sex_select, null);
        TextView sexView = (TextView) view.findViewById(R.id.sex);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // The icon is stored as the row's tag so code holding the row can reach the marker without
        // another lookup.
        view.setTag(icon);
        sexView.setText(activity.sexOptions[position]);
        // selectedSex 0, 1 and 2 match the labels 男, 女 and 未选择 respectively. This code only ever
        // makes the icon visible, never hides it.
        if (activity.selectedSex == 0 && activity.sexOptions[position].equalsIgnoreCase("男")) {
            icon.setVisibility(View.VISIBLE);
        } else if (activity.selectedSex == 1 && activity.sexOptions[position].equalsIgnoreCase("女")) {
            icon.setVisibility(View.VISIBLE);
        }else if (activity.selectedSex == 2 && activity.sexOptions[position].equalsIgnoreCase("未选择")) {
            icon.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
