/*
 * Models a response envelope with the same msg, code, smsLoginType and data fields as
 * ZallaToPhonebean, but its data holds a list of users instead of one user record. Each UsersBean
 * carries only a user id, a user name and a last login time. All three classes keep private fields
 * behind plain accessors.
 */
package com.zallato.center.bean;

import java.util.List;

public class ZallaToThreePhonebean {

    private String msg;
    private DataBean data;
    private int code;
    private int smsLoginType;

    /**
     * @return The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return The data
     */
    public DataBean getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * @return The code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @return The smsLoginType
     */
    public int getSmsLoginType() {
        return smsLoginType;
    }

    /**
     * @param smsLoginType The smsLoginType
     */
    public void setSmsLoginType(int smsLoginType) {
        this.smsLoginType = smsLoginType;
    }

    /**
     * This class is static nested, so it and UsersBean can be created on their own.
     */
    public static class DataBean {

        /**
         * userSizes is stored apart from users, and nothing keeps it equal to users.size(), so a
         * list of 3 can sit beside a userSizes of 0.
         */
        private int userSizes;
        private List<UsersBean> users;

        public int getUserSizes() {
            return userSizes;
        }

        public void setUserSizes(int userSizes) {
            this.userSizes = userSizes;
        }

        /**
         * Returns the stored list itself, not a copy, or null if setUsers was never called.
         */
        public List<UsersBean> getUsers() {
            return users;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through getUsers.
         */
        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class UsersBean {

            private String lastLoginTime;
            private String userName;
            private int userId;

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
