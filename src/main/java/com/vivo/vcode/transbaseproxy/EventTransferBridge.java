/*
 * Forwards single, trace and data events unchanged to the EventTransfer singleton. Its
 * package-private methods are called only from EventTransferProxy after that class has been found,
 * so every direct reference to it stays in this class.
 */
package com.vivo.vcode.transbaseproxy;

import androidx.annotation.Nullable;

import com.vivo.vcodetransbase.EventTransfer;

import java.util.Map;

public class EventTransferBridge {
    static void sendSingleEvent(String category, String tag, long duration, long beginTime, Map extraParams) throws IllegalArgumentException {
        EventTransfer.getInstance().singleEvent(category,tag,duration,beginTime,extraParams);
    }

    static void sendTraceEvent(String category, String tag, @Nullable Map extraMessage, Map netParams) throws IllegalArgumentException {
        EventTransfer.getInstance().traceEvent(category,tag,extraMessage,netParams);
    }

    static void sendDataEvent(String category, String tag, String sessionId, byte[] data, int length) throws IllegalArgumentException {
        EventTransfer.getInstance().dataEvent(category,tag,sessionId,data,length);
    }
}
