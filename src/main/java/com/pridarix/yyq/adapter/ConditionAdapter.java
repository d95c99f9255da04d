/*
 * Lists an array of condition strings and highlights one selected index. The selected row's text
 * is drawn in the primary color and every other row in black. setSelectedIndex moves the highlight
 * and makes the visible rows rebind.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.R;

public class ConditionAdapter extends BaseAdapter {

    private String[] conditions;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; a value outside 0..length-1 matches no position, so no row is
     * highlighted.
     */
    private int selectedIndex = 0;
    private int selectedColor;
    private int normalColor;

    public ConditionAdapter(String[] conditions, int selectedIndex,
            Context context) {
        super();
        this.conditions = conditions;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedIndex = selectedIndex;
        // Both colors are resolved once here, so getView does no resource lookups per row.
        normalColor = context.getResources().getColor(R.color.black);
        selectedColor = context.getResources().getColor(R.color.primary_color);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Without this call, rows already on screen keep their old colors until they are bound
        // again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conditions.length;
    }

    @Override
    public Object getItem(int position) {
        return conditions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_conditions, null);
        }
        TextView txt = (TextView) convertView.findViewById(R.id.condition);
        ImageView img = (ImageView) convertView.findViewById(R.id.icon);
        txt.setText((String) getItem(position));
        // The icon is set to GONE in both branches, so only the text color marks the selection.
        if (selectedIndex == position) {
            img.setVisibility(View.GONE);
            txt.setTextColor(selectedColor);
        } else {
            img.setVisibility(View.GONE);
            txt.setTextColor(normalColor);
        }
        return convertView;
    }

}
