package com.brirevo.automobile.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ChatBean;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.bean.HuiHuaWeiDuBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.db.HuiHuaBeanDao;
import com.brirevo.automobile.ui.main.activity.AddPengYouActivity;
import com.brirevo.automobile.ui.main.activity.ChatActivity;
import com.brirevo.automobile.ui.main.activity.PengYouTongXunLuActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.GreenDaoUtils;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.DateUtils;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * 朋友: 通讯录、添加朋友与会话列表
 */
public class PengYouFragment extends Fragment {

    /**
     * 宿主Activity
     */
    private Activity mActivity;
    private TitleWidget twTitle;
    private ListView lvHuihua;
    private HuiHuaBeanDao huiHuaBeanDao;
    /**
     * 会话列表(新的在前)
     */
    private List<HuiHuaBean> mHuiHuaList = new ArrayList<>();
    /**
     * 未读条数, 键为对方uid
     */
    private HashMap<String, Integer> mWeiDuMap = new HashMap<>();
    private HuiHuaAdapter mHuiHuaAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_peng_you, container, false);
        twTitle = view.findViewById(R.id.tw_pengyou_title);
        lvHuihua = view.findViewById(R.id.lv_huihua);
        lvHuihua.setEmptyView(view.findViewById(R.id.tv_huihua_empty));
        huiHuaBeanDao = GreenDaoUtils.getSingleTon(mActivity).getDaoSession(mActivity).getHuiHuaBeanDao();
        initTitle();

        //通讯录
        view.findViewById(R.id.llyt_tongxunlu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    startActivity(new Intent(mActivity, PengYouTongXunLuActivity.class));
                } else {
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });

        mHuiHuaAdapter = new HuiHuaAdapter();
        lvHuihua.setAdapter(mHuiHuaAdapter);
        lvHuihua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    HuiHuaBean huiHuaBean = mHuiHuaList.get(position);
                    mWeiDuMap.remove(huiHuaBean.getUid());
                    mHuiHuaAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("huihua", huiHuaBean);
                    startActivity(intent);
                } else {
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });
        return view;
    }

    private void initTitle() {
        twTitle.setTitle("朋友");
        twTitle.setLeftVisiable(View.GONE);
        twTitle.setRightVisiable(View.VISIBLE);
        twTitle.setRightText("添加");
        twTitle.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    startActivity(new Intent(mActivity, AddPengYouActivity.class));
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHuiHua();
        if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
            getNotReadMsg();
        }
    }

    /**
     * 读取本地会话, 按时间倒序
     */
    private void loadHuiHua() {
        List<HuiHuaBean> list = huiHuaBeanDao.queryBuilder().list();
        Collections.sort(list, new Comparator<HuiHuaBean>() {
            @Override
            public int compare(HuiHuaBean o1, HuiHuaBean o2) {
                long t1 = parseTime(o1.getTime());
                long t2 = parseTime(o2.getTime());
                return t1 == t2 ? 0 : (t1 < t2 ? 1 : -1);
            }
        });
        mHuiHuaList = list;
        mHuiHuaAdapter.notifyDataSetChanged();
    }

    /**
     * 会话时间与 ChatActivity 保存的格式相同, 解析不了时排在最后
     */
    private long parseTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取未读消息: 为发来消息的人保存会话并记下未读条数
     */
    private void getNotReadMsg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", (String) SPUtils.get(mActivity, "uid", ""));
        params.put("loginkey", (String) SPUtils.get(mActivity, "loginkey", ""));
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.PENG_GETNOTREADMSG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (!isNotEmpty) {
                    //没有未读消息
                    mWeiDuMap.clear();
                    mHuiHuaAdapter.notifyDataSetChanged();
                    return;
                }
                List<HuiHuaWeiDuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), HuiHuaWeiDuBean.class);
                if (list == null) {
                    return;
                }
                mWeiDuMap.clear();
                for (HuiHuaWeiDuBean weiDuBean : list) {
                    UserBean userInfo = weiDuBean.getUser_info();
                    List<ChatBean> msgs = weiDuBean.getMsgs();
                    if (userInfo == null || StringUtils.isEmpty(userInfo.getUid()) || msgs == null || msgs.isEmpty()) {
                        continue;
                    }
                    ChatBean lastMsg = msgs.get(msgs.size() - 1);
                    HuiHuaBean huiHuaBean = new HuiHuaBean();
                    huiHuaBean.setUid(userInfo.getUid());
                    huiHuaBean.setName(userInfo.getName());
                    huiHuaBean.setHeadurl(userInfo.getHeadurl());
                    huiHuaBean.setLastMsg(lastMsg.getMsg());
                    if (StringUtils.isEmpty(lastMsg.getTime())) {
                        huiHuaBean.setTime(DateUtils.parseCustomFormat(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        huiHuaBean.setTime(lastMsg.getTime());
                    }
                    List<HuiHuaBean> oldList = huiHuaBeanDao.queryBuilder().where(HuiHuaBeanDao.Properties.Uid.eq(userInfo.getUid())).list();
                    if (oldList == null || oldList.isEmpty()) {
                        huiHuaBeanDao.save(huiHuaBean);
                    } else {
                        huiHuaBean.setLID(oldList.get(0).getLID());
                        huiHuaBeanDao.update(huiHuaBean);
                    }
                    mWeiDuMap.put(userInfo.getUid(), msgs.size());
                }
                loadHuiHua();
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    /**
     * 会话列表适配器
     */
    private class HuiHuaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHuiHuaList.size();
        }

        @Override
        public HuiHuaBean getItem(int position) {
            return mHuiHuaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_huihua, parent, false);
                holder = new ViewHolder();
                holder.iv_huihua_icon = convertView.findViewById(R.id.iv_huihua_icon);
                holder.tv_huihua_name = convertView.findViewById(R.id.tv_huihua_name);
                holder.tv_huihua_msg = convertView.findViewById(R.id.tv_huihua_msg);
                holder.tv_huihua_time = convertView.findViewById(R.id.tv_huihua_time);
                holder.tv_huihua_weidu = convertView.findViewById(R.id.tv_huihua_weidu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HuiHuaBean huiHuaBean = mHuiHuaList.get(position);
            ImageUtils.getPic(huiHuaBean.getHeadurl(), holder.iv_huihua_icon, mActivity, R.drawable.touxiang_img);
            holder.tv_huihua_name.setText(StringUtils.isEmpty(huiHuaBean.getName()) ? "无昵称" : huiHuaBean.getName());
            holder.tv_huihua_msg.setText(huiHuaBean.getLastMsg() == null ? "" : huiHuaBean.getLastMsg());
            holder.tv_huihua_time.setText(huiHuaBean.getTime() == null ? "" : huiHuaBean.getTime());
            Integer weidu = mWeiDuMap.get(huiHuaBean.getUid());
            if (weidu != null && weidu > 0) {
                holder.tv_huihua_weidu.setVisibility(View.VISIBLE);
                holder.tv_huihua_weidu.setText(weidu > 99 ? "99+" : "" + weidu);
            } else {
                holder.tv_huihua_weidu.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView iv_huihua_icon;
        TextView tv_huihua_name;
        TextView tv_huihua_msg;
        TextView tv_huihua_time;
        TextView tv_huihua_weidu;
    }
}
