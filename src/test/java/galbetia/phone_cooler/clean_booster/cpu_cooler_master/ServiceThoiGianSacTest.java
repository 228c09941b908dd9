/*
 * Robolectric tests for the charging service, driven by battery and power broadcasts. While
 * charging it posts the time left, level and temperature. It times each one-percent step into a
 * stored total. On a full battery it rings and vibrates once per arrival; on unplugging with
 * anti-theft on it raises the alarm and opens the keypad. Sounds live in MainActivity's static
 * player, each new alarm releases the one before it, and the notification tap or unplugging with
 * anti-theft off silences them.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
// so that the service's System.currentTimeMillis() follows the clock the test lets pass
@Config(instrumentedPackages = "galbetia.phone_cooler.clean_booster.cpu_cooler_master")
public class ServiceThoiGianSacTest {
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        Phone.setUp();
        notificationManager = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is created after Phone.setUp, so its receivers exist before any broadcast.
        Robolectric.setupService(ServiceThoiGianSac.class);
    }

    private static void send(Intent intent) {
        Phone.app().sendBroadcast(intent);
        Phone.pass(100);
    }

    private View chargingNotification() {
        Notification notification = shadowOf(notificationManager).getNotification(Contain.NOTI_SAC);
        // Inflating the RemoteViews into a throwaway parent lets the test read the shown texts.
        return notification.contentView.apply(Phone.app(), new FrameLayout(Phone.app()));
    }

    @Test
    public void chargingPostsTheTimeLeftAndUnpluggingRemovesIt() {
        send(Phone.battery(40, CHARGING, 352));
        View shown = chargingNotification();
        // 16100 s to charge fully when none is measured: 60 % of it is 2 h 41 min
        assertEquals("2", Phone.text(shown, R.id.tv_gio));
        // 9660 s is 2 h with 2460 s over, 41 whole minutes.
        assertEquals("41", Phone.text(shown, R.id.tv_phut));
        assertEquals("40%", Phone.text(shown, R.id.tv_phantram));
        // 352 tenths shows as 35.2℃.
        assertEquals("35.2℃", Phone.text(shown, R.id.tv_nhietdo));

        send(Phone.battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 352));
        assertNull(shadowOf(notificationManager).getNotification(Contain.NOTI_SAC));
    }

    @Test
    public void onePercentStepIsTimedIntoTheTotalChargeTime() {
        // The first broadcast only gives a starting level; the step to 51 then comes after just
        // 100 ms.
        send(Phone.battery(50, CHARGING, 300));
        send(Phone.battery(51, CHARGING, 300));
        // The step from 51 to 52 takes 90 s, 90.1 with the earlier 100 ms, measured on the
        // instrumented clock.
        Phone.pass(90 * 1000);
        send(Phone.battery(52, CHARGING, 300));

        // 90 s per percent over 100 percent gives the 9000 s stored.
        assertEquals(9000, Phone.prefs().getInt(Contain.TOTAL_TIME, 0));
        // 48 % of 9000 s is 1 h 12 min
        assertEquals("1", Phone.text(chargingNotification(), R.id.tv_gio));
        assertEquals("12", Phone.text(chargingNotification(), R.id.tv_phut));
    }

    @Test
    public void fullBatteryRingsOncePerArrivalAndItsNotificationSilencesIt() {
        Phone.prefs().edit().putBoolean(Contain.BAT_TAT_BAO_PIN_DAY, true).commit();
        send(Phone.battery(100, BatteryManager.BATTERY_STATUS_FULL, 300));
        // The service keeps the sound in MainActivity's static player, where the test reads it.
        MediaPlayer alarm = MainActivity.player;
        assertTrue(alarm.isPlaying());
        assertTrue(shadowOf(MainActivity.v).isVibrating());
        Notification full = shadowOf(notificationManager).getNotification(Contain.ID_NOTI_PINDAY);
        // The full-battery notification is ongoing, so it stays until the alarm is silenced.
        assertTrue((full.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        send(Phone.battery(100, BatteryManager.BATTERY_STATUS_FULL, 300));
        // A second full reading while still full starts no new sound.
        assertSame(alarm, MainActivity.player);

        Intent tap = shadowOf(full.contentIntent).getSavedIntent();
        // Opening MainActivity with the notification's intent stops the vibration, releases the
        // player to END and cancels the notification.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertFalse(shadowOf(MainActivity.v).isVibrating());
        assertNull(MainActivity.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).getState());
        assertNull(shadowOf(notificationManager).getNotification(Contain.ID_NOTI_PINDAY));

        // Dropping below full arms the alarm again, so the next full arrival rings.
        send(Phone.battery(99, CHARGING, 300));
        send(Phone.battery(100, BatteryManager.BATTERY_STATUS_FULL, 300));
        assertTrue(MainActivity.player.isPlaying());
    }

    @Test
    public void unpluggingWithAntiTheftOnRaisesTheAlarmAndAsksForThePassword() {
        Phone.prefs().edit().putBoolean(Contain.BAT_TAT_BAO_TROM, true).commit();
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));

        assertTrue(shadowOf(notificationManager).getNotification(Contain.NOTI_BAOTROM) != null);
        assertTrue(MainActivity.player.isPlaying());
        assertEquals(Password_Alarm.class.getName(),
                shadowOf(Phone.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachNewAlarmSilencesTheSoundStillLoopingBeforeIt() {
        Phone.prefs().edit().putBoolean(Contain.BAT_TAT_BAO_TROM, true).commit();
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // The second unplug comes while the first sound still loops; the older player must end,
        // not play on behind the new one.
        MediaPlayer firstUnplug = MainActivity.player;
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        MediaPlayer secondUnplug = MainActivity.player;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstUnplug).getState());
        assertTrue(secondUnplug.isPlaying());

        // A full-battery alarm replaces the anti-theft one in the same way.
        Phone.prefs().edit().putBoolean(Contain.BAT_TAT_BAO_PIN_DAY, true).commit();
        send(Phone.battery(100, BatteryManager.BATTERY_STATUS_FULL, 300));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(secondUnplug).getState());
        assertTrue(MainActivity.player.isPlaying());
    }

    @Test
    public void unpluggingWithAntiTheftOffSwitchesTheFullBatteryAlarmOffAndSilencesIt() {
        Phone.prefs().edit().putBoolean(Contain.BAT_TAT_BAO_PIN_DAY, true).commit();
        send(Phone.battery(100, BatteryManager.BATTERY_STATUS_FULL, 300));
        // With anti-theft off, unplugging turns the full-battery option off, stops its sound and
        // opens no keypad.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));

        assertFalse(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_PIN_DAY, true));
        assertFalse(shadowOf(MainActivity.v).isVibrating());
        assertNull(MainActivity.player);
        assertNull(shadowOf(notificationManager).getNotification(Contain.ID_NOTI_PINDAY));
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
    }
}
