package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.graphics.drawable.Drawable;

/**
 * One running app as AdapterCPU shows it: its label, package name, icon and share of the CPU time,
 * in percent.
 */
public class ItemCache {
    private final String name;
    private final String packetName;
    private final float perApp;
    private final Drawable ico;

    public ItemCache(String name, String packetName, float perApp, Drawable ico) {
        this.name = name;
        this.packetName = packetName;
        this.perApp = perApp;
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public String getPacketName() {
        return packetName;
    }

    public float getPerApp() {
        return perApp;
    }

    public Drawable getIco() {
        return ico;
    }
}
