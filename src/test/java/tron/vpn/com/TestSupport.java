package tron.vpn.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import tron.vpn.com.Model.Server;
import tron.vpn.com.database.db_servers;

/** Helpers of the tests: waiting on the main looper, stored servers and tunnel peers on 127.0.0.1. */
final class TestSupport {

    /** Idles the main looper until done holds, for 15 s at the most. */
    static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen that activity starts, once it has started one. */
    static Intent startedBy(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Stores a server in db_servers whose config's remote is 127.0.0.1:port. */
    static Server storeServer(Context context, String country, int port) throws IOException {
        Server server = new Server();
        server.setCountry(country);
        server.setOvpn(country + ".ovpn");
        server.setOvpnUserName(country + "-user");
        server.setOvpnUserPassword("");
        server.setPic(country);
        try (FileOutputStream out = context.openFileOutput(server.getOvpn(), Context.MODE_PRIVATE)) {
            out.write(("client\nremote 127.0.0.1 " + port + "\n").getBytes("UTF-8"));
        }
        new db_servers(context).add_server(server);
        return server;
    }

    /** A port on 127.0.0.1 where nothing listens. */
    static int deadPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    static void stopTunnels() {
        OpenVPNThread.stop();
        OpenVPNService.setDefaultStatus();
    }

    /**
     * The tunnel's server: accepts connections on 127.0.0.1, sends each "hello", reads the user name
     * that the tunnel sends, and keeps it open.
     */
    static final class Peer implements Closeable {
        final ServerSocket socket;
        final List<Socket> accepted = new CopyOnWriteArrayList<>();
        final List<String> users = new CopyOnWriteArrayList<>();

        Peer() throws IOException {
            socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = socket.accept();
                        accepted.add(client);
                        client.getOutputStream().write("hello".getBytes("UTF-8"));
                        try {
                            users.add(new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine());
                        } catch (IOException reset) {
                            users.add(null);
                        }
                    }
                } catch (IOException closed) {
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        /** The user name that the i-th tunnel sent, once it has come. */
        String user(int i) {
            idleUntil("the user of tunnel " + i, () -> users.size() > i);
            return users.get(i);
        }

        @Override
        public void close() throws IOException {
            socket.close();
            for (Socket s : accepted) {
                s.close();
            }
        }
    }
}
