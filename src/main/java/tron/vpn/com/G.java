/*
 * Application class that sets the light theme for the whole app when the process starts.
 */
package tron.vpn.com;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class G extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
