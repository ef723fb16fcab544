// Stand-in for hipermission's HiPermission: checks runtime permissions; when some are missing it
// explains them in a dialog and asks for them through a headless fragment, then calls back
// onGuarantee/onDeny per permission and onFinish when all are granted (at once if they already were).
package me.weyye.hipermission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final String FRAGMENT_TAG = "me.weyye.hipermission";

    private final Context context;
    private List<PermissonItem> permissions = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissonItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        String[] names = new String[permissions.size()];
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < permissions.size(); i++) {
            names[i] = permissions.get(i).Permission;
            if (!isGranted(names[i])) {
                message.append(permissions.get(i).PermissionName).append('\n');
            }
        }
        check(names, message.toString().trim(), callback);
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        check(new String[]{permission}, permission.substring(permission.lastIndexOf('.') + 1), callback);
    }

    private void check(final String[] names, String missingNames, final PermissionCallback callback) {
        boolean allGranted = true;
        for (String name : names) {
            allGranted &= isGranted(name);
        }
        if (allGranted) {
            deliver(context, names, null, callback);
            return;
        }
        // The dialog lists only the missing permissions' names, one per line; hipermission shows
        // each permission with its icon, so PermissionIconRes is never read in this stub.
        new AlertDialog.Builder(context)
                .setTitle("需要以下权限")
                .setMessage(missingNames)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(names, callback);
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClose();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The request goes through a retained fragment on the caller's activity, so context must be a
     * FragmentActivity or the cast throws; hipermission instead starts its own activity for the
     * request and accepts any Context.
     */
    private void request(String[] names, PermissionCallback callback) {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.callback = callback;
        fragment.names = names;
        fragment.requestPermissions(names, 1);
    }

    private boolean isGranted(String permission) {
        return isGranted(context, permission);
    }

    /** Shared storage can no longer be granted from Android 11 (write) and 13 (read) on: count it as held there. */
    private static boolean isGranted(Context context, String permission) {
        // hipermission itself checks these two storage permissions like any other, with no special
        // case for newer Android versions.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** grantResults null means "check each one now". */
    private static void deliver(Context context, String[] names, int[] grantResults, PermissionCallback callback) {
        boolean allGranted = true;
        for (int i = 0; i < names.length; i++) {
            boolean granted = isGranted(context, names[i])
                    || grantResults != null && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                callback.onGuarantee(names[i], i);
            } else {
                allGranted = false;
                callback.onDeny(names[i], i);
            }
        }
        if (allGranted) {
            callback.onFinish();
        }
    }

    /** Receives the result of the system permission request. */
    public static class PermissionFragment extends Fragment {

        PermissionCallback callback;
        String[] names;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionCallback cb = callback;
            callback = null;
            if (cb != null && getActivity() != null) {
                deliver(getActivity(), names, grantResults, cb);
            }
        }
    }
}
