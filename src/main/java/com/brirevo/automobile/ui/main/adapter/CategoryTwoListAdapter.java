/*
 * Builds rows for an AFinalAdapter list of FenLeiTwoBean items, each showing a name and an icon
 * from the item_shangjia_category layout. getExView reuses recycled views through the holder
 * stored in the view's tag, then binds the bean at that position from getList(). A tap on a row's
 * container is passed, together with the bean, to an OnItemClickListener if one is set.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.FenLeiTwoBean;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class CategoryTwoListAdapter extends AFinalAdapter<FenLeiTwoBean> {

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FenLeiTwoBean fenLeiTwoBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }


    public CategoryTwoListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // Only a new view pays for inflation and findViewById. The holder is saved as the tag, so
        // recycled views skip both steps.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            // With a null parent, the root's layout_* attributes from the XML are not applied to
            // the inflated view.
            convertView = LayoutInflater.from(m_Context).inflate(R.layout.item_shangjia_category, null);
            viewHolder.item_iv = convertView.findViewById(R.id.item_iv);
            viewHolder.item_tv = convertView.findViewById(R.id.item_tv);
            viewHolder.llyt_item = convertView.findViewById(R.id.llyt_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // The bean is final so that the click listener below captures the item at this position
        // rather than one bound later.
        final FenLeiTwoBean fenLeiTwoBean = getList().get(position);
        viewHolder.item_tv.setText(fenLeiTwoBean.getName());
        ImageUtils.getPic(fenLeiTwoBean.getIcon(),viewHolder.item_iv,m_Context,R.mipmap.default_image);
        // The listener is replaced on every call, so a recycled view always reports the bean it is
        // currently showing. It does nothing while onItemClickListener is null.
        viewHolder.llyt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(fenLeiTwoBean);
                }
            }
        });
        return convertView;
    }

    class MyViewHolder {
        public ImageView item_iv;
        public TextView item_tv;
        public LinearLayout llyt_item;

    }
}
