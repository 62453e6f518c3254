/*
 * Stand-in for the BugSense crash-reporting service: it records that the session started and sends
 * nothing.
 */
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

    public static int sessionsStarted = 0;

    public static void initAndStartSession(Context context, String apiKey) {
        sessionsStarted++;
    }
}
