/*
 * Binds a list of AddressBean entries into one vlayout DelegateAdapter section, one
 * item_dizhi_manager row per entry, and forwards taps on each row's default, delete and edit
 * labels to a single OnButtonClickListener. The host passes the LayoutHelper to the constructor,
 * then calls setDatas to hand over the list and redraw. The listener field is read only when a tap
 * fires, so setOnItemClickListener may be called before or after the data arrives. The list
 * reference is kept, not copied, so the caller and adapter share the same list.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.AddressBean;

import java.util.List;

public class DizhiManagerAdapter extends DelegateAdapter.Adapter<DizhiManagerAdapter.MyViewHolder> {

    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AddressBean> mList;
    private OnButtonClickListener mOnItemClickListener;

    /**
     * Null is ignored and the previous list stays on screen; any non-null list, even an empty one,
     * replaces it and redraws every row.
     */
    public void setDatas(List<AddressBean> list){
        if (list!=null){
            mList = list;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnButtonClickListener listener){
        mOnItemClickListener = listener;
    }

    /**
     * The inflater is created once from the given context and reused for every row inflated in
     * onCreateViewHolder.
     */
    public DizhiManagerAdapter(Context ctx, LayoutHelper layoutHelper){
        mContext = ctx;
        if (mInflater==null)mInflater= LayoutInflater.from(mContext);
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =mInflater.inflate(R.layout.item_dizhi_manager, parent,false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getItemCount already returns 0 for a null list, so this check mainly stops binding
        // against an empty list.
        if (mList!=null&&!mList.isEmpty()){
            // Only the exact string "1" marks the default address; any other value shows the
            // "设为默认" prompt. Both branches set text, color and icon, because a recycled row keeps
            // whatever the previous item set.
            if(mList.get(position).getIs_default().equals("1")){
                holder.tv_is_default.setText("默认地址");
                holder.tv_is_default.setTextColor(Color.parseColor("#e6ae1f"));
                holder.tv_is_default.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.yellow_dui),null,null,null);
            }else{
                holder.tv_is_default.setText("设为默认");
                holder.tv_is_default.setTextColor(Color.parseColor("#666666"));
                holder.tv_is_default.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.gray_dui),null,null,null);
            }
            // Concatenating with "" turns a null name or phone into the text "null" instead of
            // passing null to setText.
            holder.tvName.setText(""+mList.get(position).getName());
            holder.tvPhone.setText(""+mList.get(position).getPhone());
            // Each '|' in getShengshiqu is replaced by '-', then a comma and getXiangxidizhi
            // follow; for example "A|B|C" and "No. 5" show as "A-B-C,No. 5".
            holder.tvDetailAddress.setText(mList.get(position).getShengshiqu().replace("|","-")+","+mList.get(position).getXiangxidizhi());

            // All three labels hand the AddressBean at the bound position to the listener; what
            // default, delete and edit actually do is left to the receiver.
            holder.tv_is_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onClickDefault(mList.get(position));
                    }
                }
            });

            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onClickDelete(mList.get(position));
                    }
                }
            });

            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onClickEdit(mList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which also keeps onBindViewHolder from being called
        // before setDatas.
        return mList==null?0:mList.size();
    }

    /**
     * Looks up the six TextViews once per inflated row, so binding sets them directly without
     * searching the view tree again.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        TextView tvName;
        TextView tv_is_default;
        TextView tvPhone;
        TextView tvDetailAddress;
        TextView tvEdit;
        TextView tvDelete;

        public MyViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tv_is_default = view.findViewById(R.id.tv_is_default);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvDetailAddress = view.findViewById(R.id.tv_detail_address);
            tvEdit = view.findViewById(R.id.tv_edit);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Each callback receives the whole AddressBean of the tapped row.
     */
    public interface OnButtonClickListener{
        void onClickDelete(AddressBean addressBean);
        void onClickEdit(AddressBean addressBean);
        void onClickDefault(AddressBean addressBean);
    }
}
