/*
 * Supplies one vlayout section of icon-and-label rows built from CommonItemBean entries, using
 * item_user_center for each row. The DelegateAdapter receives, through onCreateLayoutHelper, the
 * LayoutHelper given to the constructor. After construction mList is never null, so binding
 * indexes it without checks. Row taps go to an OnItemClickListener, with the bean and its
 * position, if one is set.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.CommonItemBean;

import java.util.ArrayList;
import java.util.List;

public class CommonItemAdapter extends DelegateAdapter.Adapter<CommonItemAdapter.MyViewHolder> {

    /**
     * A null argument is ignored, which keeps mList non-null. Any other list replaces the rows and
     * rebinds the section.
     */
    public void setDatas(List<CommonItemBean> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private List<CommonItemBean> mList;
    private CommonItemAdapter.OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(CommonItemBean mItemBean, int position);
    }

    public void setOnItemClickListener(CommonItemAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CommonItemAdapter(Context ctx, LayoutHelper layoutHelper, List<CommonItemBean> commonItemBeanList) {
        this.mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
        // Null becomes an empty ArrayList, so onBindViewHolder and the click handler can index
        // mList without a null check.
        if(commonItemBeanList==null){
            mList=new ArrayList<CommonItemBean>();
        }else {
            mList = commonItemBeanList;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user_center, parent, false);
        return new CommonItemAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonItemAdapter.MyViewHolder holder, final int position) {
        // The bean's resource id is applied as the icon's background, not as its image source.
        holder.ivSettingRes.setBackgroundResource(mList.get(position).getResId());
        holder.tvSettingItemName.setText(mList.get(position).getItemName());
        // Each bind replaces the root's listener. The captured position is looked up in mList only
        // when the row is tapped.
        holder.rlytRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        ImageView ivSettingRes;
        TextView tvSettingItemName;
        @BindView(R.id.rlyt_root)
        RelativeLayout rlytRoot;

        public MyViewHolder(View view) {
            super(view);
            ivSettingRes = view.findViewById(R.id.iv_setting_res);
            tvSettingItemName = view.findViewById(R.id.tv_setting_item_name);
            rlytRoot = view.findViewById(R.id.rlyt_root);
        }
    }
}
