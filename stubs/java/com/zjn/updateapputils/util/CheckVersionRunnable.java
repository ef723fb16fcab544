// Stand-in for updateapputils' CheckVersionRunnable: compares the server's version with the app's
// versionName, offers the update in a dialog (update / later / no remind), downloads the APK with
// okhttp3 into the given folder and hands it to the system installer.
package com.zjn.updateapputils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheckVersionRunnable implements Runnable {

    private final Activity activity;
    private String apkPath;
    private String downLoadUrl;
    private String serverVersion;
    private String updateMsg;
    private String versionShow;
    private boolean toast;
    private OnEventCallbackListener listener;

    private CheckVersionRunnable(Activity activity) {
        this.activity = activity;
    }

    public static CheckVersionRunnable from(Activity activity) {
        return new CheckVersionRunnable(activity);
    }

    /** Folder the APK is downloaded into. */
    public CheckVersionRunnable setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public CheckVersionRunnable setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
        return this;
    }

    /** Accepted for the callers (they pass the server version again); the check uses setServerVersion's. */
    public CheckVersionRunnable setServerUpLoadLocalVersion(String version) {
        return this;
    }

    public CheckVersionRunnable setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
        return this;
    }

    public CheckVersionRunnable setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
        return this;
    }

    /** There is one dialog, so the choice is accepted and changes nothing. */
    public CheckVersionRunnable isUseCostomDialog(boolean useCostomDialog) {
        return this;
    }

    /** true: say so in a toast when the app is already up to date. */
    public CheckVersionRunnable setToast(boolean toast) {
        this.toast = toast;
        return this;
    }

    public CheckVersionRunnable setVersionShow(String versionShow) {
        this.versionShow = versionShow;
        return this;
    }

    public void setListener(OnEventCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String localVersion;
        try {
            localVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            localVersion = "0";
        }
        final boolean newer = compareVersion(serverVersion, localVersion) > 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (newer) {
                    showDialog();
                } else if (toast) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Compares dotted numbers part by part ("1.10" > "1.9"); a missing or non-numeric part counts as 0. */
    private static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parse(pa[i]) : 0;
            long vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (versionShow == null ? serverVersion : versionShow))
                .setMessage(updateMsg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("以后再说", null)
                .setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.noRemindListener();
                        }
                    }
                })
                .show();
    }

    private void download() {
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载...");
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = null;
                try {
                    File dir = new File(apkPath);
                    dir.mkdirs();
                    File file = new File(dir, "update.apk");
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(downLoadUrl).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        long total = response.body().contentLength();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    progress.setProgress((int) (done * 100 / total));
                                }
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                    apk = file;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File result = apk;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (result == null) {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            install(result);
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "无法安装: " + apk.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnEventCallbackListener {
        void noRemindListener();
    }
}
