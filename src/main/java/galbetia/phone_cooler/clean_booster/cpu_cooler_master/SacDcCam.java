/*
 * A screen that binds to CleanerService when created, registers itself as the service's action
 * listener and starts one cache scan, showing progress in tv_count. When the scan completes, it
 * asks the service to clean the cache if anything was found and the service is idle. It then opens
 * FinishSacNhanh, tries to show the interstitial ad loaded at startup, and closes. The unbind in
 * onDestroy matches the bind made in init.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.List;

public class SacDcCam extends AppCompatActivity implements OnDismissCallback, CleanerService.OnActionListener {
    Typeface type;
    TextView tv_count;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    // A reference to the CleanerService
    private CleanerService mCleanerService;
    /**
     * Set after the first scan completes, so a reconnect to the service does not start another
     * scan.
     */
    private boolean mAlreadyScanned = false;
    boolean mAlreadyCleaned = false;
    SharedPreferences sharedPreferences;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setContentView(R.layout.sacduoccam);

        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading starts here so the ad can be ready by the time the scan ends. showInterstitial
        // shows it only if loading has finished; otherwise no ad appears.
        mInterstitialAd.loadAd(adRequest);
        sharedPreferences = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        tv_count = (TextView) findViewById(R.id.tv_count);
        type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
        tv_count.setTypeface(type);

        // BIND_AUTO_CREATE creates the service if it is not running; the scan itself starts only
        // in onServiceConnected.
        bindService(new Intent(getApplicationContext(), CleanerService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void onBackPressed() {
        Intent intent = new Intent(SacDcCam.this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    protected void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true marks the Up press as handled.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onDismiss(@NonNull ViewGroup listView, @NonNull int[] reverseSortedPositions) {
        Log.i("=============", "=======4======");
    }

    // Implement OnActionListener callbacks

    @Override
    public void onScanStarted(Context context) {
        Log.i("=============", "======1=======");
        tv_count.setText(R.string.scanning);
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
        // current and max come from the service; for example, 3 and 10 fill the scanning_m_of_n
        // string with those two numbers.
        tv_count.setText(getString(R.string.scanning_m_of_n, current, max));
    }

    @Override
    public void onScanCompleted(Context context, List<Item> apps) {
        // An empty list skips cleaning and goes straight to FinishSacNhanh.
        if (apps.size() > 0) {
            // Cleaning is requested only when the service is bound, is neither scanning nor
            // cleaning, and reports a cache size above zero. Otherwise the finish screen opens
            // without it.
            if (mCleanerService != null && !mCleanerService.isScanning() && !mCleanerService.isCleaning()
                    && mCleanerService.getCacheSize() > 0) {
                mAlreadyCleaned = false;
                mCleanerService.cleanCache();
            }
            try {
                Intent intent = new Intent(getApplicationContext(),
                        FinishSacNhanh.class);
                startActivity(intent);
                // The steps run in order: the finish screen starts, the ad shows if it has loaded,
                // then this activity finishes. An exception in any of these steps is logged and
                // the activity stays open.
                showInterstitial();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(SacDcCam.this,
                    FinishSacNhanh.class);
            startActivity(intent);
            finish();
        }
        // This is set even after finish() was called, so a late reconnect before destruction does
        // not start a second scan.
        if (!mAlreadyScanned) {
            mAlreadyScanned = true;
        }
    }

    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {

    }

    // Defines callbacks for service binding, passed to bindService()
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to CleanerService, cast the IBinder and get
            // CleanerService instance
            mCleanerService = ((CleanerService.CleanerServiceBinder) service).getService();
            // The listener is set before scanCache so that the scan's callbacks reach this
            // activity.
            mCleanerService.setOnActionListener(SacDcCam.this);


            // Auto start scan, but do not scan more than once
            if (!mCleanerService.isScanning() && !mAlreadyScanned) {
                mCleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Detaching the listener stops the service from calling into this activity after the
            // connection is lost.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    @Override
    public void onDestroy() {


        // Unbind from service
        unbindService(mServiceConnection);

        super.onDestroy();
    }
}
