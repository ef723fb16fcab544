/*
 * Base for a city list in which row 0 uses a HotCityViewHolder and every later row uses a
 * PuTongCityViewHolder. getItemViewType maps each position to type 0 or 1. onCreateViewHolder and
 * onBindViewHolder then call the matching create or bind hook, so a subclass only overrides those
 * four hooks. By default the create hooks return null and the bind hooks do nothing, so a subclass
 * that leaves a create hook alone hands RecyclerView a null holder.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    //定义view的类型有2种
    private static final int VIEW_TYPE_COUNT = 2;

    public HotCityViewHolder onCreateHotCityViewHolder(ViewGroup parent, int viewType){
        return null;
    }

    public PuTongCityViewHolder onCreatePuTongCityViewHolder(ViewGroup parent,
                                                                            int viewType){
        return null;
    }
    public void onBindHotCityViewHolder(HotCityViewHolder holder, int position) {
    }
    public void onBindPuTongCityViewHolder(PuTongCityViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = onCreateHotCityViewHolder(parent, viewType);
                break;
            case 1:
                holder = onCreatePuTongCityViewHolder(parent, viewType);
                break;
            // Any type other than 0 or 1 falls back to the hot-city holder, although
            // getItemViewType here only yields 0 or 1 for non-negative positions.
            default:
                holder = onCreateHotCityViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * 位置 0 为 HotCityViewHolder, 其余为 PuTongCityViewHolder
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder that
        // onCreateViewHolder built for that same type.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                onBindHotCityViewHolder((HotCityViewHolder) holder, position);
                break;
            case 1:
                onBindPuTongCityViewHolder((PuTongCityViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives type 0, and positions 1, 2, 3 and beyond all give type 1.
        return position >= 1 ? 1 : position;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

}
