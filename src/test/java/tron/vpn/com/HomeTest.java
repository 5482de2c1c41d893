/*
 * Drives HomeActivity under Robolectric: each test stores servers, opens a screen, taps views by
 * id, idles the main looper, then checks texts, dialogs, toasts, started intents and the
 * connections the peer accepted. Preferences written by config() and the consent result set on
 * ShadowVpnService decide which path the screen takes. open() must run before text() or tap(int),
 * as both read the field home. Every opened screen is kept so stop() can tear each one down before
 * the tunnels and the peer are closed. Interstitials are counted from log lines under the
 * "InterstitialAd" tag.
 */
package tron.vpn.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tron.vpn.com.TestSupport.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import tron.vpn.com.Activitys.AboutActivity;
import tron.vpn.com.Activitys.BaseActivity;
import tron.vpn.com.Activitys.HomeActivity;
import tron.vpn.com.Model.Server;

/** The home screen, with tunnels to peers on 127.0.0.1 through the OpenVPN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TestSupport.Peer peer;
    /**
     * Holds every controller open() makes, including a second screen in one test, so stop() tears
     * down each one and not only the last.
     */
    private final List<ActivityController<HomeActivity>> screens = new ArrayList<>();
    /**
     * The latest screen; each open() reassigns it, and text() and tap(int) look up views in it.
     */
    private HomeActivity home;

    @Before
    public void startPeer() throws Exception {
        // A new peer for each test, so the accepted connections and user names checked in one test
        // do not carry over into the next.
        peer = new TestSupport.Peer();
        // The VPN consent was given before.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stop() throws Exception {
        // Paused screens leave the broadcasts, which outlive a test.
        for (ActivityController<HomeActivity> screen : screens) {
            // Destroys each screen in the order it was opened, and does so before the tunnels and
            // the peer are shut.
            screen.pause().stop().destroy();
        }
        TestSupport.stopTunnels();
        peer.close();
    }

    private void open() {
        // setup() runs create, start, resume and makes the window visible, so views can be found
        // and clicked straight away.
        screens.add(Robolectric.buildActivity(HomeActivity.class).setup());
        home = screens.get(screens.size() - 1).get();
    }

    private String text(int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        tap(home.findViewById(id));
    }

    private static void tap(View view) {
        // performClick runs the listener at once; the idle then runs whatever it posted to the
        // main looper, such as a dialog or a text update, before the test looks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitStatus(String status) {
        // The status text changes after the tap has returned, so the check is retried through
        // idleUntil, with the status doubling as its description.
        idleUntil(status, () -> status.equals(text(R.id.txt_status_connect)));
    }

    private void config(String... keysAndValues) {
        // Arguments are read in pairs, key then value: config("ads", "1", "loading", "1000")
        // writes ads=1 and loading=1000, and an odd count throws on the last key. commit() writes
        // at once, so a screen opened afterwards reads the values.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            app.getSharedPreferences(BaseActivity.MY_PREFS_NAME, 0).edit().putString(keysAndValues[i], keysAndValues[i + 1]).commit();
        }
    }

    private int interstitialsShown() {
        // Counts every line logged under the tag since the test began, so the number only grows
        // and each check compares against a running total.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void homeShowsTheFirstServerAndItsSheetConnectsThePickedOne() throws Exception {
        // Germany is stored first, so it is the screen's first server; its port comes from
        // deadPort(), while Japan's is the peer's.
        TestSupport.storeServer(app, "Germany", TestSupport.deadPort());
        TestSupport.storeServer(app, "Japan", peer.port());
        open();
        assertEquals("Germany", text(R.id.first_country_name));
        assertNotNull(((ImageView) home.findViewById(R.id.img_country)).getDrawable());
        // Before any connect the status reads "Disconnect".
        assertEquals("Disconnect", text(R.id.txt_status_connect));

        // The first tap turns best location on; while it is on, tapping the country section only
        // toasts and opens no sheet.
        tap(R.id.tg_auto_country);
        tap(R.id.section_select_country);
        assertEquals("Please Disable Best Location", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The second tap turns best location off, so the country section opens its sheet.
        tap(R.id.tg_auto_country);
        tap(R.id.section_select_country);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rcl_select_country);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second stored row, Japan.
        View japan = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Japan", ((TextView) japan.findViewById(R.id.txt_country_name)).getText().toString());
        assertNotNull(((ImageView) japan.findViewById(R.id.img_item_country)).getDrawable());
        // Picking a row closes the sheet, shows that country as first, and dials it without a tap
        // on start.
        tap(japan);
        assertFalse(sheet.isShowing());
        assertEquals("Japan", text(R.id.first_country_name));
        awaitStatus("Connected");
        assertEquals("Japan", text(R.id.txt_country_name_in_connected));
        // Exactly one connection reached the peer, and it carried the Japan row's user name, so
        // the picked server's credentials were sent.
        assertEquals(1, peer.accepted.size());
        assertEquals("Japan-user", peer.user(0));
    }

    @Test
    public void connectShowsTrafficAndDisconnectAsksFirst() throws Exception {
        // A non-null intent means consent is still needed, so each start tap launches it for a
        // result, which the test answers by hand.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        TestSupport.storeServer(app, "Germany", peer.port());
        open();
        tap(R.id.crcl_start);
        // Answering with RESULT_CANCELED gives the deny toast and no tunnel; the next tap asks
        // again.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        tap(R.id.crcl_start);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        awaitStatus("Connected");
        assertEquals(View.VISIBLE, home.findViewById(R.id.section_detail_vpn).getVisibility());
        idleUntil("the traffic figures", () -> text(R.id.txt_down_stream).equals("5"));
        // The pattern only matches 00:00:00 to 00:00:09, so the timer must have started within the
        // last ten seconds.
        assertTrue(text(R.id.time_vpn).matches("00:00:0\\d"));
        // A fresh my_SharedPreference reads from storage, so this shows connecting saved the
        // server there.
        assertEquals("Germany", new my_SharedPreference(app).getServer().getCountry());

        // While connected, the start button opens a confirm dialog instead of disconnecting at
        // once.
        tap(R.id.crcl_start);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel hides the dialog and leaves the tunnel and its status untouched.
        tap(confirm.findViewById(R.id.btn_cancel_vpn));
        assertFalse(confirm.isShowing());
        assertEquals("Connected", text(R.id.txt_status_connect));

        tap(R.id.crcl_start);
        // The next tap shows the same dialog object again rather than a new one.
        assertTrue(confirm.isShowing());
        tap(confirm.findViewById(R.id.btn_ok_vpn));
        awaitStatus("Disconnect");
        assertEquals("Top to Connect", text(R.id.help_connect));
        // Waits until the peer's end of the first connection sees the app's side closed.
        idleUntil("the tunnel closed", () -> closedByTheApp(peer.accepted.get(0)));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, netCheck returns false, so the start tap only toasts.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.crcl_start);
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        // Still one connection: nothing was dialed without a network.
        assertEquals(1, peer.accepted.size());
    }

    /**
     * Returns true on end of stream or an IO error, and false when 100 ms pass with nothing to
     * read, so idleUntil keeps retrying; a byte that does arrive is consumed and counted as still
     * open.
     */
    private static boolean closedByTheApp(Socket socket) {
        try {
            socket.setSoTimeout(100);
            return socket.getInputStream().read() < 0;
        } catch (SocketTimeoutException e) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    @Test
    public void bestLocationDialsTheNextServerWhenTheFirstFails() throws Exception {
        // "Dead" is stored first, so best location tries it before "Live".
        TestSupport.storeServer(app, "Dead", TestSupport.deadPort());
        TestSupport.storeServer(app, "Live", peer.port());
        open();
        tap(R.id.tg_auto_country);
        // With best location on, a second country name row is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.two_country_name).getVisibility());
        tap(R.id.crcl_start);
        awaitStatus("Connected");
        assertEquals("Live", text(R.id.txt_country_name_in_connected));
        // Only Live's connection reached the peer; the dead server produced none.
        assertEquals(1, peer.accepted.size());

        // After a disconnect through the dialog, best location passes over the dead server again.
        tap(R.id.crcl_start);
        // OK in the confirm dialog disconnects.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_vpn));
        awaitStatus("Disconnect");
        tap(R.id.tg_auto_country);
        tap(R.id.crcl_start);
        awaitStatus("Connected");
        // A second connection to the peer means Live was dialed again after the dead server.
        assertEquals(2, peer.accepted.size());
    }

    @Test
    public void tunnelAlreadyUpShowsTheSavedServerAndNewServerReconnects() throws Exception {
        TestSupport.storeServer(app, "Germany", TestSupport.deadPort());
        Server japan = TestSupport.storeServer(app, "Japan", peer.port());
        // Id 2 matches the row the second storeServer call made, as row ids start at 1 in insert
        // order.
        japan.setId(2);
        new my_SharedPreference(app).saveServer(japan);
        // The tunnel is started before any screen exists, with empty user and password, so open()
        // must pick up a tunnel that is already up.
        OpenVpnApi.startVpn(app, "remote 127.0.0.1 " + peer.port() + "\n", "Japan", "", "");
        // Waits on the service's status string, since no screen is open yet to show one.
        idleUntil("the tunnel", () -> OpenVPNService.getStatus().equals("CONNECTED"));

        open();
        assertEquals("Connected", text(R.id.txt_status_connect));
        assertEquals("Japan", text(R.id.txt_country_name_in_connected));
        // The first country comes from the saved server, not from the first stored row, Germany.
        assertEquals("Japan", text(R.id.first_country_name));

        // The tunnel drops, and the button dials the shown server with its credentials.
        peer.accepted.get(0).close();
        // Closing the peer's side of the first connection brings the screen back to "Disconnect".
        awaitStatus("Disconnect");
        tap(R.id.crcl_start);
        awaitStatus("Connected");
        // The second connection carried the Japan user name, though the first tunnel was started
        // with none, so the start button used the shown server's credentials.
        assertEquals("Japan-user", peer.user(1));

        // Calling newServer with a server while connected drops the tunnel and dials again, making
        // a third connection.
        home.newServer(japan);
        idleUntil("a third tunnel", () -> peer.accepted.size() == 3);
        awaitStatus("Connected");
    }

    @Test
    public void menuItemsOpenWhatTheyNameAndBackAsksFirst() throws Exception {
        TestSupport.storeServer(app, "Germany", peer.port());
        open();
        // The menu dialog stays open while its items are tapped one after another.
        tap(R.id.img_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(R.id.item_menu_landing));
        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // intent its own tap started.
        assertEquals("https://landing.example/", shadowOf(home).getNextStartedActivity().getDataString());
        tap(menu.findViewById(R.id.item_menu_privacy_policy));
        assertEquals("https://privacy.example/privacy.html", shadowOf(home).getNextStartedActivity().getDataString());
        tap(menu.findViewById(R.id.item_menu_share_app));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_TEXT));
        tap(menu.findViewById(R.id.item_menu_about));
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the captured intent, as the launcher would have done.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 11.0", ((TextView) aboutScreen.findViewById(R.id.txt_version_about)).getText().toString());
        tap(menu.findViewById(R.id.img_close_menu));
        assertFalse(menu.isShowing());

        // Back opens a confirm AlertDialog instead of finishing.
        home.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you want exit this app?", ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; show() is called again because that
        // dismissal hid it.
        tap(leave.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());
        leave.show();
        tap(leave.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());

        // A second screen is opened because the first is already finishing; it joins screens so
        // stop() destroys it too.
        open();
        tap(R.id.img_menu);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.item_menu_exit));
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsFollowTheConfig() throws Exception {
        // Each pair becomes a string preference read when the screen opens; the keys turn on the
        // banner, the custom ad dialog and interstitials at start, on connect and on disconnect.
        config("ads", "1", "ads_banner", "1", "ads_banner_disconnect", "1", "loading", "1000", "Banner", "banner-unit",
                "Interstitial", "full-unit", "ads_starter", "1", "ads_starter_time", "2", "ads_connected", "1",
                "ads_disconnect", "1", "costum_ads_enabled", "true", "costum_ads_text", "Try it",
                "costum_ads_isbuttoncancell", "true", "costum_ads_link", "https://ad.example/");
        TestSupport.storeServer(app, "Germany", peer.port());
        open();
        assertTrue(((FrameLayout) home.findViewById(R.id.ads_banner)).getChildAt(0) instanceof AdView);
        // After a second of looper time the custom ad dialog has been shown, with the configured
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try it", ((TextView) ad.findViewById(android.R.id.message)).getText().toString());
        // Its positive button opens the configured link.
        tap(ad.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://ad.example/", shadowOf(home).getNextStartedActivity().getDataString());
        // No interstitial yet before the next second of looper time passes.
        assertEquals(0, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, interstitialsShown());

        tap(R.id.crcl_start);
        awaitStatus("Connected");
        // Connecting adds one interstitial, two in all.
        assertEquals(2, interstitialsShown());
        tap(R.id.crcl_start);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The disconnect confirm dialog carries its own banner.
        assertTrue(((FrameLayout) confirm.findViewById(R.id.ads_native_disconnect)).getChildAt(0) instanceof AdView);
        tap(confirm.findViewById(R.id.btn_ok_vpn));
        awaitStatus("Disconnect");
        // Disconnecting adds a third.
        assertEquals(3, interstitialsShown());
    }

    @Test
    public void noAdsWhenTheConfigTurnsThemOff() throws Exception {
        // "ads" is "0" although the interstitial unit and the start, connect and disconnect flags
        // are set, so the test expects the overall switch to win.
        config("ads", "0", "ads_banner", "0", "Interstitial", "full-unit", "ads_starter", "1", "ads_starter_time", "1",
                "ads_connected", "1", "ads_disconnect", "1");
        TestSupport.storeServer(app, "Germany", peer.port());
        open();
        // No banner is added to its frame.
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.ads_banner)).getChildCount());
        // Idles past the one-second starter time, so a starter interstitial would already have
        // been logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(R.id.crcl_start);
        awaitStatus("Connected");
        // Neither the start nor the connect showed an interstitial.
        assertEquals(0, interstitialsShown());
    }
}
