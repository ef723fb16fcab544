/*
 * Shows UserBean entries in a RecyclerView, one item_add_pengyou_list row per user with that
 * user's name and phone. The list comes from the constructor or from a later setDatas call, which
 * redraws everything. getItemCount and onBindViewHolder read the same mUserBeanList field, so the
 * row count and the bound rows always come from one list.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.bean.UserBean;

import java.util.List;

public class AddPengYouListAdapter extends RecyclerView.Adapter<AddPengYouListAdapter.MyViewHolder> {

    /**
     * A null argument is ignored, so the rows already on screen stay. Any other list is kept by
     * reference, not copied, and notifyDataSetChanged makes RecyclerView rebind every visible row.
     */
    public void setDatas(List<UserBean> list) {
        if (list != null) {
            mUserBeanList = list;
            notifyDataSetChanged();
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserBean> mUserBeanList;
    private AddPengYouListAdapter.OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(ShangJiaIntroBean mShangJiaIntroBean, int position);
    }

    public void setOnItemClickListener(AddPengYouListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AddPengYouListAdapter(Context ctx, List<UserBean> userBeanList) {
        this.mContext = ctx;
        // The inflater is built once from the given Context and reused by onCreateViewHolder for
        // every row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // A null list leaves mUserBeanList null, which getItemCount reports as zero rows.
        if (userBeanList != null) {
            mUserBeanList = userBeanList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_add_pengyou_list, parent, false);
        return new AddPengYouListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddPengYouListAdapter.MyViewHolder holder, final int position) {
        if (mUserBeanList != null && !mUserBeanList.isEmpty()) {
            holder.tv_user_name.setText(mUserBeanList.get(position).getName());
            // The phone number is written into the tv_add view, and the row at position N reads
            // element N of the current list.
            holder.tv_add.setText(mUserBeanList.get(position).getPhone());
        }
    }

    @Override
    public int getItemCount() {
        return mUserBeanList != null ? mUserBeanList.size() : 0;
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tv_user_name, tv_add;

        public MyViewHolder(View view) {
            super(view);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_add = view.findViewById(R.id.tv_add);

        }
    }
}
