/*
 * Lists points-exchange records in a vlayout section. Each row shows the product's image, its
 * name, the delivery state as a label and the points spent. setDatas swaps in a non-null list and
 * refreshes; until then the count is zero and nothing binds. The LayoutHelper given to the
 * constructor is handed back to vlayout as is.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.DuiHuanJiLuBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class JiFenDuiHuanJiluAdapter extends DelegateAdapter.Adapter<JiFenDuiHuanJiluAdapter.MyViewHolder> {

    private List<DuiHuanJiLuBean> mDuiHuanJiLuList;
    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;

    /**
     * Null is ignored, so the current records stay on screen.
     */
    public void setDatas(List<DuiHuanJiLuBean> duiHuanJiLuBeanList) {
        if (duiHuanJiLuBeanList != null) {
            mDuiHuanJiLuList = duiHuanJiLuBeanList;
            notifyDataSetChanged();
        }
    }


    public JiFenDuiHuanJiluAdapter(Context ctx, LayoutHelper layoutHelper) {
        mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = layoutHelper;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jifen_duihuan, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are filled only when records exist, and getItemCount keeps position within the
        // list's size.
        if (mDuiHuanJiLuList != null && !mDuiHuanJiLuList.isEmpty()) {
            // Every row reads getShangpin_info(), so each record needs product info. The
            // default_image resource is passed to ImageUtils.getPic along with the URL.
            ImageUtils.getPic(mDuiHuanJiLuList.get(position).getShangpin_info().getImgurl(), holder.ivShangpinIcon, mContext, R.mipmap.default_image);
            holder.tvShangpinName.setText(mDuiHuanJiLuList.get(position).getShangpin_info().getName() + "");

            String stateMsg = "";
            String state = mDuiHuanJiLuList.get(position).getState();

            // State codes are compared as strings: "1" gives 未发货, "2" gives 已发货 and "3" gives 已完成.
            // Any other value, including null, leaves the label empty.
            if("1".equals(state)){
                stateMsg = "未发货";
            }else if("2".equals(state)){
                stateMsg = "已发货";
            }else if("3".equals(state)){
                stateMsg = "已完成";
            }

            holder.tvShangpinState.setText(stateMsg + "");
            // Points are prefixed with the label 积分：, so a record with 50 points shows 积分：50.
            holder.tvShangpinJien.setText("积分：" + mDuiHuanJiLuList.get(position).getJifen());
        }
    }

    @Override
    public int getItemCount() {
        return mDuiHuanJiLuList == null ? 0 : mDuiHuanJiLuList.size();
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tvShangpinState, tvShangpinJien, tvShangpinName;

        ImageView ivShangpinIcon;

        public MyViewHolder(View view) {
            super(view);
            tvShangpinState = view.findViewById(R.id.tv_shangpin_state);
            tvShangpinJien = view.findViewById(R.id.tv_shangpin_jien);
            tvShangpinName = view.findViewById(R.id.tv_shangpin_name);
            ivShangpinIcon = view.findViewById(R.id.iv_shangpin_icon);
        }
    }

}
