/*
 * Binds each log line to the text view of one item_log_line row; the base adapter inflates that
 * layout and calls convert with the string at that row's position.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;

import java.util.List;

/**
 * The SDK's log, one line per row.
 */
public class LogShowAdapter extends BaseRecyclerAdapter<String> {

    public LogShowAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_log_line);
    }

    @Override
    protected void convert(BaseViewHolder holder, String line) {
        holder.setText(R.id.tv_log_line, line);
    }
}
