/*
 * Binds Comment objects to rows of R.layout.comment_item, filling the author, time and content
 * text views from each one.
 */
package com.zb.hb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zb.document.R;
import com.zb.model.Comment;

import java.util.List;

/**
 * 文档评论列表的适配器（作者、时间、内容）
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List comments;

    public CommentAdapter(Context context, List comments) {
        this.context = context;
        // The list is kept by reference, not copied. ToggleTabClickListener passes
        // activity.commentList here, so comments added to that list appear once the adapter is
        // notified.
        this.comments = comments;
    }

    public int getCount() {
        return comments.size();
    }

    public Object getItem(int position) {
        return comments.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        // Every element must be a Comment. The raw List accepts any object, and any other type
        // fails this cast.
        Comment comment = (Comment) comments.get(position);
        ((TextView) view.findViewById(R.id.comment_author)).setText(comment.getAuthor());
        ((TextView) view.findViewById(R.id.comment_time)).setText(comment.getTime());
        ((TextView) view.findViewById(R.id.comment_content)).setText(comment.getContent());
        return view;
    }
}
