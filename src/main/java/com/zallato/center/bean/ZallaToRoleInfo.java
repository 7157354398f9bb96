/*
 * Fixed role details set once through the constructor, with no setters.
 */
package com.zallato.center.bean;

import android.text.TextUtils;

/**
 * 角色信息
 */
public class ZallaToRoleInfo {

    private String roleName;
    private int roleLevel;
    private String roleServer;
    private long roleMoney;

    public ZallaToRoleInfo(String roleName, int roleLevel, String roleServer, long roleMoney) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleServer = roleServer;
        this.roleMoney = roleMoney;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleServer() {
        return roleServer;
    }

    public long getRoleMoney() {
        return roleMoney;
    }

    /**
     * The role counts as empty when the name or the server is null or empty. Level and money are
     * not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleServer);
    }
}
