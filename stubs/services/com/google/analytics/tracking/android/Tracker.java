/*
 * Stand-in for Google Analytics v3's tracker: it keeps the hits it was sent, in order.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public synchronized void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
