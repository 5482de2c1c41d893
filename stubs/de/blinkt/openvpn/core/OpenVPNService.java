/*
 * Stand-in for ics-openvpn's OpenVPNService, which is not served here: it keeps the last state and
 * sends each state, and the traffic while connected, as the local broadcast "connectionState".
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {

    private static volatile String status = "";
    private static Context context;
    private static Class<?> notificationActivityClass;

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "";
    }

    public static void setNotificationActivityClass(Class<?> activityClass) {
        notificationActivityClass = activityClass;
    }

    public static void setContext(Context context) {
        OpenVPNService.context = context.getApplicationContext();
    }

    static void report(String state) {
        status = state;
        send(new Intent("connectionState").putExtra("state", state));
    }

    static void send(Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
