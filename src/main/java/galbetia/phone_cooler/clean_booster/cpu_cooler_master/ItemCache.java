/*
 * An immutable row value that MainActivity.runningApps fills and AdapterCPU shows; nothing changes
 * after construction.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.graphics.drawable.Drawable;

/**
 * One running app as AdapterCPU shows it: its label, package name, icon and share of the CPU time,
 * in percent.
 */
public class ItemCache {
    private final String name;
    private final String packageName;
    /**
     * Percent of the CPU time summed over all listed processes, so the shares add up to about 100.
     * Each is 0 when that sum is 0.
     */
    private final float perApp;
    private final Drawable ico;

    public ItemCache(String name, String packageName, float perApp, Drawable ico) {
        this.name = name;
        this.packageName = packageName;
        this.perApp = perApp;
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getPerApp() {
        return perApp;
    }

    public Drawable getIco() {
        return ico;
    }
}
