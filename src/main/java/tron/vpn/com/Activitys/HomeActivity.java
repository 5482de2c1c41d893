/*
 * Runs the main screen of an OpenVPN client. It picks a server record from db_servers, reads that
 * server's config file from app storage and hands it, with the stored user name and password, to
 * OpenVpnApi.startVpn. Connection states arrive as local broadcasts with the action
 * "connectionState" and go through setStatus, which switches the screen among the disconnected,
 * connecting and connected views; when best location is on, it also retries with the next server
 * id after a drop. courant_server is the shared current-server object, and most paths copy fields
 * into it in place so the server field that aliases it stays valid, while my_SharedPreference
 * persists it on stop and on CONNECTED. Interstitial, banner and dialog ads are switched on by
 * keys read through get_value. onCreate must call initialize before set_default_server, and
 * initializeAll_VPN before the first setStatus, because each later step needs the views,
 * courant_server or the preference helper an earlier one creates.
 */
package tron.vpn.com.Activitys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zcw.togglebutton.ToggleButton;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import tron.vpn.com.Adapter.adapter_country;
import tron.vpn.com.CheckInternetConnection;
import tron.vpn.com.Model.Server;
import tron.vpn.com.R;
import tron.vpn.com.database.db_servers;
import tron.vpn.com.interfaces.ChangeServer;
import tron.vpn.com.my_SharedPreference;

/**
 * Implements ChangeServer through newServer, which restarts the connection from the current
 * courant_server.
 */
public class HomeActivity extends BaseActivity implements ChangeServer {
    private TextView txt_country_name_in_connected, time_vpn, txt_upload_stram, txt_down_stream, first_country_name, two_country_name, txt_status_connect, help_connect, txt_user_ip;
    private ImageView img_status_connected_vpn, img_country_pic_connected, img_country, img_status_disconnected_vpn, img_menu, crcl_start;
    private RelativeLayout section_select_country, section_1;
    private LinearLayout section_detail_vpn;
    /**
     * Server table access: get_number_one_server supplies the default and best-location pick,
     * get_server(id) a single server, and get_servers the list behind the country picker.
     */
    private db_servers db_servers;
    /**
     * The server the next connection uses. initialize replaces it with an empty Server.
     * set_default_server, select_country, the start button and the failover in setStatus fill it
     * by copying fields. The best-location toggle and the CONNECTED restore replace the object and
     * reassign server to match.
     */
    private Server courant_server;

    //ads ---------------------------------------------------------------------

    private InterstitialAd ads_starter;
    /**
     * Each of these interstitials stays null unless both the "ads" key and its own key are "1" in
     * onCreate, so every later use either checks for null or repeats those same conditions.
     */
    private InterstitialAd ads_connected;
    private InterstitialAd ads_disconnected;

    private ArrayList<Server> serverLists = new ArrayList<>();
    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();

    /**
     * Set true by startVpn once the config is handed off, and by each CONNECTED state; set false
     * by stopVpn and by DISCONNECTED handling. The start button and prepareVpn read it to choose
     * between connecting and disconnecting.
     */
    boolean vpnStart = false;
    private ChangeServer changeServer;
    private CheckInternetConnection connection;
    /**
     * server aliases courant_server. It is set in initializeAll_VPN and newServer, and wherever
     * courant_server is replaced, and startVpn reads country and credentials from it.
     */
    private Server server;
    /**
     * Created in initializeAll_VPN; setStatus reads it on CONNECTED and onStop writes to it, so it
     * must exist before either runs.
     */
    private my_SharedPreference my_sharedPreference;
    /**
     * Mirrors the auto-country toggle. While true, the country picker is refused, the start button
     * reloads the top server, and a DISCONNECTED state not requested through the confirm dialog
     * fails over to the next server id.
     */
    private Boolean best_location = false;
    private int number_time = 0;
    private ToggleButton tg_auto_country;
    /**
     * Set by the OK button of the disconnect dialog so setStatus can tell a user-requested
     * disconnect from a drop; setStatus clears it whenever it handles DISCONNECTED outside the
     * failover branch.
     */
    private Boolean ok_cancel = false;
    /**
     * Starts false and turns true on DISCONNECTED, WAIT, AUTH, RECONNECTING or an empty state. On
     * CONNECTED it picks a direction: true saves courant_server to preferences, while false
     * restores courant_server from them. False happens when CONNECTED is the first state seen, for
     * example when the screen opens while the service is already connected.
     */
    private Boolean is_save_server = false;
    /**
     * The country picker sheet; only show_select_country creates it and select_country dismisses
     * it, so select_country depends on the sheet having been shown first.
     */
    private BottomSheetDialog dialog;
    private ImageView ads_me_imageview;
    /**
     * The menu dialog; kept in a field so the close button and onStart reach the same instance.
     */
    private AlertDialog alertDialog;
    ProgressDialog pd;

    private LottieAnimationView img_status_connecting_vpn;

    AlertDialog.Builder builder;

    public AdView adView;

    /**
     * Container in the main layout that receives the banner AdView when "ads_banner" is "1".
     */
    public FrameLayout ads_banner_view;

    public AdView adView_disconnect;

    AlertDialog.Builder disconnectDialogBuilder;
    /**
     * Built once in onCreate and reused by confirmDisconnect; its OK and cancel buttons are wired
     * there as well.
     */
    private AlertDialog disconnectDialog;

    LinearLayout btn_ok_vpn, btn_cancel_vpn;

    FrameLayout ads_native_disconnect;



    /**
     * Order matters here: initialize finds the views and creates courant_server,
     * set_default_server fills it, initializeAll_VPN creates the preference helper and aliases
     * server, and only then do the two status reads near the end run, since a CONNECTED state
     * reads my_sharedPreference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //force light mode


        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        //loading server----------------------------------------------------------------------------


        pd = new ProgressDialog(this);

        db_servers = new db_servers(this);

        initialize();

        // The toggle starts off to match best_location's false default; the change listener is
        // attached further down, so it is not there yet to react to this call.
        tg_auto_country.setToggleOff();


        //costum ads ---------------------------------------------------------------------------------



        builder = new AlertDialog.Builder(this);


        //admob ads -------------------------------------------------------------------------------------

        if (get_value("ads","0").equals("1")){

            // All three interstitials are created only inside this block, so with "ads" not set to
            // "1" every one of them stays null.
            MobileAds.initialize(this);

            if (get_value("ads_starter","0").equals("1")){
                ads_starter = new InterstitialAd(this);
                // All three interstitials share the one "Interstitial" ad unit id and start
                // loading immediately; show() is called later, and only after isLoaded returns
                // true.
                ads_starter.setAdUnitId(get_value("Interstitial",""));
                ads_starter.loadAd(new AdRequest.Builder().build());
            }

            if (get_value("ads_connected","0").equals("1")){
                ads_connected = new InterstitialAd(this);
                ads_connected.setAdUnitId(get_value("Interstitial",""));
                ads_connected.loadAd(new AdRequest.Builder().build());
            }

            if (get_value("ads_disconnect","0").equals("1")){
                ads_disconnected = new InterstitialAd(this);
                ads_disconnected.setAdUnitId(get_value("Interstitial",""));
                ads_disconnected.loadAd(new AdRequest.Builder().build());
            }

        }


        //BANNER ADS ------------------------------------------

        if (get_value("ads_banner","0").equals("1")){

            // The banner block also owns the loading dialog, the delayed custom-ad dialog and the
            // promo image, so when "ads_banner" is off none of them appear.
            adView = new AdView(this);
            adView.setAdUnitId(get_value("Banner",""));

            //starting the admob ads----------
            ads_banner_view.removeAllViews();
            ads_banner_view.addView(adView);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());



            // A non-cancelable progress dialog blocks the screen until the delayed runnable below
            // dismisses it.
            pd.setMessage("getting servers ");
            pd.setCancelable(false);
            pd.show();


            // The delay is the "loading" value in milliseconds, parsed with Integer.parseInt; an
            // empty or non-numeric value makes parseInt throw NumberFormatException during
            // onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pd.dismiss();


                    //costum ads =================================================================

                    if (get_value("costum_ads_enabled","false").equals("true")){

                        // The dialog text, title and link all come from costum_ads_* keys.
                        // costum_ads_isbuttoncancell goes through Boolean.parseBoolean, which is
                        // true only for "true" ignoring case, and that single value decides both
                        // whether the dialog is cancelable and whether a No button is added.
                        builder.setMessage(get_value("costum_ads_text",""))
                                .setCancelable(Boolean.parseBoolean(get_value("costum_ads_isbuttoncancell","")))
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        String link = get_value("costum_ads_link","");

                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(link));
                                        startActivity(i);

                                    }
                                });

                        if (Boolean.parseBoolean(get_value("costum_ads_isbuttoncancell",""))){
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                        }


                        // The builder is the field created earlier in onCreate; it is used only
                        // here, once the delay has passed.
                        AlertDialog alert = builder.create();
                        alert.setTitle(get_value("costum_ads_title",""));
                        alert.show();

                    }


                }
            },Integer.parseInt(get_value("loading","")));


            //ADS ME ==============================================================================

            ads_me_imageview = findViewById(R.id.ads_me);

            // The promo image shows only when "ads_me" is "1"; Glide loads the picture from the
            // "ads_me_pic" value, and a tap opens the "ads_me_link" value with ACTION_VIEW.
            if (get_value("ads_me","0").equals("1")){

                ads_me_imageview.setVisibility(View.VISIBLE);
                Glide.with(this).load(get_value("ads_me_pic","")).into(ads_me_imageview);



                ads_me_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(get_value("ads_me_link","")));
                        startActivity(i);
                    }
                });


            }



        }





        // Starts from the disconnected look; the status reads at the end of onCreate change it if
        // the service already reports a state.
        status_vpn_disconnect();

        // Needs the courant_server created by initialize, which it fills in place with the top
        // server.
        set_default_server();

        // Points server at courant_server and creates the helpers that getInternetStatus and the
        // CONNECTED handling use.
        initializeAll_VPN();

        txt_user_ip.setText("");


        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each menu tap builds a new full-screen dialog with a transparent background,
                // wiring its items to the links, the about screen, sharing and exit.
                AlertDialog.Builder alertDialog_burger = new AlertDialog.Builder(HomeActivity.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.layout_menu, null);
                alertDialog_burger.setView(dialogView);
                ImageView close_menu = dialogView.findViewById(R.id.img_close_menu);

                RelativeLayout item_privacy_policy = dialogView.findViewById(R.id.item_menu_privacy_policy);
                RelativeLayout item_about = dialogView.findViewById(R.id.item_menu_about);
                RelativeLayout item_menu_share_app = dialogView.findViewById(R.id.item_menu_share_app);
                RelativeLayout item_menu_exit = dialogView.findViewById(R.id.item_menu_exit);
                RelativeLayout item_menu_landing = dialogView.findViewById(R.id.item_menu_landing);




                // The new dialog replaces the alertDialog field, so close_menu and onStart always
                // act on the most recent menu.
                alertDialog = alertDialog_burger.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
                alertDialog.show();



                close_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });


                // Opens a fixed landing page with ACTION_VIEW.
                item_menu_landing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://landing.example/"));
                        startActivity(i);

                    }
                });

                // Opens the privacy policy page with ACTION_VIEW.
                item_privacy_policy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://privacy.example/privacy.html"));
                        startActivity(i);

                    }
                });

                item_about.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                        startActivity(intent);
                    }
                });

                item_menu_share_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the share_app string as plain text through the system chooser
                        // flow of ACTION_SEND.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, HomeActivity.this.getString(R.string.share_app));
                        startActivity(sharingIntent);
                    }
                });

                item_menu_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Exit only finishes the activity; it does not call stopVpn, so the VPN
                        // service is not told to stop.
                        finish();

                    }
                });


            }
        });

        section_select_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_select_country();
            }
        });

        crcl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A running tunnel asks for confirmation before disconnecting; otherwise a
                // connection starts from courant_server.
                if (vpnStart) {
                    confirmDisconnect();
                } else if (best_location) {

                    // Best location reloads the top server and copies its fields into
                    // courant_server instead of replacing the object, so server, which startVpn
                    // reads the credentials from, still points at the same object.
                    Server best_server = db_servers.get_number_one_server();

                    courant_server.setId(best_server.getId());
                    courant_server.setPic(best_server.getPic());
                    courant_server.setOvpn(best_server.getOvpn());
                    courant_server.setOvpnUserName(best_server.getOvpnUserName());
                    courant_server.setOvpnUserPassword(best_server.getOvpnUserPassword());
                    courant_server.setCountry(best_server.getCountry());

                    prepareVpn();
                } else {
                    prepareVpn();
                }

            }
        });

        tg_auto_country.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning the toggle on swaps the picker for the best-location label, greys the
                // picker background and loads the top server. Turning it off restores the picker
                // but keeps whichever server is current.
                if (on) {
                    best_location = true;

                    img_country.setVisibility(View.GONE);
                    two_country_name.setVisibility(View.VISIBLE);
                    first_country_name.setVisibility(View.GONE);
                    section_select_country.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.bg_select_country_disable));

                    // Assigning both fields together keeps the alias that startVpn relies on.
                    server = courant_server = db_servers.get_number_one_server();


                } else {
                    two_country_name.setVisibility(View.GONE);
                    section_select_country.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.bg_select_country));
                    img_country.setVisibility(View.VISIBLE);

                    first_country_name.setVisibility(View.VISIBLE);

                    best_location = false;
                }
            }
        });



        if (get_value("ads","0").equals("1") && get_value("ads_starter","0").equals("1")) {

            // ads_starter is non-null here because this test repeats both conditions that created
            // it. The delay is given in seconds, so the default "6" becomes 6 * 1000 = 6000 ms.
            int i = Integer.parseInt(get_value("ads_starter_time","6"))*1000;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //ads starter----------------------------------------------------------------------------------------
                    if (ads_starter.isLoaded()){
                        ads_starter.show();
                    }
                }
            },i);
        }


        //disconnect alert =================================================================

        disconnectDialogBuilder = new AlertDialog.Builder(this);
        // The disconnect dialog's view is inflated once; its buttons and ad slot are looked up
        // from this view, not from the activity layout.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_disconnect_vpn, null);
        disconnectDialogBuilder.setView(dialogView);

        btn_cancel_vpn = dialogView.findViewById(R.id.btn_cancel_vpn);
        btn_ok_vpn = dialogView.findViewById(R.id.btn_ok_vpn);

        ads_native_disconnect = dialogView.findViewById(R.id.ads_native_disconnect);


        disconnectDialog = disconnectDialogBuilder.create();
        disconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        if (get_value("ads_banner_disconnect","0").equals("1")){
            // A local AdView, separate from the adView field, fills the dialog's ad slot with a
            // LARGE_BANNER when "ads_banner_disconnect" is "1".
            AdView adView = new AdView(this);
            adView.setAdUnitId(get_value("Banner",""));

            //starting the admob ads----------
            ads_native_disconnect.removeAllViews();
            ads_native_disconnect.addView(adView);

            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }






        btn_cancel_vpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectDialog.dismiss();
            }
        });

        btn_ok_vpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // stopVpn resets vpnStart and the screen first. ok_cancel then marks the
                // DISCONNECTED state that follows as one the user asked for.
                stopVpn();

                ok_cancel =true;

                //ads_disconnected=========

                if (get_value("ads_disconnect","0").equals("1") && ads_disconnected != null){
                    if (ads_disconnected.isLoaded()) {
                        ads_disconnected.show();
                    }
                }

                disconnectDialog.dismiss();
                // init builds a new courant_server and turns best location off, so states handled
                // after this point take the non-failover branch of setStatus until the toggle is
                // turned on again.
                init();
            }
        });



        // isServiceRunning and the line after next both pass the service's current status to
        // setStatus, so that state is applied twice on start.
        isServiceRunning();

        // Points the VpnStatus log cache at the app cache directory before any status is read.
        VpnStatus.initLogCache(getCacheDir());

        setStatus(OpenVPNService.getStatus());

        try {
            // Registers this class with OpenVPNService as its notification activity; any exception
            // is only logged.
            OpenVPNService.setNotificationActivityClass(HomeActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-runs the setup parts of onCreate after a confirmed disconnect: a fresh db_servers, a new
     * courant_server filled from the top server, the toggle and best_location off, new helpers,
     * and server re-aliased. The layout is not re-inflated, so initialize finds the same views and
     * listeners set only in onCreate, such as the menu's, stay attached; the ones below are set
     * again.
     */
    public void init(){

        db_servers = new db_servers(this);

        initialize();

        tg_auto_country.setToggleOff();
        best_location = false;

        status_vpn_disconnect();

        set_default_server();

        // Must follow initialize, which replaced courant_server, so that server points at the new
        // object rather than the old one.
        initializeAll_VPN();

        txt_user_ip.setText("");

        section_select_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_select_country();
            }
        });

        crcl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vpnStart) {
                    confirmDisconnect();
                } else if (best_location) {

                    Server best_server = db_servers.get_number_one_server();

                    courant_server.setId(best_server.getId());
                    courant_server.setPic(best_server.getPic());
                    courant_server.setOvpn(best_server.getOvpn());
                    courant_server.setOvpnUserName(best_server.getOvpnUserName());
                    courant_server.setOvpnUserPassword(best_server.getOvpnUserPassword());
                    courant_server.setCountry(best_server.getCountry());

                    prepareVpn();
                } else {
                    prepareVpn();
                }

            }
        });

        tg_auto_country.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    best_location = true;

                    img_country.setVisibility(View.GONE);
                    two_country_name.setVisibility(View.VISIBLE);
                    first_country_name.setVisibility(View.GONE);
                    section_select_country.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.bg_select_country_disable));

                    server = courant_server = db_servers.get_number_one_server();


                } else {
                    two_country_name.setVisibility(View.GONE);
                    section_select_country.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.bg_select_country));
                    img_country.setVisibility(View.VISIBLE);

                    first_country_name.setVisibility(View.VISIBLE);

                    best_location = false;
                }
            }
        });


    }


//get ip------------------------------------------------------------------------------------------

    private String getDeviceIpAddress() {

        String ipAddress = null;

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            ipAddress = getWifiIp();
        }

        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = getNetworkInterfaceIpAddress();
        }

        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = "127.0.0.1";
        }

        return ipAddress;
    }

    /**
     * Returns null when Wi-Fi is disabled, otherwise the dotted form of the connection's IPv4
     * address.
     */
    private String getWifiIp() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            int ip = mWifiManager.getConnectionInfo().getIpAddress();

            // WifiManager packs the address with the first octet in the lowest byte, so the bytes
            // are read from low to high: 0x0100A8C0 gives 192.168.0.1.
            return ((ip & 0xFF) + "." +
                    ((ip >> 8) & 0xFF) + "." +
                    ((ip >> 16) & 0xFF) + "." +
                    (ip >> 24 & 0xFF));
        }
        return null;
    }


    /**
     * Requires the adView field, which only exists when "ads_banner" was "1" in onCreate.
     */
    private void load_banner_ads(){

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Requires ads_starter to be non-null, which holds only when "ads" and "ads_starter" were both
     * "1".
     */
    private void load_full_screen_ads_starter(){
        ads_starter.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Walks every interface and each of its addresses and returns the first non-loopback IPv4
     * address with non-empty text. Returns null when there is none, or when the walk throws, in
     * which case the error is logged.
     */
    public String getNetworkInterfaceIpAddress() {

        try {

            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {

                NetworkInterface networkinterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkinterface.getInetAddresses();

                while (enumIpAddr.hasMoreElements()) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {

                        String ipAddress = inetAddress.getHostAddress();

                        if (!TextUtils.isEmpty(ipAddress)) {
                            return ipAddress;
                        }

                    }

                }
            }

        } catch (Exception e) {
            Log.e("IP Address", "getLocalIpAddress", e);
        }

        return null;
    }

    /**
     * Performs the same walk as getNetworkInterfaceIpAddress, but it is static, skips the
     * empty-text check and catches only SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface i = en.nextElement();
                for (Enumeration<InetAddress> ips = i.getInetAddresses(); ips.hasMoreElements();) {
                    InetAddress inetAddress = ips.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    //----------------------------------------------------------------------------------------



    private void set_default_server() {
        // Copies the top server field by field instead of assigning it, keeping the object that
        // server points at. courant_server must already exist and get_number_one_server must
        // return a server.
        Server new_serv = db_servers.get_number_one_server();

        courant_server.setId(new_serv.getId());
        courant_server.setCountry(new_serv.getCountry());
        courant_server.setOvpnUserPassword(new_serv.getOvpnUserPassword());
        courant_server.setOvpnUserName(new_serv.getOvpnUserName());
        courant_server.setOvpn(new_serv.getOvpn());
        courant_server.setPic(new_serv.getPic());

        // Both country labels and both flag images show the new server; getResourceId turns the
        // pic name into a drawable id.
        txt_country_name_in_connected.setText(courant_server.getCountry().toString());
        first_country_name.setText(courant_server.getCountry() + "");
        img_country_pic_connected.setImageResource(getResourceId(this, courant_server.getPic(), "drawable"));
        img_country.setImageResource(getResourceId(this, courant_server.getPic(), "drawable"));

    }

    /**
     * Only shows the dialog built in onCreate; the disconnect itself happens in that dialog's OK
     * handler.
     */
    public void confirmDisconnect() {

                disconnectDialog.show();

    }


    private void initializeAll_VPN() {
        // Each call creates new preference and connectivity helpers, replacing any earlier ones.
        my_sharedPreference = new my_SharedPreference(this);
        server = courant_server;
        connection = new CheckInternetConnection();
    }

    /**
     * Delegates to CheckInternetConnection.netCheck; connection stays null until initializeAll_VPN
     * has run.
     */
    public boolean getInternetStatus() {
        return connection.netCheck(this);
    }

    @SuppressLint("SetTextI18n")
    private void prepareVpn() {

        if (!vpnStart) {
            if (getInternetStatus()) {



                    // VpnService.prepare returns null when the app already holds VPN permission,
                    // so startVpn runs at once. Otherwise its consent intent is launched with
                    // request code 1 and onActivityResult starts the tunnel on RESULT_OK. The
                    // connecting label is shown in both cases, before any consent answer arrives.
                    Intent intent = VpnService.prepare(this);

                    if (intent != null) {
                        startActivityForResult(intent, 1);
                    } else startVpn();

                    //status bar...
                    status("connecting");



            } else {

                // Nothing is started while offline; only a toast is shown.
                showToast("you have no internet connection !!");


            }


        } else {
            // When vpnStart is already true this entry point disconnects instead, so
            // select_country stops a running tunnel rather than switching it to the picked server.
            if (stopVpn()) {
                showToast("Disconnect Successfully");
            }
        }
    }

    /**
     * Looks up every view and replaces courant_server with a new empty Server. Anything still
     * holding the old object, such as server, must be re-pointed afterwards, which
     * initializeAll_VPN does.
     */
    public void initialize() {

        txt_user_ip = findViewById(R.id.txt_user_ip);

        txt_status_connect = findViewById(R.id.txt_status_connect);
        img_status_connected_vpn = findViewById(R.id.img_status_connected_vpn);
        img_status_disconnected_vpn = findViewById(R.id.img_status_disconnected_vpn);
        img_status_connecting_vpn = findViewById(R.id.img_status_connecting_vpn);
        section_1 = findViewById(R.id.section_1);
        section_select_country = findViewById(R.id.section_select_country);
        section_detail_vpn = findViewById(R.id.section_detail_vpn);
        first_country_name = findViewById(R.id.first_country_name);
        img_country = findViewById(R.id.img_country);
        crcl_start = findViewById(R.id.crcl_start);
        txt_upload_stram = findViewById(R.id.txt_upload_stram);
        txt_down_stream = findViewById(R.id.txt_down_stream);
        time_vpn = findViewById(R.id.time_vpn);
        txt_country_name_in_connected = findViewById(R.id.txt_country_name_in_connected);
        img_country_pic_connected = findViewById(R.id.img_country_pic_connected);
        tg_auto_country = findViewById(R.id.tg_auto_country);
        two_country_name = findViewById(R.id.two_country_name);
        help_connect = findViewById(R.id.help_connect);
        img_menu = findViewById(R.id.img_menu);

        ads_banner_view = findViewById(R.id.ads_banner);

        courant_server = new Server();
    }

    public void showToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each status_vpn_* method gives the status label's paint a linear gradient running from the
     * origin to the measured width of its text and the text size, clamped past the ends. It then
     * sets which of the three status images is visible and which sections show.
     */
    private void status_vpn_disconnect() {

        Paint paint1 = txt_status_connect.getPaint();
        float width1 = paint1.measureText("Disconnect");

        Shader textShader1 = new LinearGradient(0, 0, width1, txt_status_connect.getTextSize(),
                new int[]{
                        Color.parseColor("#FF6200EE"),
                        Color.parseColor("#8132F3")
                }, null, Shader.TileMode.CLAMP);
        txt_status_connect.getPaint().setShader(textShader1);
        txt_status_connect.setTextColor(Color.parseColor("#232323"));

        txt_status_connect.setText("Disconnect");
        txt_status_connect.setTextColor(Color.parseColor("#232323"));

        img_status_connecting_vpn.setVisibility(View.GONE);
        img_status_disconnected_vpn.setVisibility(View.VISIBLE);
        img_status_connected_vpn.setVisibility(View.GONE);

        section_detail_vpn.setVisibility(View.GONE);
        section_select_country.setVisibility(View.VISIBLE);
        section_1.setVisibility(View.VISIBLE);
    }

    private void status_vpn_connecting() {

        Paint paint1 = txt_status_connect.getPaint();
        float width1 = paint1.measureText("Connecting...");

        // Both gradient stops are the same colour, so the connecting label is drawn in one solid
        // colour.
        Shader textShader1 = new LinearGradient(0, 0, width1, txt_status_connect.getTextSize(),
                new int[]{
                        Color.parseColor("#4c4c4c"),
                        Color.parseColor("#4c4c4c")
                }, null, Shader.TileMode.CLAMP);
        txt_status_connect.getPaint().setShader(textShader1);
        txt_status_connect.setTextColor(Color.parseColor("#4c4c4c"));

        txt_status_connect.setText("Connecting...");
        txt_status_connect.setTextColor(Color.parseColor("#4c4c4c"));

        img_status_connecting_vpn.setVisibility(View.VISIBLE);
        img_status_disconnected_vpn.setVisibility(View.GONE);
        img_status_connected_vpn.setVisibility(View.GONE);

        section_detail_vpn.setVisibility(View.GONE);
        section_select_country.setVisibility(View.VISIBLE);
        section_1.setVisibility(View.VISIBLE);
    }

    private void status_vpn_connected() {

        Paint paint1 = txt_status_connect.getPaint();
        float width1 = paint1.measureText("Connected");

        Shader textShader1 = new LinearGradient(0, 0, width1, txt_status_connect.getTextSize(),
                new int[]{
                        Color.parseColor("#232323"),
                        Color.parseColor("#1a5c37")
                }, null, Shader.TileMode.CLAMP);
        txt_status_connect.getPaint().setShader(textShader1);
        txt_status_connect.setTextColor(Color.parseColor("#1a5c37"));

        txt_status_connect.setText("Connected");

        img_status_connecting_vpn.setVisibility(View.GONE);
        img_status_disconnected_vpn.setVisibility(View.GONE);
        img_status_connected_vpn.setVisibility(View.VISIBLE);

        // Connected is the only look that shows the traffic details and hides the country picker
        // and section_1.
        section_detail_vpn.setVisibility(View.VISIBLE);
        section_select_country.setVisibility(View.GONE);
        section_1.setVisibility(View.GONE);
    }


    /**
     * Builds a new sheet, with an adapter over all servers, on each call. With best location on it
     * only shows a toast, so the picker and the toggle never both choose the server.
     */
    private void show_select_country() {

        if (!best_location) {

            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_select_country, null);

            RecyclerView rcl_sc = view.findViewById(R.id.rcl_select_country);

            adapter_country adapter = new adapter_country(this, db_servers.get_servers());
            rcl_sc.setLayoutManager(new LinearLayoutManager(this));
            rcl_sc.setAdapter(adapter);

            dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);

            dialog.setContentView(view);
            dialog.setDismissWithAnimation(true);
            dialog.show();

        } else {
            Toast.makeText(this, "Please Disable Best Location", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the sheet, copies the chosen server's fields into courant_server and refreshes the
     * labels and flags, then calls prepareVpn, which connects when nothing is running.
     */
    public void select_country(int id) {

        dialog.dismiss();

        Server new_serv = db_servers.get_server(id);

        courant_server.setId(new_serv.getId());
        courant_server.setOvpn(new_serv.getOvpn());
        courant_server.setCountry(new_serv.getCountry());
        courant_server.setPic(new_serv.getPic());
        courant_server.setOvpnUserPassword(new_serv.getOvpnUserPassword());
        courant_server.setOvpnUserName(new_serv.getOvpnUserName());

        txt_country_name_in_connected.setText(new_serv.getCountry().toString());
        first_country_name.setText(courant_server.getCountry() + "");
        img_country_pic_connected.setImageResource(getResourceId(this, new_serv.getPic(), "drawable"));
        img_country.setImageResource(getResourceId(this, new_serv.getPic(), "drawable"));

        prepareVpn();

    }

    /**
     * Looks up a resource id by name in this app's package after normalising the name;
     * getIdentifier returns 0 when no resource matches.
     */
    public static int getResourceId(Context context, String pVariableName, String pResourcename) {
        return context.getResources().getIdentifier(
                toResourceString(pVariableName), pResourcename, context.getPackageName());
    }

    /**
     * Removes parentheses, apostrophes and ampersands, turns spaces and hyphens into underscores,
     * then lower-cases with Locale.ROOT so the result does not depend on the device language. For
     * example, "Hong-Kong (East)" becomes "hong_kong_east".
     */
    private static String toResourceString(String pVariableName) {

        pVariableName = pVariableName.replace("(", "");
        pVariableName = pVariableName.replace(")", "");
        pVariableName = pVariableName.replace(" ", "_");
        pVariableName = pVariableName.replace("-", "_");
        pVariableName = pVariableName.replace("'", "");
        pVariableName = pVariableName.replace("&", "");
        return pVariableName.toLowerCase(Locale.ROOT);
    }

    /**
     * Applies the service's current status to the screen through setStatus.
     */
    public void isServiceRunning() {
        setStatus(OpenVPNService.getStatus());
    }

    private void startVpn() {

        try {


            // openFileInput opens a file in this app's private files directory, so getOvpn must
            // hold a plain file name there, not a path.
            FileInputStream fileInputStream = openFileInput(courant_server.getOvpn());
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String config = "";
            String line;
            while (true) {
                line = bufferedReader.readLine();
                if (line == null) break;

                // Joins the lines back with "\n", so the config keeps its line structure and, when
                // the file is non-empty, ends with a newline.
                config += line + "\n";
            }
            bufferedReader.close();

            // The config file name comes from courant_server. Country and credentials come from
            // server, which initializeAll_VPN, newServer and each replacement of courant_server
            // point at courant_server.
            OpenVpnApi.startVpn(this, config, server.getCountry(), server.getOvpnUserName(), server.getOvpnUserPassword());

            // These two steps run only if startVpn returned without throwing. On an IOException or
            // RemoteException, vpnStart keeps its previous value and only a stack trace is
            // printed.
            status_vpn_connecting();

            vpnStart = true;


        } catch (IOException | RemoteException e) {


            e.printStackTrace();
        }
    }

    public boolean stopVpn() {
        try {

            // OpenVPNThread.stop is static, so the tunnel thread is reached without an instance.
            // The method returns false only if one of these steps throws.
            OpenVPNThread.stop();
            status("connect");
            vpnStart = false;

            status_vpn_disconnect();
            help_connect.setText("Top to Connect");





            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onStart() {
        // Reapplies the menu dialog's window animation whenever the screen returns to the
        // foreground, if a menu dialog has been created.
        super.onStart();
        if (alertDialog!= null) {
            if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
        }

    }

    @SuppressLint("SetTextI18n")
    public void setStatus(String connectionState) {

        // Maps OpenVPN state names onto the screen. A null state is ignored, NONETWORK changes
        // only the hint text, and unknown names change nothing.
        if (connectionState != null) {
            switch (connectionState) {
                case "DISCONNECTED":
                    is_save_server = true;
                    if (best_location) {
                        // User-confirmed disconnect while best location is on: reset the screen
                        // and the service's status, show the disconnect interstitial if it has
                        // loaded, and clear the flag.
                        if (ok_cancel){

                            help_connect.setText("Top to Connect");
                            status_vpn_disconnect();

                            vpnStart = false;

                            OpenVPNService.setDefaultStatus();


                            if (ads_disconnected != null && ads_disconnected.isLoaded()) {
                                ads_disconnected.show();
                            }
                            ok_cancel=false;
                        }
                        else {
                            // try the next server in the list
                            Server new_serv = db_servers.get_server(courant_server.getId()+1);
                                // Failover takes the next id, for example 4 after server 3 drops.
                                // Every field, including the id, moves to the new server, so a
                                // further drop advances again. startVpn is called directly,
                                // without prepareVpn or its permission check.
                                courant_server.setOvpn(new_serv.getOvpn());
                                courant_server.setPic(new_serv.getPic());
                                courant_server.setOvpnUserName(new_serv.getOvpnUserName());
                                courant_server.setOvpnUserPassword(new_serv.getOvpnUserPassword());
                                courant_server.setCountry(new_serv.getCountry());
                                courant_server.setId(new_serv.getId());

                                txt_country_name_in_connected.setText(courant_server.getCountry().toString());
                                first_country_name.setText(courant_server.getCountry() + "");
                                img_country_pic_connected.setImageResource(getResourceId(this, courant_server.getPic(), "drawable"));
                                img_country.setImageResource(getResourceId(this, courant_server.getPic(), "drawable"));

                                startVpn();

                        }

                    }

                    else {

                        // Without best location, each DISCONNECTED ends the session: the screen
                        // and both flags are reset and the service status returns to its default.
                        help_connect.setText("Top to Connect");
                        status_vpn_disconnect();

                        vpnStart = false;
                        ok_cancel = false;

                                OpenVPNService.setDefaultStatus();


                                    if (ads_disconnected != null && ads_disconnected.isLoaded()) {
                                        ads_disconnected.show();
                                    }

                    }


                    break;
                case "CONNECTED":

                    if (is_save_server) {

                        // Saving at this point records the server that actually reached CONNECTED.
                        my_sharedPreference.saveServer(courant_server);

                    } else {
                        // Restores the last saved server and reassigns both fields so that server
                        // still aliases courant_server.
                        server = courant_server = my_sharedPreference.getServer();

                        status_vpn_connected();

                        txt_country_name_in_connected.setText(courant_server.getCountry().toString());
                        first_country_name.setText(courant_server.getCountry() + "");
                        img_country_pic_connected.setImageResource(getResourceId(this, courant_server.getPic(), "drawable"));
                        img_country.setImageResource(getResourceId(this, courant_server.getPic(), "drawable"));
                    }


                    // Each CONNECTED sets vpnStart, draws the connected look and shows the
                    // connected interstitial if it has loaded, even when the restore branch above
                    // has already drawn it.
                    vpnStart = true;
                    status_vpn_connected();
                    if (ads_connected != null){

                        if ( ads_connected.isLoaded()) {

                            ads_connected.show();
                        }

                    }




                    help_connect.setText("Top to Disconnect");

                    break;
                // WAIT, AUTH and RECONNECTING all show the connecting look and arm is_save_server,
                // so the next CONNECTED saves the server.
                case "WAIT":
                    help_connect.setText("waiting for server connection!!");
                    is_save_server = true;
                    status_vpn_connecting();
                    break;
                case "AUTH":
                    help_connect.setText("server authenticating!!");
                    is_save_server = true;
                    status_vpn_connecting();
                    break;
                case "RECONNECTING":
                    help_connect.setText("Reconnecting...");
                    is_save_server = true;
                    status_vpn_connecting();
                    break;
                case "NONETWORK":
                    help_connect.setText("No network connection");
                    break;
                // An empty state resets only the look and is_save_server; vpnStart and ok_cancel
                // are left as they are.
                case "":
                    status_vpn_disconnect();
                    is_save_server = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps local step names to hint text. Only "connect" and "connecting" also change the status
     * views, "invalidDevice" changes nothing, and an unknown name is ignored. status must be
     * non-null because equals is called on it.
     */
    public void status(String status) {

        if (status.equals("connect")) {

            status_vpn_disconnect();
            help_connect.setText("Top to Connect");

        } else if (status.equals("connecting")) {

            status_vpn_connecting();

            help_connect.setText("connecting");

        } else if (status.equals("connected")) {

            help_connect.setText("Top to Disconnect");

        } else if (status.equals("tryDifferentServer")) {

            help_connect.setText("Change Server");

        } else if (status.equals("loading")) {

            help_connect.setText("Loading Server..");

        } else if (status.equals("invalidDevice")) {



        } else if (status.equals("authenticationCheck")) {

            help_connect.setText("authentication");


        }

    }

    @SuppressLint("SetTextI18n")
    public void updateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        // byteOut goes to the upload label and byteIn to the download label.
        time_vpn.setText(duration);
        txt_upload_stram.setText(byteOut);
        txt_down_stream.setText(byteIn);
    }

    @Override
    public void newServer(Server server) {

        // Re-points server at courant_server. A running tunnel is stopped first so that vpnStart
        // is false, which makes prepareVpn start a new connection rather than disconnect.
        this.server = courant_server;

        if (vpnStart)
            stopVpn();

        prepareVpn();
    }

    @Override
    protected void onResume() {
        // The receiver is registered only between onResume and onPause, so states broadcast while
        // the screen is paused are not delivered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));

        // Falls back to the saved server when courant_server is null.
        if (courant_server == null)
            courant_server = my_sharedPreference.getServer();

        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public void onStop() {
        // Persists the current server each time the screen stops, as long as one exists.
        if (courant_server != null)
            my_sharedPreference.saveServer(courant_server);
        super.onStop();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The state and the traffic numbers are handled in separate try blocks, so a
                // failure while applying the state still lets the counters update.
                setStatus(intent.getStringExtra("state"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras fall back to a zero duration, "0" and blank byte counts, so the
                // labels never receive null.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Within this class, the VPN consent request with code 1 is the only activity started for
        // a result, and any RESULT_OK starts the tunnel.
        if (resultCode == RESULT_OK) {
            startVpn();
        } else {
            showToast("Permission Deny !! ");
        }
    }

    /**
     * Opens the given path as a stream that the caller must close; returns null after printing the
     * trace when the file is missing.
     */
    private InputStream get_server_conf(String name) {

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(name);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return inputStream;
        }

        return inputStream;
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation: Exit finishes the activity, while No or cancelling only
        // closes the dialog.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are you want exit this app?");

        alert.setCancelable(true);

        alert.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();

                    }
                });

        alert.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();


    }


}
