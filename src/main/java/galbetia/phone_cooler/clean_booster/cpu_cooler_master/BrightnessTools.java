/*
 * Holds static helpers over Settings.System and one activity's window. The getters read
 * SCREEN_BRIGHTNESS and SCREEN_BRIGHTNESS_MODE, and the start and stop methods switch the mode
 * between automatic and manual. saveBrightness writes the system value. setBrightness changes only
 * the given activity's window and leaves the system setting alone. Writing through
 * Settings.System.putInt needs the platform's permission to write system settings.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reads and sets the screen brightness: the system setting (0–255) and its automatic mode, and
 * the brightness of one activity's window.
 */
public class BrightnessTools {

    public static int getScreenBrightness(Context context) {
        // Gives 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean isAutoBrightness(ContentResolver contentResolver) {
        // An absent mode counts as manual, so this then returns false.
        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Sets the window's brightness to percent of the full.
     */
    public static void setBrightness(Activity activity, int percent) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Window brightness is a fraction from 0 to 1, so 40 gives 0.4. setAttributes has to be
        // called for the window to apply the change.
        layoutParams.screenBrightness = percent / 100f;
        activity.getWindow().setAttributes(layoutParams);
    }

    public static void saveBrightness(ContentResolver contentResolver, int brightness) {
        // Takes the system's 0–255 scale, not setBrightness's percent.
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
