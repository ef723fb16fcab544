/*
 * Shows a one-to-one chat with the partner passed in the "huihua" intent extra and lets the user
 * send text messages to them. On creation it loads the newest page of history into allDataList,
 * the list that ChatAdapter displays; each pull-down raises indexPage and prepends an older page.
 * Typing happens in a bottom Dialog built by showEditDialog. A successful send appends the message
 * locally, saves or updates the partner's HuiHuaBean conversation row through greenDAO, and closes
 * the dialog. The keyboard listener dismisses that dialog whenever the soft keyboard hides, so the
 * input box and the keyboard come and go together.
 */
package com.brirevo.automobile.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ChatBean;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.db.HuiHuaBeanDao;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ChatAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.ui.main.view.pulltorefresh.PullToRefreshLayout;
import com.brirevo.automobile.ui.main.view.pulltorefresh.PullToRefreshListView;
import com.brirevo.automobile.ui.main.view.pulltorefresh.base.PullToRefreshView;
import com.brirevo.automobile.util.GreenDaoUtils;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.DateUtils;
import ry.com.hxf_core.commonUtils.utils.KeyboardChangeListener;

/**
 * Implements KeyBoardListener so that onKeyboardChange can close the input dialog when the
 * keyboard goes away.
 */
public class ChatActivity extends BaseActivity implements KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_msg)
    TextView edtMsg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_sendmsg)
    LinearLayout llSendmsg;
    @BindView(R.id.lv_chat)
    PullToRefreshLayout lv_chat;
    private KeyboardChangeListener mKeyboardChangeListener;
    public PullToRefreshListView myList;

    private ChatAdapter chatadapter;
    /**
     * Chat partner from the intent. Its uid is sent as fromUid when loading history and as toUid
     * when sending, and its name and head URL label the other side in the adapter.
     */
    private HuiHuaBean mPartner;
    /**
     * False for the first history load. The first pull sets it true and nothing in this class sets
     * it back, so every later response takes the pull branch of the scroll logic.
     */
    private boolean isLoad = false;
    /**
     * Sent as the "offset" parameter. It starts at 0 for the newest page and each pull adds 1
     * before the request, so the third pull asks for offset 3. It is not rolled back if a request
     * fails.
     */
    private int indexPage = 0;// 历史消息页码
    /**
     * Ordered oldest first. History pages go to the head with addFirst and sent messages go to the
     * tail with addLast. The adapter is built on this same instance.
     */
    private LinkedList<ChatBean> allDataList = new LinkedList<>();
    /**
     * Set when scrolling stops with the last row visible, and cleared when an older page is
     * loaded.
     */
    private boolean isDibu;
    /**
     * While true, downLoad issues no history request.
     */
    public boolean isDown = false;

    /**
     * Filled from Build.MODEL in initData. A substring test on it picks which keyboard-toggling
     * path is used.
     */
    private String model;
    private EditText et_keywored;
    /**
     * Created once on first use and reused afterwards. Its content view is rebuilt on every
     * showEditDialog call.
     */
    private Dialog dialog = null;// 软键盘弹框
    /**
     * These and et_keywored always point at the views from the most recent inflate in
     * showEditDialog.
     */
    private TextView tv_send, tv_textcount;
    private HuiHuaBeanDao huiHuaBeanDao;


    /**
     * Sets the inherited LayoutID before any lifecycle method runs.
     */
    public ChatActivity() {

        LayoutID = R.layout.activity_chat_layout;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read before initTitle and initData because both use mPartner. initTitle falls back to
        // the app name if the extra is missing, but initData and the requests call it directly, so
        // the extra is needed for the chat to load.
        mPartner = (HuiHuaBean) getIntent().getSerializableExtra("huihua");
        // The DAO must exist before sendMsg can record a conversation.
        huiHuaBeanDao = GreenDaoUtils.getSingleTon(this).getDaoSession(this).getHuiHuaBeanDao();
        initTitle();
        initData();
    }

    private void initData() {
        // Registering this activity as the listener is what drives onKeyboardChange.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        model = Build.MODEL;

        PullToRefreshLayout.PullToRefreshNotifier pullNotifier = new PullToRefreshLayout.PullToRefreshNotifier() {// 下拉刷新

            @Override
            public void onPull() {

                // Marking a pull makes the response keep the view at the join with the new rows
                // instead of jumping to the bottom.
                isLoad = true;
                indexPage = indexPage + 1;
                downLoad();
            }
        };
        lv_chat.setPullToRefreshNotifier(pullNotifier);
        lv_chat.setSlideView((new PullToRefreshView(this)).getSlideView(0));
        myList = lv_chat.getListView();

        // 设置监听，当listview滚动到底部
        myList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Counts as the bottom only when the last adapter row is visible, e.g.
                        // with 30 rows the last visible position must be 29.
                        if (myList.getLastVisiblePosition() == (myList.getCount() - 1)) {
                            Log.i("Inner", "bottom-------------------");

                            isDibu = true;
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The adapter shares allDataList, so changes to the list show up after setDatas or
        // notifyDataSetChanged.
        chatadapter = new ChatAdapter(this, allDataList);
        myList.setAdapter(chatadapter);
        // Own name and head URL come from SharedPreferences through SPUtils, defaulting to empty
        // strings. The partner's come from mPartner.
        String fromname = (String) SPUtils.get(this, "name", "");
        String fromheadurl = (String) SPUtils.get(this, "headurl", "");
        chatadapter.setFromHeadUrl(fromheadurl);
        chatadapter.setFromName(fromname);
        String toname = mPartner.getName();
        String toheadUrl = mPartner.getHeadurl();
        chatadapter.setToName(toname);
        chatadapter.setToHeadUrl(toheadUrl);

        // First load: offset 0 with isLoad false, so the response scrolls to the newest message.
        getChatHistory();


    }

    private void initTitle() {

        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        if (mPartner!=null){
            title.setTitle(""+mPartner.getName());
        }else {
            title.setTitle(getResources().getString(R.string.app_name));
        }

    }


    private void downLoad() {

        if (!isDown) {

            // The fetch for the next page is started from a new thread rather than inside the pull
            // callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getChatHistory();
                }
            }).start();

        }
    }

    private void getChatHistory() {
        HashMap<String, String> pams = new HashMap<>();
        // The partner's uid goes in as fromUid and the page number as offset. uid and loginkey are
        // fields inherited from BaseActivity.
        pams.put("fromUid",mPartner.getUid());
        pams.put("offset", "" + indexPage);
        pams.put("uid",uid);
        pams.put("loginkey",loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_GETHISTORYMSG, pams, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stopping the refresh indicator in both error and success keeps the pull header
                // from spinning forever.
                lv_chat.refreshComplete();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                lv_chat.refreshComplete();
                // An empty result adds nothing; the indicator has already been stopped above.
                if (isNotEmpty){
                    try {
                        JSONUtils.getNoteJson(resultPacket.getData(),"offset");
                        String dataS = JSONUtils.getNoteJson(resultPacket.getData(),"data");
                        List<ChatBean> chatList = JSONUtils.jsonString2Beans(dataS,ChatBean.class);
                        // 倒序插入到列表头部
                        for (int i = 0; i < chatList.size(); i++) {
                            allDataList.addFirst(chatList.get(chatList.size() - i - 1));
                        }
                        // After a pull, the view selects chatList.size() - 1, the newest row of
                        // the page just added. With 20 rows prepended that is position 19, so the
                        // reader stays where the old and new messages meet.
                        if (isLoad) {
                            isDibu = false;
                            chatadapter.setDatas(allDataList);

                            myList.setSelection(chatList.size() - 1);
                        } else {
                            chatadapter.setDatas(allDataList);
                            myList.setSelection(myList.getCount() - 1); // 显示最低部的聊天内容
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });

    }

    @Override
    public void onKeyboardChange(boolean isVisable, int keyBoardHeight) {
        // Hiding the keyboard, for example with the back key, also closes the input dialog.
        if (!isVisable) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    /**
     * The message bar is a TextView that only opens the input dialog; the real typing happens in
     * the dialog's EditText.
     */
    @OnClick({R.id.edt_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_msg:
                showEditDialog(this);
                break;
        }
    }

    public void showEditDialog(Context mContext) {
        if (dialog == null)
            dialog = new Dialog(mContext, R.style.dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 底部显示

        dialog.setCanceledOnTouchOutside(true);

        // Zero decor padding together with MATCH_PARENT width below makes the dialog span the
        // screen at the bottom.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // 这里用的是自定义的布局文件
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on each call and setContentView replaces the old one. The
        // listeners below are attached to these new views.
        View v = inflater.inflate(R.layout.chat_view_edittext, null);

        et_keywored = v.findViewById(R.id.et_keywored);
        tv_send = v.findViewById(R.id.tv_send);
        tv_textcount = v.findViewById(R.id.tv_textcount);
        // The character counter is never shown here.
        tv_textcount.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(v);
        dialog.show();

        et_keywored.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_keywored.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Posting waits until the view is ready before asking for the keyboard. The 40
                    // ms sleep runs on the main thread and pauses it briefly.
                    et_keywored.post(new Runnable() {
                        public void run() {
                            InputMethodManager m1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            m1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            try {
                                Thread.sleep(40);// 延迟40ms
                            } catch (InterruptedException e) {

                            }
                        }
                    });

                }
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // Toast. The trimmed text is what gets sent.
                if (!TextUtils.isEmpty(et_keywored.getText().toString().trim())) {// 不为空发送
                    sendMsg(et_keywored.getText().toString().trim());

                } else {
                    Toast.makeText(ChatActivity.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Cancelling, by touching outside or pressing back, toggles the keyboard, refreshes the
        // list and scrolls to its end.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // For matching models the work is posted to et_keywored's queue and waits 100 ms
                // before the list is refreshed.
                if (model.contains("MI 3")) {
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager m1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            m1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            try {
                                // 延迟100ms后刷新列表
                                Thread.sleep(100);
                                chatadapter.notifyDataSetChanged();
                                myList.setSelection(chatadapter.getCount());
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    InputMethodManager m1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Null checks keep this path from failing if the adapter or layout is not set
                    // up.
                    if (chatadapter != null) {
                        chatadapter.notifyDataSetChanged();
                    }
                    if (lv_chat != null && chatadapter != null) {
                        myList.setSelection(chatadapter.getCount());
                    }
                }

            }
        });
        et_keywored.setFocusable(true);


    }

    /**
     * Nothing is stored locally until the server reports success. On error the dialog stays open
     * with the text still in it.
     */
    private void sendMsg(final String msg) {
        HashMap<String,String> pams = new HashMap<>();
        pams.put("toUid",mPartner.getUid());
        pams.put("msg",msg);
        pams.put("uid",uid);
        pams.put("loginkey",loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_SENDMSG, pams, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty){
                    // Builds the conversation summary row for the partner, holding the last
                    // message and a formatted send time.
                    HuiHuaBean huiHuaBean = new HuiHuaBean();
                    huiHuaBean.setUid(mPartner.getUid());
                    huiHuaBean.setHeadurl(mPartner.getHeadurl());
                    huiHuaBean.setLastMsg(msg);
                    huiHuaBean.setName(mPartner.getName());
                    String sttime = DateUtils.parseCustomFormat(new Date(System.currentTimeMillis()),"yyyy-MM-dd HH:mm:ss");
                    huiHuaBean.setTime(sttime);
                    // Keeps one row per partner uid. With no match the row is saved as new;
                    // otherwise the first match's LID is copied so that update overwrites that
                    // row.
                    List<HuiHuaBean> list = huiHuaBeanDao.queryBuilder().where(HuiHuaBeanDao.Properties.Uid.eq(mPartner.getUid())).list();
                    if (list==null||list.isEmpty()){
                        huiHuaBeanDao.save(huiHuaBean);
                    }else{
                        huiHuaBean.setLID(list.get(0).getLID());
                        huiHuaBeanDao.update(huiHuaBean);
                    }

                    // Local echo of the sent message, with only the text and the user's own uid
                    // set.
                    ChatBean  data = new ChatBean();
                    data.setMsg(msg);
                    data.setUid(uid);// 自己的uid
                    allDataList.addLast(data);
                    chatadapter.setDatas(allDataList);
                    myList.setSelection(myList.getCount() - 1);
                    // Clearing the text, dismissing the dialog and hiding the keyboard happen only
                    // after a successful send.
                    et_keywored.getText().clear();
                    dialog.dismiss();
                    hideKeyBoard();
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });


    }


    /**
     * Uses toggleSoftInput, so it flips the keyboard's current state rather than forcing it
     * hidden. Matching models get the same posted, delayed variant as the cancel path.
     */
    public void hideKeyBoard() {
        if (model.contains("MI 3")) {
            et_keywored.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager m1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
            });
        } else {
            InputMethodManager m1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
