/*
 * Checks db_servers, my_SharedPreference and the two getResourceId helpers directly against the
 * application context, with no screen involved. server() derives every field from the country, so
 * "Japan" gives ovpn "Japan.ovpn", user "Japan-user", password "Japan-password" and pic "japan",
 * and each read-back can be compared field by field.
 */
package tron.vpn.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tron.vpn.com.Activitys.HomeActivity;
import tron.vpn.com.Adapter.adapter_country;
import tron.vpn.com.Model.Server;
import tron.vpn.com.database.db_servers;

/** The rules the jobs rest on: the server table, the saved server, flag names. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static Server server(String country) {
        Server server = new Server();
        server.setCountry(country);
        server.setOvpn(country + ".ovpn");
        server.setOvpnUserName(country + "-user");
        server.setOvpnUserPassword(country + "-password");
        server.setPic(country.toLowerCase());
        return server;
    }

    @Test
    public void serverTableNumbersFindsAndClearsRows() {
        db_servers db = new db_servers(app);
        // On an empty table the first-server getter returns a Server with a null country rather
        // than throwing.
        assertNull(db.get_number_one_server().getCountry());
        assertTrue(db.add_server(server("Germany")));
        assertTrue(db.add_server(server("Japan")));

        assertEquals("Germany", db.get_number_one_server().getCountry());
        // Ids start at 1 and follow insert order, so Japan, the second row, is 2.
        Server japan = db.get_server(2);
        assertEquals(2, japan.getId());
        assertEquals("Japan", japan.getCountry());
        assertEquals("Japan.ovpn", japan.getOvpn());
        assertEquals("Japan-user", japan.getOvpnUserName());
        assertEquals("Japan-password", japan.getOvpnUserPassword());
        assertEquals("japan", japan.getPic());
        try {
            // A missing id throws from the cursor, unlike the empty-table case of the first-server
            // getter.
            db.get_server(3);
            throw new AssertionError("no server 3");
        } catch (CursorIndexOutOfBoundsException expected) {
        }

        // Cleared rows keep their ids used: the next server is number 3.
        db.delete_table();
        // After delete_table the table must be created again before rows can be added or read.
        db.create_table();
        assertEquals(0, db.get_servers().size());
        db.add_server(server("France"));
        assertEquals(3, db.get_number_one_server().getId());
    }

    @Test
    public void savedServerRoundTripsAndFallsBackToDefaults() {
        // Nothing is saved yet, so getServer returns its fixed defaults.
        Server fallback = new my_SharedPreference(app).getServer();
        assertEquals(1, fallback.getId());
        assertEquals("USA", fallback.getCountry());
        assertEquals("5235235.ovpn", fallback.getOvpn());
        assertEquals("USA.png", fallback.getPic());

        Server japan = server("Japan");
        japan.setId(7);
        // Each my_SharedPreference is a new instance, so the values read back must come from
        // storage, not from the object.
        new my_SharedPreference(app).saveServer(japan);
        Server saved = new my_SharedPreference(app).getServer();
        assertEquals(7, saved.getId());
        assertEquals("Japan", saved.getCountry());
        assertEquals("Japan.ovpn", saved.getOvpn());
        assertEquals("Japan-user", saved.getOvpnUserName());
        assertEquals("Japan-password", saved.getOvpnUserPassword());
        assertEquals("japan", saved.getPic());
    }

    @Test
    public void flagNamesBecomeDrawableNames() {
        // Any drawable shows the conversion: brackets, apostrophes and "&" go, spaces and "-" become "_".
        assertEquals(R.drawable.bg_select_country, HomeActivity.getResourceId(app, "Bg Select (Country)", "drawable"));
        assertEquals(R.drawable.bg_indicator, HomeActivity.getResourceId(app, "BG-Indicator'&", "drawable"));
        // adapter_country's helper must convert names the same way as HomeActivity's, as both show
        // flags.
        assertEquals(R.drawable.bg_select_country, adapter_country.getResourceId(app, "Bg Select (Country)", "drawable"));
        assertEquals(R.drawable.bg_indicator, adapter_country.getResourceId(app, "BG-Indicator'&", "drawable"));
        // A name matching no drawable gives 0.
        assertEquals(0, HomeActivity.getResourceId(app, "Atlantis", "drawable"));
    }
}
