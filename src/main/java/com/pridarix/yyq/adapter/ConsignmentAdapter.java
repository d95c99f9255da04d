/*
 * Shows a list of Consignment records and picks one of two row layouts from each record's state.
 * getItemViewType hands the state to the list as the view type, so the list only passes getView a
 * recycled view that was inflated for the same state. getView then reuses that view or inflates
 * the matching layout.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.Consignment;

import java.util.List;

public class ConsignmentAdapter extends BaseAdapter {

    private List<Consignment> consignments;
    private LayoutInflater inflater;
    private Context context;

    public ConsignmentAdapter(List<Consignment> items, Context context) {
        consignments = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return consignments.size();
    }

    @Override
    public Object getItem(int position) {
        return consignments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each state must be 0 or 1, because the list recycles views by type index and
     * getViewTypeCount reports two types.
     */
    @Override
    public int getItemViewType(int position) {
        Consignment order = (Consignment) getItem(position);
        return order.getState();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are not filled with any per-item data here, so a recycled view is returned as it is
        // and only a null one is inflated.
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case 0 :
                if (view == null) {
                    view = inflater.inflate(R.layout.item_my_consignment_state_complete, null);
                }
                break;
            case 1 :
                if (view == null) {
                    view = inflater.inflate(R.layout.item_my_consignment_state_payed, null);
                }

        }
        return view;
    }
}
