/*
 * A numeric keypad screen that either sets the password stored under MK_BAOTROM or checks an entry
 * against it. Digit buttons append to the buffer sum and mirror it into editText, buttonx clears
 * it, and ok acts on it. With no stored password, a non-empty entry goes to a confirm dialog that
 * saves it and sets BAT_TAT_BAO_TROM to true. With a password stored, a matching entry sets that
 * flag to false, cancels the Contain.NOTI_BAOTROM notification, stops MainActivity's playback and
 * returns to MainActivity. The checkbox switches the field between masked and plain text, and the
 * banner ad follows the activity lifecycle.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Password_Alarm extends Activity implements View.OnClickListener {
    LinearLayout button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, buttonx, ok;
    EditText editText;
    /**
     * Holds the digits entered so far. Only the keypad cases and the two resets write it, and ok
     * reads this value, not editText's text.
     */
    String sum = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CheckBox checkBox;
    NotificationManager notificationManager;
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        sharedPreferences = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // One editor is kept for the whole activity and reused by both the unlock path and the
        // save dialog.
        editor = sharedPreferences.edit();
        button0 = (LinearLayout) findViewById(R.id.button0);
        button0.setOnClickListener(this);
        button1 = (LinearLayout) findViewById(R.id.button1);
        button1.setOnClickListener(this);
        button2 = (LinearLayout) findViewById(R.id.button2);
        button2.setOnClickListener(this);
        button3 = (LinearLayout) findViewById(R.id.button3);
        button3.setOnClickListener(this);
        button4 = (LinearLayout) findViewById(R.id.button4);
        button4.setOnClickListener(this);
        button5 = (LinearLayout) findViewById(R.id.button5);
        button5.setOnClickListener(this);
        button6 = (LinearLayout) findViewById(R.id.button6);
        button6.setOnClickListener(this);
        button7 = (LinearLayout) findViewById(R.id.button7);
        button7.setOnClickListener(this);
        button8 = (LinearLayout) findViewById(R.id.button8);
        button8.setOnClickListener(this);
        button9 = (LinearLayout) findViewById(R.id.button9);
        button9.setOnClickListener(this);
        buttonx = (LinearLayout) findViewById(R.id.buttonx);
        buttonx.setOnClickListener(this);
        ok = (LinearLayout) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.editText);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the digits with the password transformation; checked shows them
                // as typed.
                if (!isChecked) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each digit case appends one character and rewrites the whole field, so pressing 1 then 2
        // shows "12".
        switch (v.getId()) {
            case R.id.button0:
                sum = sum + "0";
                editText.setText(sum);
                break;
            case R.id.button1:
                sum = sum + "1";
                editText.setText(sum);
                break;
            case R.id.button2:
                sum = sum + "2";
                editText.setText(sum);
                break;
            case R.id.button3:
                sum = sum + "3";
                editText.setText(sum);
                break;
            case R.id.button4:
                sum = sum + "4";
                editText.setText(sum);
                break;
            case R.id.button5:
                sum = sum + "5";
                editText.setText(sum);
                break;
            case R.id.button6:
                sum = sum + "6";
                editText.setText(sum);
                break;
            case R.id.button7:
                sum = sum + "7";
                editText.setText(sum);
                break;
            case R.id.button8:
                sum = sum + "8";
                editText.setText(sum);
                break;
            case R.id.button9:
                sum = sum + "9";
                editText.setText(sum);
                break;
            case R.id.buttonx:
                sum = "";
                editText.setText(sum);
                break;
            case R.id.ok:
                // An empty or absent MK_BAOTROM means no password is set yet, so ok starts the
                // save flow instead of checking.
                if (sharedPreferences.getString("MK_BAOTROM", "").equals("")) {
                    // An empty entry is rejected with the incorrect-password toast rather than
                    // offered for saving.
                    if (!sum.equalsIgnoreCase("")) {
                        savepassword(sum);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.incorrect_password), Toast.LENGTH_LONG).show();
                    }

                } else {
                    // This is an exact, case-sensitive match against the stored string. Any other
                    // entry, including an empty one, shows the toast and leaves the buffer as it
                    // is.
                    if (sharedPreferences.getString("MK_BAOTROM", "").equals(sum)) {
                        // The flag is cleared and committed before the notification and playback
                        // are stopped.
                        editor.putBoolean("BAT_TAT_BAO_TROM", false);
                        editor.commit();
                        // Wrapped so a failure cancelling the unplug alarm does not skip stopping
                        // vibration and sound.
                        try {
                            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// notification
                            notificationManager.cancel(Contain.NOTI_BAOTROM);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (MainActivity.v != null) {
                            MainActivity.v.cancel();
                        }
                        if (MainActivity.player != null) {
                            // The player is stopped, released and set to null only while it is
                            // playing; a player that is not playing is left untouched.
                            if (MainActivity.player.isPlaying()) {
                                MainActivity.player.stop();
                                MainActivity.player.release();
                                MainActivity.player = null;
                            }

                        }

                        // Starting MainActivity and finishing takes this screen off the back stack
                        // after a successful unlock.
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.incorrect_password), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner while the activity is not in the foreground; onResume resumes it and
        // onDestroy destroys it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Asks for confirmation and shows the password in the message. Yes stores the sum field, which
     * is the same value ok passed in, sets BAT_TAT_BAO_TROM to true and closes the screen.
     */
    public void savepassword(String password) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.save_password) + " " + password);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        editor.putString("MK_BAOTROM", sum);
                        editor.commit();
                        editor.putBoolean("BAT_TAT_BAO_TROM", true);
                        editor.commit();
                        Toast.makeText(Password_Alarm.this, getString(R.string.mkdaluu), Toast.LENGTH_SHORT).show();
                        Password_Alarm.this.finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the buffer is cleared, so the next digit starts a new entry while editText
                // keeps its old text until then.
                sum = "";
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}
