/*
 * Holds the WrapHeightGridView with id gridview_hot_city, looked up once when the row view is
 * created so binding code can fill it directly.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.WrapHeightGridView;

public class HotCityViewHolder extends RecyclerView.ViewHolder {

    WrapHeightGridView gridView;

    public HotCityViewHolder(View itemView) {
        super(itemView);

        gridView = itemView.findViewById(R.id.gridview_hot_city);
    }


}
