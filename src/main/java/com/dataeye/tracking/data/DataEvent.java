/*
 * Immutable holder for one event's JSON text before it is written to storage.
 */
package com.dataeye.tracking.data;

/**
 * 待入库的一条事件（JSON）
 */
public class DataEvent {
    private final String content;

    public DataEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
