/*
 * Gives activities a small string store in the private kongvpn_config preferences: set_value
 * writes in the background with apply, and get_value reads a key back or returns the given
 * default.
 */
package tron.vpn.com.Activitys;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public static final String MY_PREFS_NAME = "kongvpn_config";

    /**
     * Arguments come value first, then key, the reverse of SharedPreferences putString.
     */
    protected void set_value(String value,String key) {

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    protected String get_value(String key,String default_value){


        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return prefs.getString(key, default_value);
    }
}
