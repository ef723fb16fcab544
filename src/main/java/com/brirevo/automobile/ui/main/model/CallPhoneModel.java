/*
 * Shows a bottom dialog listing phone numbers and dials the one the user picks, handling
 * CALL_PHONE by Android version. Below API 23 the permission is granted at install, so the dialog
 * opens at once. From API 23, HiPermission checks the runtime permission first, and the dialog
 * opens only from its onGuarantee callback. The first CallPhone dials straight away. The second
 * routes every choice through callShangJia, which posts a call log and dials only after the server
 * answers with a non-empty success. Login values come from SPUtils, so callers pass only the
 * activity, numbers and shangjiaId.
 */
package com.brirevo.automobile.ui.main.model;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.util.SPUtils;

import java.util.HashMap;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.dialog.CommonDialog;
import ry.com.hxf_core.commonUtils.dialog.OnItemClickListener;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

public class CallPhoneModel {
    /**
     * 拨打电话
     *
     * @param activity
     * @param phoneList
     */
    public static void CallPhone(final Activity activity, final String[] phoneList) {
        // Runtime permissions begin at API 23, so below that no request is made and the number
        // list is shown directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CommonDialog.showBottomDialog(activity, null, null, phoneList
                    , new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                // A position of -1 does nothing; any other position indexes
                                // phoneList, so the dialog must be given exactly this array for
                                // the index to match.
                                case -1:
                                    break;
                                default:
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneList[position]));
                                    // ACTION_CALL requires CALL_PHONE and startActivity would
                                    // throw a SecurityException without it, so the call is
                                    // silently skipped when the permission is missing.
                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    activity.startActivity(intent);
                                    break;
                            }
                        }
                    });
        } else {
            // From API 23 the number dialog appears only once HiPermission reports the permission
            // as granted; otherwise the user never sees the list.
            HiPermission.create(activity)
                    .checkSinglePermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
                        @Override
                        public void onClose() {
                            // Closing the permission prompt shows a toast asking the user to
                            // enable the permission, and no dialog follows.
                            ToastUtils.showToast(activity, "请开启拨打电话权限");

                        }

                        // onFinish and onDeny are empty, so a denial ends the flow without any
                        // message or dialog.
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            // Selection here follows the same rules as the pre-23 branch: -1 is
                            // ignored and the permission is checked again before dialing.
                            CommonDialog.showBottomDialog(activity, null, null, phoneList
                                    , new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            switch (position) {
                                                case -1:
                                                    break;
                                                default:
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneList[position]));
                                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                        return;
                                                    }
                                                    activity.startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 拨打电话
     *
     * @param activity
     * @param phoneList
     */
    public static void CallPhone(Activity activity, String shangjiaId, String[] phoneList) {
        // Unlike the first overload, this one never dials from the dialog itself; each choice
        // first goes through the logging request in callShangJia.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CommonDialog.showBottomDialog(activity, null, null, phoneList
                    , new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case -1:
                                    break;
                                default:
                                    // The chosen number and shangjiaId go to callShangJia; the
                                    // actual dial happens later, inside that method's network
                                    // callback.
                                    callShangJia(activity, shangjiaId, phoneList[position]);
                                    break;
                            }
                        }
                    });
        } else {
            HiPermission.create(activity)
                    .checkSinglePermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
                        @Override
                        public void onClose() {
                            // Same as the other overload: closing the prompt only shows a toast,
                            // and denial stays silent.
                            ToastUtils.showToast(activity, "请开启拨打电话权限");
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            CommonDialog.showBottomDialog(activity, null, null, phoneList
                                    , new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            switch (position) {
                                                case -1:
                                                    break;
                                                default:
                                                    // After the permission is granted, the choice takes
                                                    // the same logging-then-dial path as the pre-23
                                                    // branch.
                                                    callShangJia(activity, shangjiaId, phoneList[position]);
                                                    break;
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 拨打电话  上传log日志
     *
     * @param activity
     * @param shangjiaId
     * @param phone
     */
    private static void callShangJia(final Activity activity, String shangjiaId, final String phone) {
        // Missing preference keys default to empty strings, so a user without stored login values
        // still sends the request with a blank uid and loginkey.
        String loginkey = (String) SPUtils.get(activity, "loginkey", "");
        String uid = (String) SPUtils.get(activity, "uid", "");
        // Request body sent with the log entry: uid, loginkey, shangjiaId and the chosen phone.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("shangjiaId", shangjiaId);
        params.put("phone", phone);
        // Dialing waits for the server reply; phone is final so the callback can still build the
        // tel: URI after this method has returned.
        InterfaceDisposeUtils.getOkHttpUtilsPost(activity, ApiConstants.USER_ADDCALLLOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // Only a successful reply with a non-empty result places the call; a successful
                // but empty reply ends with nothing dialed.
                if (isNotEmpty) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    // The permission is checked again right before ACTION_CALL because the request
                    // ran asynchronously since the dialog was shown.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }

            // A network failure is dropped here: no call is placed and the user gets no message.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

}
