package tron.vpn.com;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class InternetHelper {
  /**
   * Returns the first non-loopback address of the requested family, or "" when there is none or
   * lookup fails.
   */
  public static String getIPAddress(boolean useIPv4) {
    try {
      List<NetworkInterface> interfaces =
          Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
          if (!addr.isLoopbackAddress()) {
            String sAddr = addr.getHostAddress();
            // Relies on IPv6 text always containing a colon and IPv4 text never containing one.
            boolean isIPv4 = (sAddr.indexOf(':') < 0);

            if (isIPv4 != useIPv4) {
              continue;
            }
            if (!isIPv4) {
              // Example: "fe80::1%wlan0" becomes "FE80::1".
              int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
              sAddr = delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
            }
            return sAddr;
          }
        }
      }
    } catch (Exception ex) {
    } // errors yield an empty address
    return "";
  }

  public static String getIPAddress() {
    return getIPAddress(true);
  }
}
