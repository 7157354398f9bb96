package com.zallato.center.bean;

public class ZallaToNoticeBean {
    // time 日期  id 公告id  navId 公告类型
    public String time;
    public String id;
    public String navId;
}
