/*
 * Keeps one chosen VPN server in the private KONG_VPN_Preference store and rebuilds a Server from
 * it. saveServer writes the country, ovpn config, ovpn user name and password, picture and id
 * under fixed keys. getServer reads the same keys into a new Server and uses a fixed default for
 * any key never saved, so it returns a filled object even before the first save.
 */
package tron.vpn.com;

import android.content.Context;
import android.content.SharedPreferences;

import tron.vpn.com.Model.Server;

public class my_SharedPreference {

    private static final String APP_PREFS_NAME = "KONG_VPN_Preference";
    private static final String SERVER_ID = "SERVER_ID";
    private static final String SERVER_COUNTRY = "server_country";
    private static final String SERVER_FLAG = "server_flag";
    private static final String SERVER_OVPN = "server_ovpn";
    private static final String SERVER_OVPN_USER = "server_ovpn_user";
    private static final String SERVER_OVPN_PASSWORD = "server_ovpn_password";
    private static final String SERVER_PIC = "SERVER_PIC";
    private SharedPreferences mPreference;
    /**
     * Created once in the constructor and reused by every saveServer call.
     */
    private SharedPreferences.Editor mPrefEditor;
    private Context context;
    private String country;
    private String flagUrl;
    private String ovpn;
    private String ovpnUserName;
    private String ovpnUserPassword;
    private int id;
    private String pic;

    public my_SharedPreference(Context context) {
        mPreference = context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
        mPrefEditor = mPreference.edit();
        this.context = context;
    }

    public void saveServer(Server server) {
        mPrefEditor.putString(SERVER_COUNTRY, server.getCountry());
        mPrefEditor.putString(SERVER_OVPN, server.getOvpn());
        mPrefEditor.putString(SERVER_OVPN_USER, server.getOvpnUserName());
        mPrefEditor.putString(SERVER_OVPN_PASSWORD, server.getOvpnUserPassword());
        mPrefEditor.putString(SERVER_PIC, server.getPic());
        mPrefEditor.putInt(SERVER_ID, server.getId());
        // commit writes synchronously on the calling thread, so a getServer call right after it
        // sees the new values.
        mPrefEditor.commit();
    }

    public Server getServer() {
        Server server = new Server();

        // With nothing saved, the defaults describe id 1, country USA and picture USA.png.
        server.setId(mPreference.getInt(SERVER_ID, 1));
        server.setCountry(mPreference.getString(SERVER_COUNTRY, "USA"));
        server.setOvpn(mPreference.getString(SERVER_OVPN, "5235235.ovpn"));
        server.setOvpnUserName(mPreference.getString(SERVER_OVPN_USER, "5235235.ovpn"));
        server.setOvpnUserPassword(mPreference.getString(SERVER_OVPN_PASSWORD, "5235235.ovpn"));
        server.setPic(mPreference.getString(SERVER_PIC, "USA.png"));

        return server;
    }

}
