/*
 * Immutable holder for one event's stored text as read back from the database.
 */
package com.dataeye.tracking.data;

/**
 * 从数据库读出的一条事件内容
 */
public class DataPacket {
    private final String content;

    public DataPacket(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
