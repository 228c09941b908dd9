/*
 * Robolectric tests for the anti-theft keypad. The first OK with digits typed and no password
 * stored asks to confirm, then saves those digits and arms anti-theft. Later OKs compare the typed
 * digits with the stored password: a match disarms and silences the alarm the service left in
 * MainActivity's static player and vibrator, and a mismatch shows a toast. Tests seed prefs and
 * alarm state, open the keypad and press buttons by id in order.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordAlarmTest {
    private Password_Alarm keypad;

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private void open() {
        // setup() takes the keypad to resumed, so its buttons are live when open() returns.
        keypad = Robolectric.buildActivity(Password_Alarm.class).setup().get();
    }

    /**
     * Clicks run in the order given, so the digits are typed just as listed.
     */
    private void press(int... ids) {
        for (int id : ids) {
            keypad.findViewById(id).performClick();
        }
    }

    @Test
    public void theFirstOkSavesTheTypedDigitsAsThePasswordAndArmsAntiTheft() {
        open();
        press(R.id.button1, R.id.button9, R.id.button0, R.id.ok);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the end of the confirm message is checked: it closes with a space and the typed
        // digits.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" 190"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Time passes so work posted by the positive button settles before the prefs are read.
        Phone.pass(100);
        assertEquals("190", Phone.prefs().getString(Contain.MK_BAOTROM, ""));
        assertTrue(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_TROM, false));
        assertTrue(keypad.isFinishing());
    }

    @Test
    public void theRightDigitsDisarmAndSilenceTheAlarm() {
        Phone.prefs().edit().putString(Contain.MK_BAOTROM, "2468").putBoolean(Contain.BAT_TAT_BAO_TROM, true).commit();
        // The alarm is staged in MainActivity's static fields as a raised one would be: a
        // vibration looping from index 0 and a playing sound.
        MainActivity.v = (Vibrator) Phone.app().getSystemService(Context.VIBRATOR_SERVICE);
        MainActivity.v.vibrate(new long[]{0, 1000, 500}, 0);
        MediaPlayer alarm = MediaPlayer.create(Phone.app(), R.raw.song8);
        alarm.start();
        MainActivity.player = alarm;
        NotificationManager notificationManager = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Contain.NOTI_BAOTROM, new Notification());
        open();

        press(R.id.button2, R.id.button4, R.id.button6, R.id.button8, R.id.ok);
        assertFalse(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_TROM, true));
        assertFalse(shadowOf(MainActivity.v).isVibrating());
        assertFalse(alarm.isPlaying());
        assertNull(MainActivity.player);
        assertNull(shadowOf(notificationManager).getNotification(Contain.NOTI_BAOTROM));
        assertEquals(MainActivity.class.getName(),
                shadowOf(keypad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(keypad.isFinishing());
    }

    @Test
    public void wrongOrEmptyDigitsShowTheIncorrectPasswordMessage() {
        open();
        press(R.id.ok);
        // With nothing typed and no password stored, OK rejects instead of offering an empty
        // password.
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // The password is stored after the keypad is open and is still checked, so OK reads it at
        // the press, not at create.
        Phone.prefs().edit().putString(Contain.MK_BAOTROM, "2468").putBoolean(Contain.BAT_TAT_BAO_TROM, true).commit();
        // The new toast has the same text as the last one, so the old one is cleared to prove
        // another came.
        ShadowToast.reset();
        press(R.id.button2, R.id.button4, R.id.button6, R.id.ok);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        // A wrong try leaves anti-theft armed and the keypad open.
        assertTrue(Phone.prefs().getBoolean(Contain.BAT_TAT_BAO_TROM, false));
        assertFalse(keypad.isFinishing());
    }

    @Test
    public void xClearsTheDigitsAndTheCheckboxShowsOrHidesThem() {
        open();
        EditText digits = (EditText) keypad.findViewById(R.id.editText);
        press(R.id.button3, R.id.button5, R.id.button7);
        assertEquals("357", digits.getText().toString());
        // x empties the whole field, not only the last digit.
        press(R.id.buttonx);
        assertEquals("", digits.getText().toString());

        CheckBox show = (CheckBox) keypad.findViewById(R.id.checkBox);
        // Checked shows the digits plain; unchecked masks them again.
        show.performClick();
        assertTrue(digits.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.performClick();
        assertTrue(digits.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
