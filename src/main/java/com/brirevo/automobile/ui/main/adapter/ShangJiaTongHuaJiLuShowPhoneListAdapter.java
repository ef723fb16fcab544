/*
 * Shows call-log entries as rows of a vlayout DelegateAdapter section, each with a user name, a
 * call time and a phone number. The caller supplies the LayoutHelper that places this section and
 * hands in the records through setDatas. The RecyclerView then asks getItemCount and
 * onBindViewHolder for each row. The list reference itself is stored, so changes made to it later
 * are drawn only after another notify.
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
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;

import java.util.List;

public class ShangJiaTongHuaJiLuShowPhoneListAdapter extends DelegateAdapter.Adapter<ShangJiaTongHuaJiLuShowPhoneListAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private OnItemClickListener mOnItemClickListener;

    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuBeanList;

    public ShangJiaTongHuaJiLuShowPhoneListAdapter(Context ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        // The inflater field is always null at this point in the constructor, so the check always
        // passes and the inflater is taken from the given context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * A null list is ignored and the earlier list stays; any non-null list, even an empty one,
     * replaces it and redraws every row.
     */
    public void setDatas(List<ShangJiaTongHuaJiLuBean> list) {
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
        // The listener is only stored here.
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout calls this to learn how to place this section; it returns the constructor's
        // helper unchanged.
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // without adding the view, because the RecyclerView adds it itself.
        View view = mInflater.inflate(R.layout.item_tonghuajilu, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Nothing is bound when no list has been set, although getItemCount already reports zero
        // rows in that case.
        if (null != mTongHuaJiLuBeanList && !mTongHuaJiLuBeanList.isEmpty()) {

            // A null or empty name gets the fixed no-nickname label. Otherwise the name is shown
            // through empty-string concatenation.
            if (TextUtils.isEmpty(mTongHuaJiLuBeanList.get(position).getUser_info().getName())) {
                holder.tvShangjiaName.setText("无昵称");
            }else {
                holder.tvShangjiaName.setText(""+mTongHuaJiLuBeanList.get(position).getUser_info().getName());
            }

            // Time and phone strings are passed straight to setText, so a null value leaves the
            // view blank.
            holder.tvCallTime.setText(mTongHuaJiLuBeanList.get(position).getTime());
            holder.tvShangjiaDianhua.setText(mTongHuaJiLuBeanList.get(position).getShangjia_phone());
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDatas supplies a list.
        return mTongHuaJiLuBeanList != null ? mTongHuaJiLuBeanList.size() : 0;
    }

    /**
     * Child views are looked up once when the row is created, so that binding does not repeat
     * findViewById.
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
         * Callback type accepted by setOnItemClickListener; it receives a ShangJiaIntroBean and
         * the row position.
         */
        void onItemClick(ShangJiaIntroBean bean, int position);
    }
}
