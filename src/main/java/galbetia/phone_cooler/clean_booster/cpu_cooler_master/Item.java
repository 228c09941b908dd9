/*
 * An immutable value built by CleanerService for each package whose cache is above 0, and shown by
 * CleanAdapter.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.graphics.drawable.Drawable;

/**
 * An app whose cache a CleanerService scan found: label, package name, icon and cache size in
 * bytes.
 */
public class Item {
    private final String mPackageName;
    private final String mLabel;
    private final Drawable mIcon;
    /**
     * Raw bytes. StorageUtil.convertContain turns them into a value and unit only when a row is
     * shown.
     */
    private final long mCacheSize;

    public Item(String packageName, String label, Drawable icon, long cacheSize) {
        mPackageName = packageName;
        mLabel = label;
        mIcon = icon;
        mCacheSize = cacheSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getLabel() {
        return mLabel;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public long getCacheSize() {
        return mCacheSize;
    }
}
