/*
 * Runs MainActivity, the splash, against a MockWebServer whose URL is placed in the "api.url"
 * system property, which ApiClient reads each time it makes a service. Responses are queued in the
 * order the splash asks for them: config first, then the server list. Each test then checks the
 * stored preferences, the db_servers rows, the config files in the files folder and which screen
 * the splash started, as reported by startedBy. Whether "intro" is stored, and whether any server
 * is stored, decide between the intro, home and the error dialog.
 */
package tron.vpn.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tron.vpn.com.TestSupport.idleUntil;
import static tron.vpn.com.TestSupport.startedBy;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tron.vpn.com.Activitys.BaseActivity;
import tron.vpn.com.Activitys.HomeActivity;
import tron.vpn.com.Activitys.IntroActivity;
import tron.vpn.com.Activitys.MainActivity;
import tron.vpn.com.Model.Server;
import tron.vpn.com.database.db_servers;

/** The splash: the API on a MockWebServer at 127.0.0.1, named by api.url. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The keys inside "config" are stored as string preferences; the tests read back Banner,
     * Interstitial, ads_starter_time and loading.
     */
    private static final String CONFIG = "{\"config\":{\"Banner\":\"banner-unit\",\"Interstitial\":\"full-unit\","
            + "\"ads\":\"1\",\"ads_starter_time\":\"3\",\"random_ads\":\"0\",\"loading\":\"1000\"},\"update_request\":\"2\"}";
    /**
     * The config body each record carries in Base64, expected back unchanged in the file the
     * stored server names.
     */
    private static final String OVPN = "client\nremote 127.0.0.1 1194\n";

    private final MockWebServer api = new MockWebServer();
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.MY_PREFS_NAME, 0);

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the system pick a free port on 127.0.0.1.
        api.start(InetAddress.getByName("127.0.0.1"), 0);
        // Set before each splash is built, as the base URL is read when a service is made.
        System.setProperty("api.url", api.url("/").toString());
    }

    @After
    public void stopApi() throws Exception {
        // Cleared so later tests fall back on ApiClient's built-in host.
        System.clearProperty("api.url");
        api.shutdown();
    }

    private static String server(String country, String user, String password, String flag) {
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside the record.
        String config = Base64.encodeToString(OVPN.getBytes(), Base64.NO_WRAP);
        // Builds one record of five fields joined by "blackaz", in the order country, user,
        // password, config, flag.
        return country + "blackaz" + user + "blackaz" + password + "blackaz" + config + "blackaz" + flag;
    }

    private void failFor(int requests) {
        for (int i = 0; i < requests; i++) {
            // Each queued response drops the connection at once, so failFor(3) fails the next
            // three requests.
            api.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
    }

    @Test
    public void firstStartStoresConfigAndServersThenOpensIntro() throws Exception {
        api.enqueue(new MockResponse().setBody(CONFIG));
        // Filler tokens stand anywhere in the list and are dropped.
        api.enqueue(new MockResponse().setBody(server("Germany", "0", "0", "germany") + "erfanaz"
                + server("Ja840iwej89u49jeipan", "user", "secret", "japan")));
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No "intro" preference is stored, so the splash opens the intro.
        assertEquals(IntroActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        assertEquals("banner-unit", prefs.getString("Banner", null));
        assertEquals("full-unit", prefs.getString("Interstitial", null));
        assertEquals("3", prefs.getString("ads_starter_time", null));
        assertEquals("1000", prefs.getString("loading", null));
        ArrayList<Server> servers = new db_servers(splash).get_servers();
        assertEquals(2, servers.size());
        Server germany = servers.get(0);
        Server japan = servers.get(1);
        assertEquals(1, germany.getId());
        assertEquals("Germany", germany.getCountry());
        // A "0" user and password are stored as empty strings.
        assertEquals("", germany.getOvpnUserName());
        assertEquals("", germany.getOvpnUserPassword());
        assertEquals("germany", germany.getPic());
        assertEquals("Japan", japan.getCountry());
        assertEquals("user", japan.getOvpnUserName());
        assertEquals("secret", japan.getOvpnUserPassword());
        // The record's Base64 config is decoded and written to a file named by the server's ovpn
        // field.
        assertEquals(OVPN, new String(Files.readAllBytes(new File(splash.getFilesDir(), japan.getOvpn()).toPath())));
    }

    @Test
    public void startAfterTheIntroReplacesTheServersAndOpensHome() throws Exception {
        // With the intro already seen, the splash opens home instead.
        prefs.edit().putString("intro", "true").commit();
        Server old = TestSupport.storeServer(RuntimeEnvironment.getApplication(), "Old", 1194);
        api.enqueue(new MockResponse().setBody(CONFIG));
        // A record short of fields, such as a trailing line end, is passed over.
        api.enqueue(new MockResponse().setBody(server("Germany", "0", "0", "germany") + "erfanaz\n"));
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        ArrayList<Server> servers = new db_servers(splash).get_servers();
        assertEquals(1, servers.size());
        assertEquals("Germany", servers.get(0).getCountry());
        // The new list replaces the old rows, and the old server's config file is removed too.
        assertFalse(new File(splash.getFilesDir(), old.getOvpn()).exists());
    }

    @Test
    public void unreachableApiWithNothingStoredAsksToTryAgain() throws Exception {
        // Points the API at deadPort() so the first attempt fails; with no server stored, the
        // splash shows an error dialog.
        System.setProperty("api.url", "http://127.0.0.1:" + TestSupport.deadPort() + "/");
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error Connect Internet ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The API is switched to the mock before the retry, which reads the property anew.
        System.setProperty("api.url", api.url("/").toString());
        api.enqueue(new MockResponse().setBody(CONFIG));
        api.enqueue(new MockResponse().setBody(server("Germany", "0", "0", "germany")));
        // The positive button requests config and servers again, and this time the intro opens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(IntroActivity.class.getName(), startedBy(splash).getComponent().getClassName());
    }

    @Test
    public void failuresWithServersStoredOpenHome() throws Exception {
        // With one server already stored, failed fetches still lead to home.
        TestSupport.storeServer(RuntimeEnvironment.getApplication(), "Stored", 1194);
        // An error status from either endpoint does the same as a failure.
        api.enqueue(new MockResponse().setBody(CONFIG));
        // A 500 on the server list, after a good config.
        api.enqueue(new MockResponse().setResponseCode(500));
        MainActivity serversError = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedBy(serversError).getComponent().getClassName());
        // A single 500 on the config request is enough; no server request is answered.
        api.enqueue(new MockResponse().setResponseCode(500));
        MainActivity configError = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedBy(configError).getComponent().getClassName());

        api.enqueue(new MockResponse().setBody(CONFIG));
        // Good config, then three dropped connections.
        failFor(3);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        // The splash finishes once it has opened home.
        assertTrue(splash.isFinishing());

        // A config that can't be fetched, with one stored before, opens home too.
        failFor(3);
        // Three dropped connections with no config queued; the config stored earlier in this test
        // lets the splash go on to home.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedBy(again).getComponent().getClassName());
    }
}
