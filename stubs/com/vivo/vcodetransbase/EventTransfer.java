/*
 * Stand-in for the ROM's analytics framework com.vivo.vcodetransbase.EventTransfer: only the
 * members the app calls. It keeps the events it is given, so a run can read them back.
 */
package com.vivo.vcodetransbase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventTransfer {
    private static final EventTransfer INSTANCE = new EventTransfer();
    private final List<String> events = new ArrayList<>();

    private EventTransfer() {
    }

    public static EventTransfer getInstance() {
        return INSTANCE;
    }

    public synchronized void singleEvent(String category, String tag, long duration, long beginTime, Map params) {
        events.add(category + "|" + tag + " " + params);
    }

    public synchronized void traceEvent(String category, String tag, Map extraMessage, Map netParams) {
        events.add(category + "|" + tag + " " + extraMessage);
    }

    public synchronized void dataEvent(String category, String tag, String sessionId, byte[] data, int length) {
        events.add(category + "|" + tag + " " + sessionId);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
