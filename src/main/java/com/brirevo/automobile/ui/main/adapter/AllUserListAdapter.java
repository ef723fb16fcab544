/*
 * Lists UserBean entries in a RecyclerView, inflating item_user_list for each row and filling it
 * with the user's name and phone. One mUserBeanList field feeds both getItemCount and
 * onBindViewHolder. It starts as the constructor's list and can be swapped by setDatas.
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

public class AllUserListAdapter extends RecyclerView.Adapter<AllUserListAdapter.MyViewHolder> {

    /**
     * Passing null keeps the old rows. Any other list replaces the reference held here and forces
     * a full rebind of visible rows.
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
    private AllUserListAdapter.OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(ShangJiaIntroBean mShangJiaIntroBean, int position);
    }

    public void setOnItemClickListener(AllUserListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AllUserListAdapter(Context ctx, List<UserBean> userBeanList) {
        this.mContext = ctx;
        // The inflater comes from the given Context and is shared by every onCreateViewHolder
        // call.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // With a null argument mUserBeanList stays null, and getItemCount then returns 0.
        if (userBeanList != null) {
            mUserBeanList = userBeanList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user_list, parent, false);
        return new AllUserListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllUserListAdapter.MyViewHolder holder, final int position) {
        if (mUserBeanList != null && !mUserBeanList.isEmpty()) {
            // The bean at the bound position fills both text views. The empty check above means an
            // empty list binds nothing.
            holder.tv_user_name.setText(mUserBeanList.get(position).getName());
            holder.tv_user_phone.setText(mUserBeanList.get(position).getPhone());
        }
    }

    @Override
    public int getItemCount() {
        return mUserBeanList != null ? mUserBeanList.size() : 0;
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        /**
         * Both views are looked up once per inflated row, in the constructor, so binding only has
         * to set text.
         */
        TextView tv_user_name, tv_user_phone;

        public MyViewHolder(View view) {
            super(view);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_user_phone = view.findViewById(R.id.tv_user_phone);

        }
    }
}
