/*
 * Robolectric tests that drive the Settingss activity by clicking its rows, then check what it
 * starts or stops, which preferences it writes and which text colour it gives each label. Each
 * test first calls Phone.setUp, then open() builds a fresh activity. tap, colour, on and off all
 * work on the activity the latest open() left in the settings field. A label in the on() colour
 * counts as an enabled setting and one in the off() colour as a disabled one.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingssTest {
    private Settingss settings;

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and click listeners are set before any tap.
        settings = Robolectric.buildActivity(Settingss.class).setup().get();
    }

    private void tap(int id) {
        // performClick runs the click listener at once, so its effects can be asserted on the next
        // line; an id missing from the layout gives a NullPointerException here.
        settings.findViewById(id).performClick();
    }

    private int colour(int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) settings.findViewById(id)).getCurrentTextColor();
    }

    private int on() {
        return settings.getResources().getColor(R.color.gplus_color_2);
    }

    private int off() {
        return settings.getResources().getColor(R.color.ldrawer_color);
    }

    @Test
    public void theTogglesSwitchTheirSettingAndColour() {
        open();
        // With no running services set on the ActivityManager, the tap starts NotificationService;
        // getNextStartedService takes the oldest start intent off the shadow's queue.
        tap(R.id.ln_noti);
        assertEquals(NotificationService.class.getName(),
                shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(on(), colour(R.id.noti1));

        assertEquals(on(), colour(R.id.noti_sacnhanh));
        tap(R.id.ln_noti_sacnhanh);
        // The default passed here is true, so the assertion only holds if the tap really stored
        // false, not if the key is missing.
        assertFalse(Phone.prefs().getBoolean(Contain.SACNHANH, true));
        assertEquals(off(), colour(R.id.noti_sacnhanh));

        tap(R.id.ln_noti_baopinday);
        // Here the default is false, so passing proves the tap stored true.
        assertTrue(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_PIN_DAY, false));
        assertEquals(on(), colour(R.id.noti_baopinday1));
    }

    @Test
    public void aRunningTemperatureServiceIsStopped() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(Phone.app(), NotificationService.class);
        ActivityManager activityManager = (ActivityManager) Phone.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow reports this list as the running services, so
        // Settingss sees NotificationService as already running when it opens.
        shadowOf(activityManager).setServices(Collections.singletonList(running));
        open();
        assertEquals(on(), colour(R.id.noti1));

        tap(R.id.ln_noti);
        assertEquals(NotificationService.class.getName(),
                shadowOf(Phone.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(off(), colour(R.id.noti2));
    }

    @Test
    public void antiTheftAsksForAPasswordFirst() {
        open();
        // No MK_BAOTROM password is stored yet, so the tap sends the user to Password_Alarm and
        // closes the settings screen.
        tap(R.id.ln_Antitheft_Alarm);
        assertEquals(Password_Alarm.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // commit() writes synchronously, so the activity built by the next open() already finds
        // the password and the tap switches the alarm on instead.
        Phone.prefs().edit().putString(Contain.MK_BAOTROM, "1234").commit();
        open();
        tap(R.id.ln_Antitheft_Alarm);
        assertTrue(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_TROM, false));
        assertEquals(on(), colour(R.id.tv1));
    }

    @Test
    public void shareRateAndBack() {
        open();
        tap(R.id.btn_share);
        // Each getNextStartedActivity call takes one intent off the queue, so every tap below
        // reads only its own intent.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The share action starts a chooser, and the real ACTION_SEND intent rides inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + Phone.app().getPackageName()));

        tap(R.id.rate);
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + Phone.app().getPackageName()),
                rate.getData());

        tap(R.id.btn_back);
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
