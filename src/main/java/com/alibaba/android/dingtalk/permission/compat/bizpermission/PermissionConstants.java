/*
 * String keys for SystemPermission uuids; LOCATION and CONTACT key the two groups
 * SystemPermissionManager registers.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

public class PermissionConstants {
  public static final String SYSTEM_PERMISSION_UUID_KEY = "system_permission_uuid";
  public static final String LOCATION = "location";
  public static final String CONTACT = "contact";
}
