/*
 * Stand-in for ics-openvpn's VpnStatus, which is not served here: it keeps the log folder.
 */
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {

    private static File logCacheDir;

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }
}
