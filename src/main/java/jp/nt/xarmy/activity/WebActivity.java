/*
 * Takes all its input from the launching intent: the title and URL on creation, and the
 * coordinates and category when the map action is chosen. On creation with isLottery set, it
 * checks whether the lottery package is installed and shows either the lottery dialog or the
 * install dialog. The up arrow finishes the activity.
 */
package jp.nt.xarmy.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.utility.xarmy.DialogUtility;

/**
 * Detail page of one item: extra "name" is the title and extra "url" is loaded in the WebView.
 * The map action opens MapsActivity at "lat"/"lon" on category "select". With "isLottery" the
 * lottery app is offered on opening.
 */
public class WebActivity extends AppCompatActivity {

    @Bind(R.id.toolbar) Toolbar toolBar;
    @Bind(R.id.web_view) WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        setSupportActionBar(toolBar);
        // A missing "name" extra gives a null title.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext()));
        new StyleUtility().setMaterialColor(this);

        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        if (getIntent().getBooleanExtra("isLottery", false)) {
            if (isInstalled(DialogUtility.LOTTERY_PACKAGE)) {
                new DialogUtility().showLottery(this);
            } else {
                new DialogUtility().showInstall(this);
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, and that
     * becomes false.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two handled items; other items defer to the superclass.
        boolean callback = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_map:
                Intent intent = new Intent(this, MapsActivity.class);
                // Missing coordinates default to 0, so MapsActivity then receives 0, 0.
                intent.putExtra("lat", getIntent().getDoubleExtra("lat", 0));
                intent.putExtra("lon", getIntent().getDoubleExtra("lon", 0));
                // A missing "select" extra defaults to ATTRACTION.
                intent.putExtra("select", getIntent().getIntExtra("select", XArmyApplication.ATTRACTION));
                startActivity(intent);
                break;
            default:
                callback = super.onOptionsItemSelected(item);
                break;
        }
        return callback;
    }
}
