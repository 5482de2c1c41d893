package tron.vpn.com.Activitys;

import android.os.Bundle;
import android.widget.TextView;

import tron.vpn.com.BuildConfig;
import tron.vpn.com.R;

/**
 * Opened by the menu's "About" item: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.txt_version_about)).setText("Version " + BuildConfig.VERSION_NAME);
    }
}
