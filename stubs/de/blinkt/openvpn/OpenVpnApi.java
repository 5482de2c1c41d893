/*
 * Stand-in for ics-openvpn's OpenVpnApi, which is not served here. A tunnel needs a TUN device and
 * the OpenVPN binary, neither of which is here: this checks that the config's server answers, and
 * reports the states through OpenVPNService as the app's receiver reads them.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

public class OpenVpnApi {

    /**
     * Dials the first "remote host [port]" line of config (port 1194 when it has none) on a
     * background thread, and sends user and password there; a config with no such line throws
     * RemoteException.
     */
    public static void startVpn(Context context, String config, String name, String user, String password)
            throws RemoteException {
        for (String line : config.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1) {
                int port = words.length > 2 ? Integer.parseInt(words[2]) : 1194;
                OpenVPNService.setContext(context);
                OpenVPNThread.start(words[1], port, user + "\n" + password + "\n");
                return;
            }
        }
        throw new RemoteException("no remote in the config of " + name);
    }
}
