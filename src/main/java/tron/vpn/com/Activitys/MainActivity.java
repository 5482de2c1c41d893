/*
 * Acts as a splash screen that fetches the app settings, then the VPN server list, and then opens
 * the next screen. On creation, requestRetrofit saves each setting through set_value and starts
 * requestRetrofitServers. That method rebuilds the local server table from one delimited text
 * blob. Each record's base64 config body is decoded by saver into a private file named by
 * get_file_name, and the table keeps only that file name. When either request fails, the app opens
 * HomeActivity if earlier data is stored, and otherwise calls alert_internet_config, whose retry
 * button restarts requestRetrofit. Requests is a Volley-based version of the same chain that uses
 * the url fields, requestQueue and the shared global_response.
 */
package tron.vpn.com.Activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tron.vpn.com.Model.ConfigResponse;
import tron.vpn.com.Model.Server;
import tron.vpn.com.Network.RetyStringRequest;
import tron.vpn.com.Network.retyJsonObjectRequest;
import tron.vpn.com.R;
import tron.vpn.com.database.db_servers;
import tron.vpn.com.retrofit.ApiClient;

/**
 * set_value(value, key) and get_value(key, default) are called with no receiver and are not
 * defined here, so they are inherited through BaseActivity. The argument order differs between
 * them: the value comes first when saving, and the key comes first when reading.
 */
public class MainActivity extends BaseActivity {
    /**
     * result is drawn once, when the fields are initialised. nextInt(45413) returns 0 to 45412,
     * and adding 10 gives a value from 10 to 45422, which is appended as the "new" query parameter
     * of both Volley URLs.
     */
    Random r = new Random();
    int low = 10;
    int high = 45423;
    int result = r.nextInt(high-low) + low;
    String url_config = "http://vpn-api.example/api/kongvpn/get_config.php?new="+result;
    String url_servers = "http://vpn-api.example/api/kongvpn/get_servers.php?new="+result;
    /**
     * Set by the config callback in Requests and read later in its servers callback to save
     * update_request. That read is safe only because the servers request is created inside the
     * config callback, after this assignment.
     */
    JSONObject global_response;
    private retyJsonObjectRequest get_config_app;
    private RetyStringRequest get_servers;
    private RequestQueue requestQueue,requestQueue22;
    private TextView txt_status_splash;

    /**
     * Holds the whole parsed config body from the last successful Retrofit response.
     */
    private ConfigResponse KongConfig;
    /**
     * The response callbacks write to txt_status_splash, which is assigned only after
     * requestRetrofit has enqueued its call, so they depend on being delivered after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this device to a push messaging topic so that messages sent to that topic
        // reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("KongVPN");
        setContentView(R.layout.activity_main);

        requestRetrofit();
        // Pins the app's default night mode to the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        txt_status_splash= findViewById(R.id.txt_status_splash);


    }


    /**
     * Enqueues the config call. A response outside the 2xx range is passed to onFailure as an
     * IOException carrying the HTTP code, so it takes the same fallback path as a network error.
     */
    private void requestRetrofit(){
        ApiClient.get_ApiService().config().enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // An exception anywhere in this block, such as one from a null body or config
                // object, is printed, and requestRetrofitServers is then never reached.
                try
                {
                    if (response.isSuccessful()){
                        KongConfig = response.body();
                        // Each setting is saved under a fixed key that other screens read. The
                        // "Banner" key also serves as the marker that onFailure checks to tell
                        // whether any config was ever saved.
                        set_value(response.body().getConfig().getBanner(), "Banner");
                        set_value(response.body().getConfig().getInterstitial(), "Interstitial");
                        set_value(response.body().getConfig().getAds(), "ads");
                        set_value(response.body().getConfig().getAdsStarterTime() ,"ads_starter_time");
                        set_value(response.body().getConfig().getAdsBanner() , "ads_banner");
                        set_value(response.body().getConfig().getAdsMe() , "ads_me");
                        set_value(response.body().getConfig().getAdsMeLink() , "ads_me_link");
                        set_value(response.body().getConfig().getAdsMePic() , "ads_me_pic");
                        set_value(response.body().getConfig().getAdsBannerDisconnect() , "ads_banner_disconnect");
                        set_value(response.body().getConfig().getAdsStarter() , "ads_starter");
                        set_value(response.body().getConfig().getAdsConnected() , "ads_connected");
                        set_value(response.body().getConfig().getAdsDisconnect() , "ads_disconnect");
                        set_value(response.body().getConfig().getRandomAds() , "random_ads");
                        set_value(response.body().getConfig().getLoading() , "loading");
                        set_value(response.body().getConfig().getCostum_ads_text() , "costum_ads_text");
                        set_value(response.body().getConfig().getCostum_ads_title() , "costum_ads_title");
                        set_value(response.body().getConfig().getCostum_ads_isbuttoncancell() , "costum_ads_isbuttoncancell");
                        set_value(response.body().getConfig().getCostum_ads_enabled() , "costum_ads_enabled");
                        set_value(response.body().getConfig().getCostum_ads_link() , "costum_ads_link");
                        // chance is 1, 2 or 3. When random_ads is "1", the values 1 and 3
                        // overwrite the six ad flags below with "0", so two runs out of three hide
                        // those ads, while a roll of 2 keeps the server values. ads_disconnect,
                        // Interstitial and the custom ad keys are never overwritten here.
                        Random r= new Random();
                        int chance = r.nextInt(3)+1;
                        if (response.body().getConfig().getRandomAds().equals("1") && chance != 2){
                            set_value("0", "ads");
                            set_value("0", "ads_banner_disconnect");
                            set_value("0", "ads_connected");
                            set_value("0", "ads_banner");
                            set_value("0", "ads_me");
                            set_value("0", "ads_starter");
                        }
                        // The server list is requested only after every setting has been saved, so
                        // that screen can rely on the settings being present.
                        requestRetrofitServers();
                        txt_status_splash.setText("Getting New Servers...");
                    } else onFailure(call, new IOException("HTTP " + response.code()));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                // "null" is used as the fallback for a missing key. If the key has never been
                // saved, the alert is shown; otherwise the app opens HomeActivity with the
                // settings stored earlier.
                if (get_value("Banner", "null").equals("null")){
                    alert_internet_config();
                }else{
                    Intent main_intnet = new Intent(MainActivity.this, HomeActivity.class);
                    // finish removes the splash from the back stack, so pressing back on
                    // HomeActivity does not return here.
                    finish();
                    startActivity(main_intnet);
                }

            }
        });
    }

    /**
     * Fetches the server list as a raw body instead of a parsed model, because the text uses its
     * own delimiters.
     */
    private void requestRetrofitServers(){
        ApiClient.get_ApiService().Servers().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()){
                        // string() reads the entire body into memory in one step.
                        String  response_Servers = response.body().string();

                        // Each fixed marker substring is removed wherever it appears in the text
                        // before the text is split into records.
                        response_Servers = response_Servers.replace("h49t5o9r5o9rt5o9r5trg45gr", "");
                        response_Servers = response_Servers.replace("hnjwuief84htiiinrsfiornkfdi", "");
                        response_Servers = response_Servers.replace("jklgsdnsdg35v", "");
                        response_Servers = response_Servers.replace("8493ojei49jigdsg", "");
                        response_Servers = response_Servers.replace("840iwej89u49jei", "");
                        response_Servers = response_Servers.replace("hfdurisdkleiorfdsileor", "");
                        response_Servers = response_Servers.replace("udhdsueidhnufeihd", "");
                        try{
                            // Before the list is replaced, the config file of each stored server
                            // is deleted from the app's files directory, using the file name kept
                            // in its ovpn field. The result of delete is ignored, so a file that
                            // is already missing is skipped silently.
                            final db_servers db_servers = new db_servers(MainActivity.this);
                            ArrayList<Server> ser = db_servers.get_servers();
                            if (ser.size()>0){
                                for (Server S : ser) {
                                    File fileOrDirectory = new File(MainActivity.this.getFilesDir(), S.getOvpn());
                                    fileOrDirectory.delete();
                                }
                            }

                            // The table is dropped and created again, so the new list replaces the
                            // old one completely. This happens before parsing, so an exception
                            // partway through leaves only the servers added up to that point.
                            db_servers.delete_table();
                            db_servers.create_table();
                            // Records are separated by "erfanaz" and fields by "blackaz", in the
                            // order country, user name, password, base64 config and picture. For
                            // example, "XblackazublackazpblackazQUJDblackazx.png" gives country
                            // "X", user name "u", password "p", config "QUJD" and picture "x.png".
                            String[] servers = response_Servers.split("erfanaz");
                            for(String ss : servers){
                                String[] ser_details = ss.split("blackaz");
                                // A record with fewer than five fields is skipped, and fields
                                // after the fifth are ignored. An empty record, such as text left
                                // after the final separator, splits into a single field and is
                                // also skipped.
                                if (ser_details.length < 5) continue;
                                Server s = new Server();
                                s.setCountry(ser_details[0]);

                                // A value of "0" means no credential, and the server stores it as
                                // an empty string.
                                if (ser_details[1].equals("0")){
                                    s.setOvpnUserName("");
                                }else{
                                    s.setOvpnUserName(ser_details[1]);
                                }

                                if (ser_details[2].equals("0")){
                                    s.setOvpnUserPassword("");
                                }else{
                                    s.setOvpnUserPassword(ser_details[2]);
                                }

                                // The decoded config is written to a fresh random file name first,
                                // and only that name is saved with the server.
                                String filename = get_file_name();
                                saver(ser_details[3], filename);
                                s.setOvpn(filename);
                                s.setPic(ser_details[4]);

                                db_servers.add_server(s);
                            }


                            // On API levels above 22, the "intro" flag chooses between
                            // HomeActivity and IntroActivity. On level 22 and below, HomeActivity
                            // is always opened.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (get_value("intro", "false").equals("true")) {
                                    Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(MainActivity.this, IntroActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                finish();
                                startActivity(i);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    } else onFailure(call, new IOException("HTTP " + response.code()));

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Falls back to the server list already stored. Without one, the app cannot continue,
            // so the alert is shown.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {

                db_servers db_servers = new db_servers(MainActivity.this);
                if (db_servers.get_servers() != null  && db_servers.get_servers().size() != 0)
                {
                    Intent main_intnet = new Intent(MainActivity.this, HomeActivity.class);
                    finish();
                    startActivity(main_intnet);
                }
                else
                {
                    alert_internet_config();
                }

            }
        });
    }
    /**
     * Stops the queue's dispatchers, empties the Volley cache and starts the queue again, so no
     * request is dispatched while the cache is being cleared.
     */
    private  void  clear_casher(RequestQueue requestQueue_temp){
        requestQueue_temp.stop();
        requestQueue_temp.getCache().clear();
        requestQueue_temp.start();
    }

    /**
     * Volley version of the chain: it parses the config JSON, saves the same keys and then
     * requests the server string inside the config callback.
     */
    private void Requests(){

        get_config_app = new retyJsonObjectRequest(url_config, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                  global_response = response;
                try {
                    // A missing key throws a JSONException, which is caught below. Keys listed
                    // after the missing one are then not saved, but the update_request check still
                    // runs.
                    JSONObject item = new JSONObject(String.valueOf(response.getJSONObject("config")));
                    set_value(item.getString("Banner"), "Banner");
                    set_value(item.getString("Interstitial"), "Interstitial");
                    set_value(item.getString("ads"), "ads");
                    set_value(item.getString("ads_starter_time") ,"ads_starter_time");
                    set_value(item.getString("ads_banner") , "ads_banner");
                    set_value(item.getString("ads_me") , "ads_me");
                    set_value(item.getString("ads_me_link") , "ads_me_link");
                    set_value(item.getString("ads_me_pic") , "ads_me_pic");
                    set_value(item.getString("ads_banner_disconnect") , "ads_banner_disconnect");
                    set_value(item.getString("ads_starter") , "ads_starter");
                    set_value(item.getString("ads_connected") , "ads_connected");
                    set_value(item.getString("ads_disconnect") , "ads_disconnect");
                    set_value(item.getString("random_ads") , "random_ads");
                    set_value(item.getString("loading") , "loading");

                    Random r= new Random();
                    int chance = r.nextInt(3)+1;
                    if (item.getString("random_ads").equals("1") && chance != 2){
                        set_value("0", "ads");
                        set_value("0", "ads_banner_disconnect");
                        set_value("0", "ads_connected");
                        set_value("0", "ads_banner");
                        set_value("0", "ads_me");
                        set_value("0", "ads_starter");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try{
                    if (response.getInt("update_request") < Integer.parseInt(get_value("update_request", "0"))
                            && response.getInt("update_request") > Integer.parseInt(get_value("update_request", "0"))){
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (get_value("intro", "false").equals("true")) {
                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                finish();
                                startActivity(i);
                            } else {
                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                finish();
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(MainActivity.this, HomeActivity.class);
                            finish();
                            startActivity(i);
                        }  
                    }else {
                        // The server list is requested from this branch. update_request is saved
                        // only after a non-empty list has arrived.
                        txt_status_splash.setText("Getting New Servers...");
                        get_servers =new  RetyStringRequest(url_servers, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response_Servers) {
                                     // Removes the same marker substrings as
                                     // requestRetrofitServers, so both paths parse the same
                                     // format.
                                     response_Servers = response_Servers.replace("h49t5o9r5o9rt5o9r5trg45gr", "");
                                    response_Servers = response_Servers.replace("hnjwuief84htiiinrsfiornkfdi", "");
                                    response_Servers = response_Servers.replace("jklgsdnsdg35v", "");
                                    response_Servers = response_Servers.replace("8493ojei49jigdsg", "");
                                    response_Servers = response_Servers.replace("840iwej89u49jei", "");
                                    response_Servers = response_Servers.replace("hfdurisdkleiorfdsileor", "");
                                    response_Servers = response_Servers.replace("udhdsueidhnufeihd", "");
                                    try{

                                        // Saves the config's update_request value from
                                        // global_response only when the list text is non-empty, so
                                        // an empty response does not record that version.
                                        if (response_Servers.length() > 0){
                                            set_value( String.valueOf(global_response.getInt("update_request")), "update_request");
                                        }

                                        // From this point the table rebuild and record parsing
                                        // match requestRetrofitServers step for step, including
                                        // the rule that skips records with fewer than five fields.
                                        final db_servers db_servers = new db_servers(MainActivity.this);
                                        ArrayList<Server> ser = db_servers.get_servers();
                                        if (ser.size()>0){
                                            for (Server S : ser) {
                                                File fileOrDirectory = new File(MainActivity.this.getFilesDir(), S.getOvpn());
                                                fileOrDirectory.delete();
                                            }
                                        }

                                        db_servers.delete_table();
                                        db_servers.create_table();
                                        String[] servers = response_Servers.split("erfanaz");
                                        for(String ss : servers){
                                            String[] ser_details = ss.split("blackaz");
                                            if (ser_details.length < 5) continue;
                                            Server s = new Server();
                                            s.setCountry(ser_details[0]);

                                            if (ser_details[1].equals("0")){
                                                s.setOvpnUserName("");
                                            }else{
                                                s.setOvpnUserName(ser_details[1]);
                                            }

                                            if (ser_details[2].equals("0")){
                                                s.setOvpnUserPassword("");
                                            }else{
                                                s.setOvpnUserPassword(ser_details[2]);
                                            }

                                            String filename = get_file_name();
                                            saver(ser_details[3], filename);
                                            s.setOvpn(filename);
                                            Log.e("vpn_server", "onResponse: "+s.getOvpn());
                                            s.setPic(ser_details[4]);

                                            db_servers.add_server(s);
                                        }


                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            if (get_value("intro", "false").equals("true")) {
                                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                                startActivity(i);
                                            } else {
                                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                                finish();
                                                startActivity(i);
                                            }
                                        } else {
                                            Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                            finish();
                                            startActivity(i);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Shows a short notice and then the retry dialog. The dialog's
                                // retry calls requestRetrofit, so a retry continues on the
                                // Retrofit path rather than this one.
                                Toast.makeText(MainActivity.this, "Error Connect Internet !", Toast.LENGTH_SHORT).show();
                                 Log.e("Error Volly getting", error.toString());
                                alert_internet_config();
                            }
                        });
                        // Removing the cached entry for this request's key makes the list come
                        // from the network instead of Volley's cache.
                        requestQueue.getCache().remove(get_servers.getCacheKey());
                        requestQueue.add(get_servers);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                 Log.e("Error Volly 293", error.toString());
                alert_internet_config();
            }
        });

        // The config entry is removed from the cache as well. Requests tagged with this activity
        // are cancelled before the new one is added, and the queue is then started.
        requestQueue.getCache().remove(get_config_app.getCacheKey());
        requestQueue.cancelAll(this);
        requestQueue.add(get_config_app);
        requestQueue.start();
    }
    /**
     * Called when a fetch fails and nothing usable is stored.
     */
    private void alert_internet_config(){
        if (get_value("Banner", "3")!= "3" && get_value("Banner", "3")== "3"){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (get_value("intro", "false").equals("true")) {
                    Intent i = new Intent(MainActivity.this, HomeActivity.class);
                    finish();
                    startActivity(i);
                } else {
                    Intent i = new Intent(MainActivity.this, HomeActivity.class);
                    finish();
                    startActivity(i);
                }
            } else {
                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                finish();
                startActivity(i);
            }
        }else {
            // "Try Again" restarts the whole chain from the config request. The negative button
            // only closes the dialog and leaves the splash on screen.
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Error")
                    .setMessage("Error Connect Internet ")
                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            requestRetrofit();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }


    }
    /**
     * Decodes the base64 text with the DEFAULT flags and writes the bytes to a private file in the
     * app's files directory. MODE_PRIVATE replaces any file that already has that name.
     */
    public void saver( final String base64, String filename){
        // Malformed base64 makes decode throw an IllegalArgumentException. It is not caught here,
        // so it ends the caller's parsing loop, where the outer catch prints it.
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        FileOutputStream out = null;
        try {
            out = openFileOutput(filename, Context.MODE_PRIVATE);
            out.write(decodedString);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }finally {
            // The stream is closed in finally, so the file handle is released even after a write
            // error. A failure while closing is only printed.
            if (out != null){
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }
    /**
     * nextInt(9000001) returns 0 to 9000000, and adding 1000000 gives 1000000 to 10000000. A draw
     * of 0 gives "1000000.ovpn" and a draw of 9000000 gives "10000000.ovpn", so every name has
     * seven or eight digits followed by .ovpn.
     */
    private String get_file_name(){
        Random rand = new Random();
        int n = rand.nextInt(9000001) + 1000000;
        return String.valueOf(n)+".ovpn";
    }
}
