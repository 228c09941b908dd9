/*
 * Clients bind, get the service through CleanerServiceBinder, set a listener, and then call
 * scanCache and later cleanCache. A scan sends one size query per installed package. Each answer
 * is reposted to the main thread, so the shared result list, counter and flags are only touched
 * there. scanCompleted totals the sizes into mCacheSize. cleanCache later reports that total as
 * freed and resets it to 0. isScanning and isCleaning let a screen that binds again tell whether
 * work is under way.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that scans the installed apps' caches and frees them through the PackageManager.
 * The platform answers on its own threads; every listener call is posted to the main thread, and
 * none is made while no listener is set.
 */
public class CleanerService extends Service {

    /**
     * Every callback runs on the main thread, and the Context passed is this service.
     */
    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, List<Item> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize);
    }

    public class CleanerServiceBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    /**
     * The same binder is returned for every bind, so all clients share one service instance.
     */
    private final IBinder mBinder = new CleanerServiceBinder();
    /**
     * The platform calls its observers on other threads. Posting through this handler keeps every
     * listener call and state change on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null: each call site checks it first, and events that arrive while it is null are
     * dropped, not queued.
     */
    private OnActionListener mOnActionListener;
    private boolean mIsScanning = false;
    private boolean mIsCleaning = false;
    /**
     * Bytes of cache the last scan found; 0 once a clean is reported done.
     */
    private long mCacheSize = 0;
    /**
     * Counts the size answers for the current scan and is reset when each scan starts.
     */
    private int mScanned;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public boolean isCleaning() {
        return mIsCleaning;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    /**
     * Asks for the sizes of every installed package. Each answer counts as one step of progress;
     * when all have answered, the scan completes with the packages whose cache is above 0.
     */
    public void scanCache() {
        mIsScanning = true;
        mScanned = 0;
        final PackageManager pm = getPackageManager();
        final List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        final List<Item> apps = new ArrayList<>();
        // max is fixed before any query goes out, so the end of the scan is found by counting
        // answers, not by their order.
        final int max = packages.size();
        if (mOnActionListener != null) {
            mOnActionListener.onScanStarted(this);
        }
        // With no packages no answer would ever come, so the scan is completed straight away.
        if (max == 0) {
            scanCompleted(apps);
            return;
        }
        for (final ApplicationInfo info : packages) {
            // Answers arrive later, one per package and in any order.
            pm.getPackageSizeInfo(info.packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failed queries and empty caches still count as progress but add no
                            // Item, so they cannot hold up completion.
                            if (succeeded && stats != null && stats.cacheSize > 0) {
                                apps.add(new Item(info.packageName, pm.getApplicationLabel(info).toString(),
                                        pm.getApplicationIcon(info), stats.cacheSize));
                            }
                            mScanned++;
                            if (mOnActionListener != null) {
                                mOnActionListener.onScanProgressUpdated(CleanerService.this, mScanned, max);
                            }
                            // Example: with 3 packages progress goes 1/3, 2/3, 3/3, and the third
                            // answer completes the scan.
                            if (mScanned == max) {
                                scanCompleted(apps);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sums the found caches, for example 1.5 MB plus 512 KB gives 2 MB in mCacheSize. It then
     * clears the scanning flag and hands the list to the listener.
     */
    private void scanCompleted(List<Item> apps) {
        long cacheSize = 0;
        for (Item item : apps) {
            cacheSize += item.getCacheSize();
        }
        mCacheSize = cacheSize;
        mIsScanning = false;
        if (mOnActionListener != null) {
            mOnActionListener.onScanCompleted(this, apps);
        }
    }

    /**
     * Asks the platform to free as much storage as it can, which empties the apps' caches. When it
     * reports back, the bytes the scan found are reported as freed.
     */
    public void cleanCache() {
        mIsCleaning = true;
        if (mOnActionListener != null) {
            mOnActionListener.onCleanStarted(this);
        }
        getPackageManager().freeStorageAndNotify(Long.MAX_VALUE, new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reported figure is the last scan's total, not a measured amount, and
                        // it is 0 if no scan came first. It is read before mCacheSize is zeroed so
                        // the listener gets the real total.
                        long freed = mCacheSize;
                        mCacheSize = 0;
                        mIsCleaning = false;
                        if (mOnActionListener != null) {
                            mOnActionListener.onCleanCompleted(CleanerService.this, freed);
                        }
                    }
                });
            }
        });
    }
}
