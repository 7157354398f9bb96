/*
 * Models a response envelope holding a message, a numeric code, an SMS login type and a nested
 * user record. The envelope and the nested DataBean expose private fields through plain getters
 * and setters. getData returns null until setData is called, so callers must check it before
 * reading user details.
 */
package com.zallato.center.bean;

public class ZallaToPhonebean{

    private String msg;
    private DataBean data;
    /**
     * code and smsLoginType are ints, so an unset value reads as 0 rather than null.
     */
    private int code;
    private int smsLoginType;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSmsLoginType() {
        return smsLoginType;
    }

    public void setSmsLoginType(int smsLoginType) {
        this.smsLoginType = smsLoginType;
    }

    /**
     * This is a static nested class, so it can be built without an enclosing instance, for example
     * with new ZallaToPhonebean.DataBean().
     */
    public static class DataBean {

        private String activeTime;
        private String nickName;
        /**
         * The integer fields here (statusIDC, userId, refId and isBindCard) default to 0.
         * Timestamps such as activeTime and createTime stay as unparsed strings.
         */
        private int statusIDC;
        private String createTime;
        private String cid;
        private String token;
        /**
         * A boolean with an is-style getter, isEmpty. It starts as false.
         */
        private boolean empty;
        /**
         * niceName is a separate field from nickName, and setting one leaves the other untouched.
         */
        private String niceName;
        private String udid;
        private int userId;
        private int refId;
        private String mobile;
        private String email;
        /**
         * Held as an int, not a boolean, and the setter accepts any value.
         */
        private int isBindCard;
        /**
         * userName is independent of nickName and niceName, and no accessor falls back from one to
         * another.
         */
        private String userName;

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getStatusIDC() {
            return statusIDC;
        }

        public void setStatusIDC(int statusIDC) {
            this.statusIDC = statusIDC;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public String getNiceName() {
            return niceName;
        }

        public void setNiceName(String niceName) {
            this.niceName = niceName;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRefId() {
            return refId;
        }

        public void setRefId(int refId) {
            this.refId = refId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getIsBindCard() {
            return isBindCard;
        }

        public void setIsBindCard(int isBindCard) {
            this.isBindCard = isBindCard;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
