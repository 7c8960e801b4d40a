/*
 * Guards each event call with a check that the transfer framework class can be loaded. When it
 * cannot, events are dropped silently; otherwise they pass to EventTransferBridge. The cached
 * result and the failure counter are static and shared by all three entry points.
 */
package com.vivo.vcode.transbaseproxy;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 做一层代理，调用底层数据传输接口之前，先判断底层框架是否存在
 */
@Keep
public class EventTransferProxy {
    private static AtomicInteger getClassFailCount = new AtomicInteger(0);
    private static final int GET_CLASS_FAIL_COUNT = 3;

    private static boolean sIsFrameSupport = false;

    private static boolean checkEventTransferExist() {
        // After three failed lookups, the cached false is returned without retrying; on a device
        // that lacks the class, for example, the fourth call skips Class.forName.
        if (getClassFailCount.get() >= GET_CLASS_FAIL_COUNT) {
            return sIsFrameSupport;
        }

        // Once the class is found, true is cached and no further lookups happen.
        if (!sIsFrameSupport) {
            try {
                Class.forName("com.vivo.vcodetransbase.EventTransfer");
                sIsFrameSupport = true;
            } catch (Exception e) {
                getClassFailCount.incrementAndGet();
            }
        }

        return sIsFrameSupport;
    }

    public static void dataEvent(String category, String tag, String sessionId, byte[] data, int length) throws IllegalArgumentException {
        if (!checkEventTransferExist()) {
            return;
        }

        EventTransferBridge.sendDataEvent(category, tag, sessionId, data, length);
    }

    public static void singleEvent(String category, String tag, long duration, long beginTime, Map extraParams) throws IllegalArgumentException {
        if (!checkEventTransferExist()) {
            return;
        }

        EventTransferBridge.sendSingleEvent(category, tag, duration, beginTime, extraParams);
    }

    public static void traceEvent(String category, String tag, @Nullable Map extraMessage, Map netParams) throws IllegalArgumentException {
        if (!checkEventTransferExist()) {
            return;
        }

        EventTransferBridge.sendTraceEvent(category, tag, extraMessage, netParams);
    }
}
