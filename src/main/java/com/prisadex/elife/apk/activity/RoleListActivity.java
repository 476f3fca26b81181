package com.prisadex.elife.apk.activity;

import com.prisadex.elife.apk.activity.me.SelectRoleListActivity;

/**
 * The role picker HomeFragment opens for a result: the user's roles from Constant.UserInfo, as in
 * SelectRoleListActivity; ComGroupAdapter returns the picked role to the main screen.
 */
public class RoleListActivity extends SelectRoleListActivity {
}
