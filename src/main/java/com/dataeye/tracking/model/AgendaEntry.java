/*
 * Mutable wrapper for one DataPacket; LogSender parses its content as a JSON object when it builds
 * the upload batch.
 */
package com.dataeye.tracking.model;

import com.dataeye.tracking.data.DataPacket;

/**
 * dataeye_agenda_log 中的一条待上报事件
 */
public class AgendaEntry {
    private DataPacket packet;

    public DataPacket getPacket() {
        return packet;
    }

    public void setPacket(DataPacket packet) {
        this.packet = packet;
    }
}
