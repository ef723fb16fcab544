// Stand-in for hipermission's PermissonItem: a permission with the name and icon shown when asking for it.
package me.weyye.hipermission;

public class PermissonItem {

    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }
}
