/*
 * Carries order data in private fields with plain getters and setters: order and caller order
 * identifiers, two URLs, an integer status and a boolean flag. No setter checks its input.
 */
package com.zallato.center.bean;

public class ZallaToGetOrderDataBean {
    
    private String orderID;
    private String url;
    private String bindUrl;
    private String cpOrderID;
    /**
     * Reads as 0 until setIDStatus is called.
     */
    private int IDStatus;
    private boolean flag;

    public String getBindUrl() {
        return bindUrl;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    /**
     * This boolean getter uses the get prefix rather than is, and it returns false until
     * setFlag(true) is called.
     */
    public boolean getFlag() {
        return flag;
    }

    public int getIDStatus() {
        return IDStatus;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getUrl() {
        return url;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIDStatus(int IDStatus) {
        this.IDStatus = IDStatus;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
