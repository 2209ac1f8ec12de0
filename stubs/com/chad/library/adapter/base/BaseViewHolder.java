/*
 * Stand-in for BaseViewHolder of the BaseRecyclerViewAdapterHelper library (com.chad.library),
 * which no registry here serves: a RecyclerView holder exposing its row view as convertView.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }
}
