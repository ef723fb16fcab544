/*
 * Shows city search results as a list of names. changeData swaps in a new result list and
 * refreshes the view, so each search replaces what is shown instead of adding to it. Each row
 * keeps a view holder in its tag, so a reused row skips the lookup and only sets the City's name
 * again.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.City;

import java.util.List;

/**
 * 城市搜索结果适配器
 */
public class ResultListAdapter extends BaseAdapter {
    private Context mContext;
    private List<City> mCities;

    public ResultListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
    }

    /**
     * Keeps the caller's list by reference. Passing null empties the display, because getCount
     * then returns 0.
     */
    public void changeData(List<City> cities) {
        mCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_search_result, parent, false);
            holder = new ResultViewHolder();
            holder.name = convertView.findViewById(R.id.tv_search_result_name);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        // Reached only when getCount was above zero, so mCities is not null here.
        holder.name.setText(mCities.get(position).getName());
        return convertView;
    }

    public static class ResultViewHolder {
        TextView name;
    }
}
