/*
 * Replacement for com.github.library.listener.OnRecyclerItemClickListener (part of the
 * quick-adapter library that no registry serves): a tap on a row of a BaseRecyclerAdapter.
 */
package com.github.library.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
