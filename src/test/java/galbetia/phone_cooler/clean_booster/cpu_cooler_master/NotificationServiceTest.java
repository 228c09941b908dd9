/*
 * Robolectric tests for the temperature service. A battery broadcast stores the temperature as
 * text in the shared prefs. When it is hot, the service posts an alert whose tap opens the cooler,
 * and when it is cool again the alert is removed. After a clean, the finished-clean screen starts
 * a cool-down: readings are lowered by a stored drop and alerts are held back until the 12 minutes
 * have passed and both flags are cleared.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        Phone.setUp();
        notificationManager = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is created after Phone.setUp, so it is running when battery() broadcasts.
        Robolectric.setupService(NotificationService.class);
    }

    private static void battery(int temperature) {
        // Level 50 and discharging, so only the temperature changes between calls.
        Phone.app().sendBroadcast(Phone.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, temperature));
        Phone.pass(100);
    }

    @Test
    public void aHotPhonePostsTheAlertThatOpensTheCoolerAndCoolingRemovesIt() {
        // 372 tenths gives 37.2℃, high enough for the alert; the later 365, 36.5℃, is not.
        battery(372);
        assertEquals("37.2℃", Phone.prefs().getString(Contain.template, ""));
        Notification alert = shadowOf(notificationManager).getNotification(Contain.NOTI_CANCEL);
        // Inflating the RemoteViews into a throwaway parent lets the test read and click the views
        // as the shade would.
        View shown = alert.contentView.apply(Phone.app(), new FrameLayout(Phone.app()));
        assertEquals("37.2℃", Phone.text(shown, R.id.tv_nhietdo));
        shown.findViewById(R.id.layout_noti).performClick();
        Intent opened = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), opened.getComponent().getClassName());

        battery(365);
        assertEquals("36.5℃", Phone.prefs().getString(Contain.template, ""));
        assertNull(shadowOf(notificationManager).getNotification(Contain.NOTI_CANCEL));
    }

    @Test
    public void theCoolDownFinishCleanStartsLowersTheTemperatureAndHoldsAlertsFor12Minutes() {
        // Opening the finished-clean screen with a freed amount starts the cool-down, storing
        // under RANDOM a drop in tenths that later readings subtract.
        Robolectric.buildActivity(FinishClean.class, new Intent(Phone.app(), FinishClean.class)
                .putExtra("process", 2.0f).putExtra("suffix", "MB")).setup();
        int drop = Phone.prefs().getInt(Contain.RANDOM, 0);

        battery(372);
        // For example a drop of 20 turns 372 into 352 and shows 35.2℃; DecimalFormat gives the
        // same one-decimal text.
        assertEquals(new DecimalFormat("0.0").format((372 - drop) * 0.1) + "℃",
                Phone.prefs().getString(Contain.template, ""));
        assertNull(shadowOf(notificationManager).getNotification(Contain.NOTI_CANCEL));

        // After 12 minutes both flags read as empty strings, so the full 37.2℃ is reported again
        // and exactly one alert is posted.
        Phone.pass(12 * 60 * 1000);
        assertEquals("", Phone.prefs().getString(Contain.COOL_DOWN, "x"));
        assertEquals("", Phone.prefs().getString(Contain.NOTI_ENABLE, "x"));
        battery(372);
        assertEquals("37.2℃", Phone.prefs().getString(Contain.template, ""));
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
    }
}
