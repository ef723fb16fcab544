/*
 * Shows a points history in a vlayout section, one row per JiFenMingXiBean with its type text,
 * time and points value. The constructor takes an initial list and uses an empty one for null.
 * setDatas later replaces it with any non-null list and refreshes. The LayoutHelper passed in is
 * returned to vlayout unchanged.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.JiFenMingXiBean;

import java.util.ArrayList;
import java.util.List;

public class JiFenMingXiItemAdapter extends DelegateAdapter.Adapter<JiFenMingXiItemAdapter.MyViewHolder> {

    private List<JiFenMingXiBean> mList;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Null input keeps the current list and skips notifyDataSetChanged.
     */
    public void setDatas(List<JiFenMingXiBean> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public JiFenMingXiItemAdapter(Context ctx, LayoutHelper layoutHelper, List<JiFenMingXiBean> jiFenMingXiBeanList) {
        mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = layoutHelper;
        // Starting from an empty list makes getItemCount return zero, rather than fail, before any
        // data arrives.
        if (jiFenMingXiBeanList == null) {
            mList = new ArrayList<>();
        } else {
            mList = jiFenMingXiBeanList;
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jifenmingxi, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mList != null && !mList.isEmpty()) {
            // Appending "" turns each value into a String whatever its getter returns. setText
            // then shows it as text instead of treating an int as a resource id.
            holder.tvJifenDescription.setText(mList.get(position).getType_format() + "");
            holder.tvJifenTime.setText(mList.get(position).getTime());
            holder.tvJifenValue.setText(mList.get(position).getJifen() + "");
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tvJifenTime, tvJifenDescription, tvJifenValue;

        public MyViewHolder(View view) {
            super(view);
            tvJifenTime = view.findViewById(R.id.tv_jifen_time);
            tvJifenDescription = view.findViewById(R.id.tv_jifen_description);
            tvJifenValue = view.findViewById(R.id.tv_jifen_value);
        }

    }

    /**
     * Receives the tapped row's bean together with its position.
     */
    public interface OnItemClickListener {
        void onItemClick(JiFenMingXiBean jiFenMingXiBean,int position);
    }
}
