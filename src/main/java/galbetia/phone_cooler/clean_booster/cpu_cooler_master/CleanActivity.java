/*
 * Scans for cache and clears it through a bound CleanerService, then hands off to a result screen.
 * Binding in init leads to onServiceConnected, which registers the activity as listener and starts
 * a scan. onScanCompleted fills the list shared with CleanAdapter and either shows the results
 * layout or jumps to FinishCleanNull. The clear button starts cleaning, runs the snow, spin and
 * fan-sound effects, kills background processes of other non-system apps and, 5000 ms later, opens
 * FinishClean with the figures from mContain. The sound player is a static field on MainActivity,
 * so this screen shares one instance with others.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;
import java.util.List;

public class CleanActivity extends AppCompatActivity implements OnDismissCallback, CleanerService.OnActionListener {

    ImageView btn_back;
    CleanAdapter cleanAdapter;
    Button clearButton;
    LinearLayout layout1, layout2;
    RelativeLayout layout3;
    Typeface type;
    TextView tv_template, dangquetcpu_;
    ListView mListView;
    Resources res;
    ImageView img_setting;
    Contain mContain;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    SharedPreferences sharedPreferences;
    long medMemory;
    private ShimmerFrameLayout shimmer_scanning;

    private boolean mAlreadyScanned = false;
    private boolean mAlreadyCleaned = false;
    /**
     * Starts at -1, which no preset uses, so the first scanning(0) call always applies the shimmer
     * settings.
     */
    private int mCurrentPreset = -1;
    /**
     * The same list instance is given to CleanAdapter, so the scan and clean callbacks must change
     * it in place rather than replace it.
     */
    List<Item> mCacheListItem = new ArrayList<>();
    public static List<ItemCache> list = null;
    private CleanerService mCleanerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Applies the shimmer look only when the preset changes, and starts a shimmer that was already
     * running again after the settings change.
     */
    private void scanning(int preset) {
        if (mCurrentPreset != preset) {
            mCurrentPreset = preset;
            boolean isPlaying = shimmer_scanning.isAnimationStarted();
            shimmer_scanning.setDuration(3000);
            shimmer_scanning.setDropoff(0.1f);
            shimmer_scanning.setTilt(0);
            shimmer_scanning.setIntensity(0.75f);
            shimmer_scanning.setAngle(ShimmerFrameLayout.MaskAngle.CW_270);
            if (isPlaying) {
                shimmer_scanning.startShimmerAnimation();
            }
        }
    }

    public void init() {
        setContentView(R.layout.activity_clean);

        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        // This preferences file is shared with other screens; its Contain.template entry fills
        // tv_template and is blank when unset.
        sharedPreferences = getSharedPreferences(Contain.MyPREFERENCES, MODE_PRIVATE);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        shimmer_scanning = (ShimmerFrameLayout) findViewById(R.id.shimmer_scanning);
        scanning(0);
        shimmer_scanning.startShimmerAnimation();

        type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");

        btn_back = (ImageView) findViewById(R.id.btn_back);
        mListView = (ListView) findViewById(R.id.listview);
        dangquetcpu_ = (TextView) findViewById(R.id.dangquetcpu_);
        dangquetcpu_.setTypeface(type);
        img_setting = (ImageView) findViewById(R.id.img_setting);
        tv_template = (TextView) findViewById(R.id.tv_template);
        tv_template.setTypeface(type);
        tv_template.setText(sharedPreferences.getString(Contain.template, ""));

        clearButton = (Button) findViewById(R.id.clear_button);
        clearButton.setTypeface(type);
        res = getResources();
        cleanAdapter = new CleanAdapter(getApplicationContext(), mCacheListItem);
        mListView.setAdapter(cleanAdapter);
        mListView.setOnItemClickListener(cleanAdapter);
        // Creates the service if needed. The connection callbacks below set mCleanerService and
        // start the scan, and onDestroy unbinds.
        bindService(new Intent(getApplicationContext(), CleanerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleaning is requested only when the service is connected, idle and reports
                // cache, but the effects, process kills and delayed hand-off below run on every
                // click.
                if (mCleanerService != null
                        && !mCleanerService.isScanning()
                        && !mCleanerService.isCleaning()
                        && mCleanerService.getCacheSize() > 0) {
                    mAlreadyCleaned = false;
                    mCleanerService.cleanCache();
                }
                layout3.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                // The three emitters use the same snow drawable and motion settings; they differ
                // in angle range and in the rate given to emit (25, 26 and 50).
                new ParticleSystem(CleanActivity.this, 120, R.drawable.snow, 10000)
                        .setSpeedModuleAndAngleRange(0f, 0.45f, 0, 80)
                        .setRotationSpeed(144)
                        .setAcceleration(0.000017f, 90)
                        .emit(findViewById(R.id.emiter_top_right), 25);
                new ParticleSystem(CleanActivity.this, 120, R.drawable.snow, 10000)
                        .setSpeedModuleAndAngleRange(0f, 0.45f, 30, 90)
                        .setRotationSpeed(144)
                        .setAcceleration(0.000017f, 90)
                        .emit(findViewById(R.id.emiter_top_left), 26);
                new ParticleSystem(CleanActivity.this, 120, R.drawable.snow, 10000)
                        .setSpeedModuleAndAngleRange(0f, 0.45f, 10, 90)
                        .setRotationSpeed(144)
                        .setAcceleration(0.000017f, 90)
                        .emit(findViewById(R.id.emiter_center), 50);

                final ImageView imageView = (ImageView) findViewById(R.id.imageView);
                // The runnable passes itself as the end action, so the image keeps turning in
                // 360-degree steps of 200 ms until onDestroy cancels it.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.animate().rotationBy(360).withEndAction(this)
                                .setDuration(200).setInterpolator(new LinearInterpolator()).start();
                    }
                };

                imageView.animate().rotationBy(360).withEndAction(runnable)
                        .setDuration(200).setInterpolator(new LinearInterpolator()).start();

                // Creating the player only when none exists keeps repeat clicks from stacking
                // sounds; it loops at 0.2 volume until the delayed task or onBackPressed releases
                // it.
                if (MainActivity.player == null) {
                    MainActivity.player = MediaPlayer.create(getApplicationContext(), R.raw.fan);
                    MainActivity.player.setVolume(0.2f, 0.2f);
                    MainActivity.player.setLooping(true);
                    MainActivity.player.start();
                }

                PackageManager pm = getApplicationContext().getPackageManager();
                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                ActivityManager mActivityManager =
                        (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

                for (ApplicationInfo packageInfo : packages) {
                    // FLAG_SYSTEM is the lowest bit, so comparing with 1 skips exactly the apps
                    // that carry it; this app's own package is skipped next.
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                    if (packageInfo.packageName.equals("galbetia.phone_cooler.clean_booster.cpu_cooler_master"))
                        continue;
                    // Asks the system to end that package's background processes; the call needs
                    // the KILL_BACKGROUND_PROCESSES permission.
                    mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                }

                // Runs on the main thread 5000 ms after the click. Any exception thrown inside is
                // caught and printed, and the activity then stays open. Once the user has left by
                // back, it only stops the sound.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (MainActivity.player != null && MainActivity.player.isPlaying()) {
                                MainActivity.player.stop();
                                MainActivity.player.release();
                                MainActivity.player = null;
                            }
                            if (isFinishing()) return;
                            Intent mIntent = new Intent(getApplicationContext(), FinishClean.class);
                            // mContain is set only by onScanCompleted when the scan found items;
                            // its value and suffix travel under the keys "process" and "suffix".
                            mIntent.putExtra("process", mContain.value);
                            mIntent.putExtra("suffix", mContain.suffix);
                            startActivity(mIntent);
                            // The ad is shown after FinishClean is started and before this screen
                            // closes, and only if it has finished loading.
                            showInterstitial();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5000);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to MainActivity explicitly and closes this screen; unlike onBackPressed,
                // this path leaves MainActivity.player as it is.
                Intent mIntent = new Intent(CleanActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens settings on top without finishing, so pressing back returns here.
                Intent mIntent = new Intent(CleanActivity.this, Settingss.class);
                startActivity(mIntent);
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {

        // Releases the shared player and clears the static reference, so the next clean click
        // creates a fresh one.
        if (MainActivity.player != null && MainActivity.player.isPlaying()) {
            MainActivity.player.stop();
            MainActivity.player.release();
            MainActivity.player = null;
        }

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The action-bar home button closes the screen like back does, but without stopping the
        // sound.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by OnDismissCallback; swipe dismissal needs no action here.
     */
    @Override
    public void onDismiss(@NonNull final ViewGroup listView, @NonNull final int[] reverseSortedPositions) {
    }

    /**
     * Scan start and progress need no change on screen, so both of these listener methods stay
     * empty.
     */
    @Override
    public void onScanStarted(Context context) {
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
    }

    @Override
    public void onScanCompleted(Context context, List<Item> apps) {
        // Replaces the contents of the adapter's list with the scan result and redraws the rows.
        mCacheListItem.clear();
        mCacheListItem.addAll(apps);
        cleanAdapter.notifyDataSetChanged();

        // If there are items, the results layout shows and the service's cache total, or 0 if it
        // has disconnected, is converted into mContain for the later hand-off. If there are none,
        // FinishCleanNull opens and this screen closes.
        if (apps.size() > 0) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            medMemory = mCleanerService != null ? mCleanerService.getCacheSize() : 0;
            mContain = StorageUtil.convertContain(medMemory);
        } else {
            Intent mIntent1 = new Intent(this, FinishCleanNull.class);
            startActivity(mIntent1);
            this.finish();
        }
        // Marks the scan done, so a later reconnect does not start another.
        if (!mAlreadyScanned) {
            mAlreadyScanned = true;
        }

    }

    @Override
    public void onCleanStarted(Context context) {
        if (!isFinishing()) {
            Log.i("=========", "============");
        }
    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {
        // Empties the list once cleaning ends; the reported cacheSize is not used here.
        mCacheListItem.clear();
        cleanAdapter.notifyDataSetChanged();
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gets the service object from the local binder and makes this activity its listener
            // before any scan starts, so scan callbacks reach it.
            mCleanerService = ((CleanerService.CleanerServiceBinder) service).getService();
            mCleanerService.setOnActionListener(CleanActivity.this);
            // Scans only if the service is idle and this activity has not scanned yet, which
            // avoids a second scan on reconnect.
            if (!mCleanerService.isScanning() && !mAlreadyScanned) {
                mCleanerService.scanCache();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaching the listener stops callbacks into this activity, and the null makes the
            // clear button skip cleaning.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    @Override
    public void onDestroy() {
        // Unbinding pairs with the bindService call in init.
        unbindService(mServiceConnection);
        findViewById(R.id.imageView).animate().cancel();
        super.onDestroy();
    }
}
