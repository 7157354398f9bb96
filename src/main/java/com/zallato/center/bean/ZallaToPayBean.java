/*
 * Collects the inputs for a payment request: the caller's order id, extension data, product name
 * and description, amount, and role, game and server details. Values pass through the setters
 * unchanged and are read back by the getters. Nothing is validated, so an unset String is null and
 * an unset number is 0.
 */
package com.zallato.center.bean;

public class ZallaToPayBean {
    private String cpOrderID;
    private String extension;
    private String productName;
    private String productDesc;
    /**
     * The amount is a float, the only fractional field. It is stored and returned as given, with
     * no rounding or unit conversion.
     */
    private float money;
    private String roleID; //角色ID
    private String roleName; //角色名称
    /**
     * The game id is an int, while the role and server ids are Strings.
     */
    private int gameId;
    private String serverID;
    private String serverName;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getExtension() {
        return extension;
    }

    public int getGameId() {
        return gameId;
    }

    public float getMoney() {
        return money;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
