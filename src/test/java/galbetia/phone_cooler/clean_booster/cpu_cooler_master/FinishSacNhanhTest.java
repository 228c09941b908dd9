/*
 * Robolectric tests for the quick-charge result screen: a charging broadcast fills the battery arc
 * and the time-left fields, and each tile switches a real system state and swaps its icon. The
 * tiles cover wifi, bluetooth, ringer, airplane mode, brightness and sync. The alarm options write
 * their flags to the shared prefs and exclude each other. Each test first sets the system state it
 * needs, then builds the screen with open(), then taps views by id and checks both the system
 * value and the icon Phone.icon reads back.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishSacNhanhTest {
    /**
     * Rebuilt by every open(), so a test that opens twice always talks to the newest screen; root
     * is its decor view, which the text and icon helpers search.
     */
    private FinishSacNhanh screen;
    private View root;

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private void open() {
        // setup() runs the activity through create, start and resume, so the tiles have already
        // read the system state when open() returns.
        screen = Robolectric.buildActivity(FinishSacNhanh.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    private void tap(int id) {
        // performClick runs the listener at once, so the very next line sees the switched state.
        screen.findViewById(id).performClick();
    }

    private static int system(String name) {
        // Gives -1 for a setting never written, so an assertion can't pass on a missing value.
        return Settings.System.getInt(Phone.app().getContentResolver(), name, -1);
    }

    @Test
    public void aChargingBroadcastFillsTheArcAndShowsTheTimeLeft() {
        open();
        // Level 40 on a scale of 100 while charging; 300 is the temperature in tenths of a degree.
        Phone.app().sendBroadcast(Phone.battery(40, BatteryManager.BATTERY_STATUS_CHARGING, 300));
        // The receiver runs on the main looper, so time must pass before the views show the
        // broadcast.
        Phone.pass(100);

        assertEquals(40, ((ArcProgress) screen.findViewById(R.id.battery_time)).progress);
        // 60 % of 17100 s, when no charge time is measured yet
        assertEquals("2", Phone.text(root, R.id.tv_gio));
        // The 10260 s left is 2 h with 3060 s over, which is 51 whole minutes.
        assertEquals("51", Phone.text(root, R.id.tv_phut));
    }

    @Test
    public void tilesSwitchTheirSystemStateAndIcon() {
        WifiManager wifi = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
        // Every state is fixed before open() so the icons shown at start are known: wifi and
        // bluetooth off, ringer normal.
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().disable();
        AudioManager audio = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        open();
        assertEquals(R.drawable.wifi_off, Phone.icon(root, R.id.img_wifi));
        assertEquals(R.drawable.bluetooth_off, Phone.icon(root, R.id.img_bluetooth));
        assertEquals(R.drawable.airplane_off, Phone.icon(root, R.id.img_airplane));

        // A tap both switches the platform state and swaps the icon, so each is asserted.
        tap(R.id.ln_wifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_on, Phone.icon(root, R.id.img_wifi));
        tap(R.id.ln_bluetooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.bluetooth_on, Phone.icon(root, R.id.img_bluetooth));

        // The ringer tile steps normal, vibrate, silent and back to normal, one step per tap.
        tap(R.id.ln_ringtone);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.vibrate, Phone.icon(root, R.id.img_ringtone));
        tap(R.id.ln_ringtone);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.silent, Phone.icon(root, R.id.img_ringtone));
        tap(R.id.ln_ringtone);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.nomarl, Phone.icon(root, R.id.img_ringtone));

        tap(R.id.ln_airplane);
        assertEquals(1, system(Settings.System.AIRPLANE_MODE_ON));
        assertEquals(R.drawable.airplane_on, Phone.icon(root, R.id.img_airplane));
        // No other broadcast is sent in this test, so the airplane-mode change is the first one
        // recorded.
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED,
                shadowOf(Phone.app()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void theBrightnessTileCyclesAutoLowHalfAndFull() {
        // Full brightness is stored before the screen opens, so it must start on the 100 icon.
        Settings.System.putInt(Phone.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        open();
        assertEquals(R.drawable.sang100, Phone.icon(root, R.id.img_bright));

        tap(R.id.ln_bright);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.sang_auto, Phone.icon(root, R.id.img_bright));
        // Each row holds the stored brightness out of 255, the percent, and the icon: 26 is 10 %
        // of 255 (25.5) rounded up and 128 is 50 % (127.5) rounded up.
        int[][] steps = {{26, 10, R.drawable.sang10}, {128, 50, R.drawable.sang50}, {255, 100, R.drawable.sang100}};
        for (int[] step : steps) {
            tap(R.id.ln_bright);
            assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
            assertEquals(step[0], system(Settings.System.SCREEN_BRIGHTNESS));
            // The window brightness is the percent over 100, so 50 gives 0.5; the 0.001 allows for
            // float rounding.
            assertEquals(step[1] / 100f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
            assertEquals(step[2], Phone.icon(root, R.id.img_bright));
        }
    }

    @Test
    public void theSyncIconMatchesTheSystemAtStartAndTheTileSwitchesIt() {
        // Sync is switched on first so the start icon must show it on.
        ContentResolver.setMasterSyncAutomatically(true);
        open();
        assertEquals(R.drawable.synchronize_on, Phone.icon(root, R.id.img_syns));

        tap(R.id.ln_syns);
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.synchronize_off, Phone.icon(root, R.id.img_syns));
    }

    @Test
    public void theAlarmOptionsExcludeEachOtherAndAntiTheftAsksForAPasswordFirst() {
        open();
        RadioButton full = (RadioButton) screen.findViewById(R.id.rB_FullAlarm);
        // Choosing the full-battery alarm stores its flag and colours the chosen option.
        full.performClick();
        assertTrue(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_PIN_DAY, false));
        assertEquals(screen.getResources().getColor(R.color.gplus_color_2), full.getCurrentTextColor());

        // With no password stored, anti-theft can't be armed: the keypad opens and this screen
        // finishes.
        tap(R.id.rB_Antheft);
        assertEquals(Password_Alarm.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // With a password stored before a fresh screen, anti-theft arms at once and the
        // full-battery flag is cleared, so only one alarm stays on.
        Phone.prefs().edit().putString(Contain.MK_BAOTROM, "1234").commit();
        open();
        tap(R.id.rB_Antheft);
        assertTrue(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_TROM, false));
        assertFalse(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_PIN_DAY, true));

        tap(R.id.img_setting);
        assertEquals(Settingss.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        open();
        tap(R.id.img_back);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
