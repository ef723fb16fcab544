/*
 * Common holder type that the adapters' own holders extend. It only passes the row's root view up
 * to RecyclerView.ViewHolder.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder{
    /**
     * 构造方法
     *
     * @param itemView item 的根 View
     */
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
