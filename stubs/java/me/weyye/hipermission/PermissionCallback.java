// Stand-in for hipermission's PermissionCallback: the outcome of a permission request.
package me.weyye.hipermission;

public interface PermissionCallback {

    /** The user closed the explanation dialog without asking. */
    void onClose();

    /** Every permission asked for is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
