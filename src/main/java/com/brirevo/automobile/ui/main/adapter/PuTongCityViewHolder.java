/*
 * Holds the letter and name TextViews of a city row, looked up once when the row view is created.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirevo.automobile.R;

public class PuTongCityViewHolder extends RecyclerView.ViewHolder {

    TextView letter;

    TextView name;

    public PuTongCityViewHolder(View itemView) {
        super(itemView);
        letter = itemView.findViewById(R.id.tv_item_city_listview_letter);
        name = itemView.findViewById(R.id.tv_item_city_listview_name);
    }
}
