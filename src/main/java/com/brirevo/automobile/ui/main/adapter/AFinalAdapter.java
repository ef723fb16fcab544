/*
 * Base ListView adapter that owns the item list and leaves only row drawing to subclasses. Data
 * goes in through appendToList or clear, and both refresh the list. getView passes each row to the
 * subclass's getExView.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类
 */
public abstract class AFinalAdapter<T> extends BaseAdapter {

    protected Context m_Context;
    private List<T> mList = new ArrayList<>();

    public AFinalAdapter(Context ctx) {
        m_Context = ctx;
    }

    /**
     * Returns the live list itself. Changes made through it are not shown until something calls
     * notifyDataSetChanged.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * 追加数据
     */
    public void appendToList(List<T> list) {
        // A null batch is ignored, and the list and display stay unchanged.
        if (list == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so an id does not stay with its item across clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);
}
