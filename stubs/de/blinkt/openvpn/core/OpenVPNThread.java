/*
 * Stand-in for ics-openvpn's OpenVPNThread, which is not served here. There is no TUN device: the
 * tunnel is one TCP connection to the config's server, which is sent the user name and password
 * as two lines, and whose state (WAIT, AUTH, CONNECTED, DISCONNECTED) and traffic go out through
 * OpenVPNService.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class OpenVPNThread implements Runnable {

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static OpenVPNThread running;

    private final String host;
    private final int port;
    private final String auth;
    private final Socket socket = new Socket();
    private volatile boolean stopped;

    public OpenVPNThread() {
        this(null, 0, null);
    }

    private OpenVPNThread(String host, int port, String auth) {
        this.host = host;
        this.port = port;
        this.auth = auth;
    }

    /**
     * Closes any tunnel under way and dials host:port on a thread of its own, sending it auth.
     */
    public static synchronized void start(String host, int port, String auth) {
        if (running != null) {
            running.close();
        }
        running = new OpenVPNThread(host, port, auth);
        new Thread(running, "OpenVPNThread").start();
    }

    /**
     * Closes the connection, or stops a connect under way, and reports DISCONNECTED.
     */
    public static void stop() {
        synchronized (OpenVPNThread.class) {
            if (running != null) {
                running.close();
                running = null;
            }
        }
        OpenVPNService.report("DISCONNECTED");
    }

    /**
     * Reports state unless this tunnel was stopped, so that nothing follows stop's DISCONNECTED.
     */
    private void report(String state) {
        synchronized (OpenVPNThread.class) {
            if (!stopped) {
                OpenVPNService.report(state);
            }
        }
    }

    private void close() {
        stopped = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        report("WAIT");
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket.getOutputStream().write(auth.getBytes("UTF-8"));
            report("AUTH");
            report("CONNECTED");
            long connectedAt = System.currentTimeMillis();
            long lastPacket = connectedAt;
            long byteIn = 0;
            socket.setSoTimeout(1000);
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            while (!stopped) {
                try {
                    int n = in.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    byteIn += n;
                    lastPacket = System.currentTimeMillis();
                } catch (SocketTimeoutException ignored) {
                }
                long now = System.currentTimeMillis();
                long seconds = (now - connectedAt) / 1000;
                OpenVPNService.send(new Intent("connectionState")
                        .putExtra("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                        .putExtra("lastPacketReceive", String.valueOf((now - lastPacket) / 1000))
                        .putExtra("byteIn", String.valueOf(byteIn))
                        .putExtra("byteOut", "0"));
            }
        } catch (IOException ignored) {
        }
        synchronized (OpenVPNThread.class) {
            if (stopped) {
                return;
            }
            running = null;
            close();
        }
        OpenVPNService.report("DISCONNECTED");
    }
}
