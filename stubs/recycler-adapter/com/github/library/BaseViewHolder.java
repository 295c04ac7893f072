/*
 * Replacement for com.github.library.BaseViewHolder (see BaseRecyclerAdapter): a row's views by
 * id, with setters for the common properties.
 */
package com.github.library;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public <V extends View> V getViewById(int id) {
        return getView(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setText(int id, int stringRes) {
        ((TextView) getView(id)).setText(stringRes);
    }

    /** true: VISIBLE, false: GONE. */
    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int id, int res) {
        ((ImageView) getView(id)).setImageResource(res);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setBackgroundRes(int id, int res) {
        getView(id).setBackgroundResource(res);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
    }
}
