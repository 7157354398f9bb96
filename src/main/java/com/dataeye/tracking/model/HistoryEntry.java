/*
 * Mutable wrapper for one DataPacket from the history table, filled through setPacket.
 */
package com.dataeye.tracking.model;

import com.dataeye.tracking.data.DataPacket;

/**
 * dataeye_history_log 中的一条历史事件
 */
public class HistoryEntry {
    private DataPacket packet;

    public void setPacket(DataPacket packet) {
        this.packet = packet;
    }
}
