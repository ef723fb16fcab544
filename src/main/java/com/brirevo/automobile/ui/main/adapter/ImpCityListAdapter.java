/*
 * Backs a city picker list whose first entry is a "热门" placeholder, followed by the given cities
 * grouped by the first letter of their pinyin. The constructor records, for each first letter, the
 * index of its first city, and getLetterPosition returns that index so a letter index can jump to
 * the group. The hot row is bound as a grid of names and each ordinary row as one name. Both kinds
 * send the tapped name to the OnCityClickListener.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.City;
import com.brirevo.automobile.ui.main.view.WrapHeightGridView;
import com.brirevo.automobile.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImpCityListAdapter extends BaseCityAdapter {
    private Context m_Context;//上下文

    private List<City> mCities;

    private List<String> mHotCityList;

    private HashMap<String, Integer> letterIndexes;

    private String[] sections;

    public void setHotCityList(List<String> hotCityList) {
        this.mHotCityList = hotCityList;
    }

    public ImpCityListAdapter(Context context, List<City> cityList) {
        this.m_Context = context;
        // A null list is replaced by an empty one. Otherwise the caller's own list is kept and the
        // placeholder below is inserted into it, so that list must accept add.
        if (cityList == null) {
            this.mCities = new ArrayList<City>();
        } else {
            this.mCities = cityList;
        }
        mCities.add(0, new City("热门", "0"));
        int size = this.mCities.size();

        letterIndexes = new HashMap<>();
        // letterIndexes and sections are filled once, here. Later changes to mCities do not update
        // them.
        sections = new String[size];
        for (int index = 0; index < size; index++) {
            //得到首字母
            String currentLetter = PinyinUtils.getFirstLetter(mCities.get(index).getPinyin());
            //得到上一个char
            String previousLetter = index >= 1 ? PinyinUtils.getFirstLetter(mCities.get(index - 1).getPinyin()) : "";
            // A letter is recorded only where it differs from the previous city's letter, so each
            // letter maps to the first index of its run. For example, first letters X, B, B, C at
            // indexes 0–3 give X→0, B→1, C→3 and sections [X, B, null, C]. If a letter appears
            // again after a different one, the later index overwrites the earlier entry.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, index);
                sections[index] = currentLetter;
            }
        }

    }

    @Override
    public HotCityViewHolder onCreateHotCityViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_view_hot_city, parent, false);
        return new HotCityViewHolder(view);
    }

    @Override
    public void onBindHotCityViewHolder(HotCityViewHolder holder, int position) {
        // A new grid adapter is built on every bind from whatever mHotCityList holds at that
        // moment.
        final HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(m_Context, mHotCityList);
        WrapHeightGridView gridView = holder.gridView;
        gridView.setAdapter(hotCityGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != onCityClickListener) {
                    // The grid's clicked position is turned into a city name through the grid
                    // adapter's getItem.
                    onCityClickListener.onCityClick(hotCityGridAdapter.getItem(position));
                }
            }
        });
    }


    @Override
    public PuTongCityViewHolder onCreatePuTongCityViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_item_city_listview, parent, false);
        return new PuTongCityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindPuTongCityViewHolder(PuTongCityViewHolder holder, int position) {

        // The name is captured as a final local so that the click handler sends this row's city.
        final String city = mCities.get(position).getName();
        holder.name.setText(city);
        //得到首字母
        String currentLetter = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
        //得到上一个char
        String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin()) : "";
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            holder.letter.setVisibility(View.GONE);
            holder.letter.setText(currentLetter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city);
                }
            }
        });

    }

    /**
     * 获取字母索引的位置
     *
     * @param letter
     */
    public int getLetterPosition(String letter) {

        Integer integer = letterIndexes.get(letter);
        // Returns -1 when no city starts with the letter, so callers must check the result before
        // scrolling.
        return integer == null ? -1 : integer;
    }

    private OnCityClickListener onCityClickListener;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * 点击回调接口
     */
    public interface OnCityClickListener {

        void onLocateClick();

        void onCityClick(String name);
    }
}
