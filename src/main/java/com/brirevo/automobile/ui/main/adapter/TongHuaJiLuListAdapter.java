/*
 * Shows call records as rows of a vlayout DelegateAdapter section. Each TongHuaJiLuBean carries
 * the merchant's details as a JSON string in shangjia_info. On every bind that string is parsed
 * into a ShangJiaIntroBean, which supplies the name and icon. Time and phone come from the record
 * itself. setDatas stores the caller's list and notifies, and getItemCount and onBindViewHolder
 * then read from that same list.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.bean.TongHuaJiLuBean;
import com.brirevo.automobile.util.JSONUtils;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class TongHuaJiLuListAdapter extends DelegateAdapter.Adapter<TongHuaJiLuListAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private OnItemClickListener mOnItemClickListener;

    private List<TongHuaJiLuBean> mTongHuaJiLuBeanList;

    public TongHuaJiLuListAdapter(Context ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        // The inflater field is always null during construction, so it is always created here from
        // the given context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * A null list keeps the previous rows; any non-null list, including an empty one, replaces
     * them and triggers a full redraw.
     */
    public void setDatas(List<TongHuaJiLuBean> list) {
        if (null != list) {
            mTongHuaJiLuBeanList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置条目点击事件
     *
     * @param onItemClickListener listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, which decides how vlayout places these
        // rows.
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still resolves the root's layout params.
        View view = mInflater.inflate(R.layout.item_tonghuajilu, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Binding is skipped when no list is set, matching the zero count getItemCount reports
        // then.
        if (null != mTongHuaJiLuBeanList && !mTongHuaJiLuBeanList.isEmpty()) {
            // JSON is parsed again on every bind, including when a row is recycled. The parsed
            // bean is dereferenced below, so the parse must yield an object.
            ShangJiaIntroBean shangJiaIntroBean=JSONUtils.jsonString2Bean(mTongHuaJiLuBeanList.get(position).getShangjia_info(), ShangJiaIntroBean.class);
            // A null or empty merchant name falls back to the fixed no-nickname label.
            if (TextUtils.isEmpty(shangJiaIntroBean.getName())) {
                holder.tvShangjiaName.setText("无昵称");
            }else {
                holder.tvShangjiaName.setText(""+shangJiaIntroBean.getName());
            }

            // A null time leaves the text view empty, since setText treats null as empty text.
            holder.tvCallTime.setText(mTongHuaJiLuBeanList.get(position).getTime());


            // The merchant icon URL from the parsed JSON is loaded into the cover ImageView
            // through ImageUtils with this adapter's context.
            ImageUtils.getPic(shangJiaIntroBean.getIcon(),holder.ivShangjiafengmian,mContext);

            // This phone comes from the call record's own phone field, not from the parsed
            // merchant JSON.
            holder.tvShangjiaDianhua.setText(mTongHuaJiLuBeanList.get(position).getPhone());
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list has been set.
        return mTongHuaJiLuBeanList != null ? mTongHuaJiLuBeanList.size() : 0;
    }

    /**
     * Each child view is found once when the row is inflated and reused for every later bind of
     * that row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        ImageView ivShangjiafengmian;
        TextView tvShangjiaName;
        TextView tvShangjiaDianhua;
        TextView tvCallTime;
        LinearLayout llytItem;
        public MyViewHolder(View view) {
            super(view);
            ivShangjiafengmian = view.findViewById(R.id.iv_shangjiafengmian);
            tvShangjiaName = view.findViewById(R.id.tv_shangjia_name);
            tvShangjiaDianhua = view.findViewById(R.id.tv_shangjia_dianhua);
            tvCallTime = view.findViewById(R.id.tv_call_time);
            llytItem = view.findViewById(R.id.llyt_item);
        }
    }


    /**
     * 定义回调接口
     */
    public interface OnItemClickListener {
        /**
         * Callback shape used by setOnItemClickListener: the merchant bean plus its row position.
         */
        void onItemClick(ShangJiaIntroBean bean, int position);
    }
}
