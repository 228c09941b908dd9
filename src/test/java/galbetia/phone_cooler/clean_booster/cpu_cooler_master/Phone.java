/*
 * Test support shared by every test here: it resets the static alarm state, makes sound files
 * playable and binds CleanerService so activities get its binder. It also lets time pass frame by
 * frame, installs packages with a cache size and builds battery broadcasts. setUp must run before
 * any activity or service is built. text and icon read views back by id, and the package-manager
 * shadow makes cache clearing finish with success.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.BatteryManager;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a phone gives the app and Robolectric, its host here, leaves out: sound files that play,
 * the binder of the bound CleanerService, and a package manager that reports back once it has
 * freed storage. Also the test's own installs and battery broadcasts.
 */
final class Phone {
    /**
     * The cleaner bound by the latest setUp; tests read its cache size after a clean.
     */
    static CleanerService cleaner;

    static void setUp() {
        // Frames come only as time is let pass, so the app's endless spins can't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        // The player and vibrator are static, so they are cleared here or one test's alarm would
        // carry into the next.
        MainActivity.player = null;
        MainActivity.v = null;
        // Every sound gets a 500 ms duration and no preparation delay, so MediaPlayer.create
        // succeeds and playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = app();
        // bindService on the application then gets this instance's binder, so the app and the
        // tests share one CleanerService.
        cleaner = Robolectric.setupService(CleanerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CleanerService.class), cleaner.onBind(null));
    }

    /** Lets that much time pass, a frame at a time, as it does on a screen. */
    static void pass(long millis) {
        // pass(100) runs six 15 ms steps and a last 10 ms one; zero or a negative time runs none.
        for (long passed = 0; passed < millis; passed += 15) {
            ShadowLooper.idleMainLooper(Math.min(15, millis - passed), TimeUnit.MILLISECONDS);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(Contain.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /** Installs an app with that much cache; a negative size gives it no size record at all. */
    static void install(String packageName, String label, boolean system, long cacheSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM marks the apps the main list leaves out.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        // The stats carry the cache size a scan later finds.
        shadowOf(app().getPackageManager()).addPackage(info, stats);
    }

    static Intent battery(int level, int status, int temperature) {
        // The scale is fixed at 100 so level is a percent; the temperature is in tenths, as 372
        // shows 37.2℃.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root, int id) {
        // Gives the resource id the drawable was loaded from, so icons are compared by their
        // R.drawable id.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Frees storage and reports back, as the platform does for an app allowed to clear caches. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeingPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
            try {
                observer.onRemoveCompleted(null, true);
            } catch (RemoteException e) {
                // Rethrown unchecked so a failing callback fails the test.
                throw new IllegalStateException(e);
            }
        }
    }
}
