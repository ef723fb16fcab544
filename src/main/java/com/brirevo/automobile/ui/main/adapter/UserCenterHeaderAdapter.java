/*
 * Renders the single header row of a user-centre screen whose content switches on login state.
 * Each bind asks LoginCheckUtils whether a user is logged in. If so, and a UserBean has been set,
 * it shows name, points and avatar, and avatar taps go to the OnButtonClickListener. Otherwise it
 * shows the not-logged-in area, and tapping that area starts LoginActivity. Login state is checked
 * only during binding, so after a login or logout the header changes only when setDatas or another
 * notify triggers a rebind.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.util.LoginCheckUtils;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class UserCenterHeaderAdapter extends DelegateAdapter.Adapter<UserCenterHeaderAdapter.MyViewHolder>{
    private Context mContext;
    private UserBean mUser;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * A null user is ignored, so the last user shown stays on screen; a non-null user replaces it
     * and rebinds the header.
     */
    public void setDatas(UserBean user) {
        if  (user != null) {
            this.mUser = user;
            notifyDataSetChanged();
        }
    }

    public OnButtonClickListener getOnButtonClickListener() {
        return mOnButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public UserCenterHeaderAdapter(Context ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        // mInflater is always null during construction, so it is always built from the given
        // context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user_center_header, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Login state is read fresh on every bind instead of being kept in the adapter.
        if (LoginCheckUtils.checkUserIsLogin(mContext)) {
            // When logged in but no user has been set yet, nothing is changed, so the row keeps
            // whatever visibility its layout or an earlier bind left.
            if (mUser != null) {

                holder.rlyt_jifen_content.setVisibility(View.VISIBLE);
                holder.rlyt_not_login.setVisibility(View.GONE);


                holder.tvUserName.setVisibility(View.VISIBLE);
                // Empty-string concatenation shows a null name as the text "null".
                holder.tvUserName.setText(""+mUser.getName());
                holder.tvUserJifen.setText("我的积分:"+mUser.getJifen());

                // The avatar URL is loaded into the round image view, with the defaulticon mipmap
                // passed as the extra argument.
                ImageUtils.getPic(mUser.getHeadurl(),holder.civUserPhoto,mContext,R.mipmap.defaulticon);
                // A fresh listener replaces the old one on every bind. It reads
                // mOnButtonClickListener at click time, so a listener set after binding still
                // receives the tap, and no listener means the tap does nothing.
                holder.civUserPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnButtonClickListener != null) {
                            mOnButtonClickListener.onModifyUserInfoClick();
                        }
                    }
                });
            }

        } else {
            // The logged-out branch hides points and name, but it does not change the avatar's
            // visibility or click listener.
            holder.rlyt_jifen_content.setVisibility(View.GONE);


            holder.tvUserName.setVisibility(View.GONE);
            holder.rlyt_not_login.setVisibility(View.VISIBLE);
            holder.rlyt_not_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login screen is started from mContext with no extra intent flags, so
                    // mContext has to be able to start an activity on its own, as an Activity
                    // context can.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row, whether or not a user has been set.
        return 1;
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        RoundImageView civUserPhoto;
        TextView tvUserName;
        TextView tvUserJifen;
        RelativeLayout rlyt_not_login;
        RelativeLayout rlyt_jifen_content;

        public MyViewHolder(View view) {
            super(view);
            civUserPhoto = view.findViewById(R.id.civ_user_photo);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvUserJifen = view.findViewById(R.id.tv_user_jifen);
            rlyt_not_login = view.findViewById(R.id.rlyt_not_login);
            rlyt_jifen_content = view.findViewById(R.id.rlyt_jifen_content);
        }
    }

    /**
     * Receives taps on the avatar when the logged-in header is shown.
     */
    public interface OnButtonClickListener {
        void onModifyUserInfoClick();
    }
}
