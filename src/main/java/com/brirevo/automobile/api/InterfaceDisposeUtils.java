/*
 * Sends GET or POST requests through the okhttputils builders held by HxfApplication, parses each
 * reply into a ResultPacket with fastjson and routes it to a Callback by its status field. A
 * status of "ok" or "empty" goes to onStatusSuccessfull with isNotEmpty true or false, "error"
 * goes to onStatusError, and when that returns false the helper shows its own message, treating
 * any msg containing "relogin" as a login from elsewhere. The POST method also closes the progress
 * of a BaseActivity context before handling either outcome. Both methods share static fields for
 * the current request and the latest error details.
 */
package com.brirevo.automobile.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.brirevo.automobile.app.HxfApplication;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.dialog.CommonDialog;
import ry.com.hxf_core.commonUtils.dialog.OnItemClickListener;
import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

/**
 * 请求接口的类
 */
public class InterfaceDisposeUtils {

    /**
     * Overwritten by each call of either method, so it refers only to the most recently built
     * request.
     */
    private static RequestCall mRequestCall;

    /**
     * Assigned in each error reply and read right after, within the same callback.
     */
    private static boolean isDisPose;

    /**
     * Message of the latest error reply, shared by both methods.
     */
    private static String msg;


    /***
     * okhttp的get请求
     * @param context 上下文
     * @param strIfName 接口名
     * @param params 传入的参数
     * @param callback 回调
     */
    public static void getOkHttpUtilsGet(final Context context, final String strIfName, HashMap<String, String> params, final Callback callback) {

        // A null map builds the request from the URL alone; otherwise each entry is added as a
        // request parameter.
        if (params == null) {
            mRequestCall = HxfApplication.okHttpUtilsGet.url(strIfName).build();
        } else {
            mRequestCall = HxfApplication.okHttpUtilsGet.url(strIfName).params(params).build();
        }


        // Runs asynchronously; transport failures go straight to callback.onError without touching
        // the UI.
        mRequestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // 返回访问错误的回调
                callback.onError(call,e,id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ResultPacket resultPacket = JSON.parseObject(response, ResultPacket.class);
                    // Any other status, or a null packet, is dropped with no callback. A null
                    // status makes equals throw, and the catch below then toasts the raw reply.
                    // For example {"status":"error","msg":"relogin"} with onStatusError returning
                    // false shows the fixed remote-login toast instead of msg.
                    if (resultPacket != null && resultPacket.getStatus().equals("ok")) {
                        callback.onStatusSuccessfull(resultPacket,id,true);
                    } else if (resultPacket != null && resultPacket.getStatus().equals("empty")) {
                        callback.onStatusSuccessfull(resultPacket,id,false);
                    } else if (resultPacket != null && resultPacket.getStatus().equals("error")) {
                        isDisPose = callback.onStatusError(resultPacket,id);

                        msg = resultPacket.getMsg();

                        // onStatusError returning true means the caller handled the error, so no
                        // toast appears; a null msg makes contains throw and lands in the catch.
                        if (!isDisPose) {
                            if (msg.contains("relogin")) {
                                ToastUtils.showToast(context, "您的账号已异地登录，请重新登录");
                            } else {
                                ToastUtils.showToast(context, msg);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures and exceptions from the branches above, including ones thrown
                    // inside the caller's callbacks, end here and show the raw reply text.
                    ToastUtils.showToast(context, "提示:" + response);
                }
            }
        });

    }


    /***
     * okhttp的post请求
     * @param context 上下文
     * @param strIfName 接口名
     * @param params 传入的参数
     * @param callback 回调
     */
    public static void getOkHttpUtilsPost(final Context context, final String strIfName, HashMap<String, String> params, final Callback callback) {

        // Builds the request the same way as the GET method, but through the POST builder.
        if (params == null) {
            mRequestCall = HxfApplication.okHttpUtilsPost.url(strIfName).build();
        } else {
            mRequestCall = HxfApplication.okHttpUtilsPost.url(strIfName).params(params).build();
        }


        mRequestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // 返回访问错误的回调
                if (context instanceof Activity) {
                    // Only a BaseActivity context has its progress closed; any other context skips
                    // this step.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).closeProgress();
                    }
                }
                callback.onError(call,e,id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The progress is closed before parsing, so it closes even when the reply
                    // cannot be parsed.
                    if (context instanceof Activity) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).closeProgress();
                        }
                    }
                    ResultPacket resultPacket = JSON.parseObject(response, ResultPacket.class);
                    if (resultPacket != null && resultPacket.getStatus().equals("ok")) {
                        callback.onStatusSuccessfull(resultPacket,id,true);
                    } else if (resultPacket != null && resultPacket.getStatus().equals("empty")) {
                        callback.onStatusSuccessfull(resultPacket,id,false);
                    } else if (resultPacket != null && resultPacket.getStatus().equals("error")) {
                        isDisPose = callback.onStatusError(resultPacket,id);

                        msg = resultPacket.getMsg();

                        if (!isDisPose) {
                            if (msg.contains("relogin")) {
                                try {
                                    // Here a relogin error opens a dialog instead of a toast;
                                    // choosing its item starts LoginActivity and then calls
                                    // ActivityManagerUtils.clear().
                                    CommonDialog.showDialog(context,
                                            "系统提示",
                                            "您的账号已在其他地方登陆，请先退出登录以后重新登录！",
                                            new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    try {
                                                        Intent mIntent = new Intent(context, LoginActivity.class);
                                                        context.startActivity(mIntent);
                                                        ActivityManagerUtils.clear();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            },
                                            false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 首次登陆获取积分失败时不提示
                                if (!strIfName.equals(ApiConstants.USER_FIRSTLOGIN_GETJIFEN)) {
                                    // The URL is compared by exact string equality, so only a
                                    // request made with ApiConstants.USER_FIRSTLOGIN_GETJIFEN
                                    // unchanged suppresses this toast.
                                    ToastUtils.showToast(context, msg);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Unlike the GET method, a failure here is only printed, so the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        });

    }




    /**
     * Implemented by callers: onError receives transport failures, onStatusSuccessfull receives ok
     * and empty replies, and onStatusError returns true to suppress the default error message.
     */
    public interface Callback {
        /**
         * 返回 请求失败
         * @param call
         * @param e
         * @param id 标识
         */
        void onError(Call call, Exception e, int id);

        /**
         * 返回访问成功
         * @param resultPacket 返回的对象
         * @param id 标识
         * @param isNotEmpty 是否有数据
         */
        void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty);

        /**
         * 返回访问失败
         * @param resultPacket 返回的对象
         * @param id 标识
         * @return 失败以后是否要做处理
         */
        boolean onStatusError(ResultPacket resultPacket, int id);
    }
}
