/*
 * Shows a list of Integration entries, one item_integration row each, with an avatar loaded
 * through ImageLoaderHelper.displayHead, the point total and the name.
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
import com.pridarix.yyq.bean.Integration;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.List;

/**
 * 积分表
 */
public class IntegrationAdapter extends BaseAdapter {

    private List<Integration> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The context comes first here, while the other adapters in this package take the list first.
     */
    public IntegrationAdapter(Context context, List<Integration> integrations) {
        super();
        this.items = integrations;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled through convertView but looked up again on every bind, since no
        // holder is stored.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_integration, null);
        }
        ImageView img;
        TextView name, jiFen;
        img = (ImageView) convertView.findViewById(R.id.img_item);
        name = (TextView) convertView.findViewById(R.id.txt_name);
        jiFen = (TextView) convertView.findViewById(R.id.txt_ji_fen);

        Integration integration = (Integration) getItem(position);
        // The avatar is requested only when an image id is present; with a null id no load is
        // started.
        if (integration.getImageid() != null) {

            ImageLoaderHelper
                    .displayHead(integration.getImageid(), img);

        }
        // Concatenating with an empty string turns the points into text; an int passed to setText
        // directly would be read as a string resource id.
        jiFen.setText(integration.getIntegral() + "");
        name.setText(integration.getName());

        return convertView;
    }
}
