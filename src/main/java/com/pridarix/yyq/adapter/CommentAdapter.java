/*
 * Shows a list of Comment objects, one item_comment row each, with author name, content and a
 * creation time formatted through DateUtils.formatDate.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.Comment;
import com.pridarix.yyq.tools.DateUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private List<Comment> comments;
    private LayoutInflater inflater;

    public CommentAdapter(List<Comment> comments, Context context) {
        super();
        this.comments = comments;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows, so getItem and getView are never reached for it.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given and otherwise inflates without a parent; the text views
        // are found afresh on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, null);
        }
        TextView tvName, tvComment, tvTime;
        tvName = (TextView) convertView.findViewById(R.id.txt_name);
        tvComment = (TextView) convertView.findViewById(R.id.txt_comment);
        tvTime = (TextView) convertView.findViewById(R.id.txt_time);

        Comment comment = (Comment) getItem(position);
        // getCtime is passed straight to DateUtils.formatDate, so its unit and format are whatever
        // that helper expects.
        tvTime.setText(DateUtils.formatDate(comment.getCtime()));
        tvComment.setText(comment.getContent());
        tvName.setText(comment.getName());
        return convertView;
    }

}
