/*
 * Reads the freed size and unit from the intent and shows them with one decimal. It then writes
 * the cool-down markers and a random temperature drop to shared preferences in one commit.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Shows the cache size CleanActivity freed, sent as the extras "process" and "suffix", and starts
 * the cool-down that NotificationService reads.
 */
public class FinishClean extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_clean);
        float process = getIntent().getFloatExtra("process", 0);
        String suffix = getIntent().getStringExtra("suffix");
        TextView tv_size = (TextView) findViewById(R.id.tv_size);
        // Example: 12.5 and MB are shown as 12.5 MB.
        tv_size.setText(new DecimalFormat("0.0").format(process) + " " + suffix);

        // While COOL_DOWN is set, the stored temperature is lowered by RANDOM tenths of a degree
        // (1.0 to 3.0 ℃); while NOTI_ENABLE is set, no alert is posted and NotificationService
        // clears both 12 minutes later.
        SharedPreferences.Editor editor = getSharedPreferences(Contain.MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(Contain.COOL_DOWN, Contain.COOL_DOWN);
        editor.putString(Contain.NOTI_ENABLE, Contain.NOTI_ENABLE);
        // nextInt(21) gives 0 to 20, so the stored value lies between 10 and 30 inclusive.
        editor.putInt(Contain.RANDOM, 10 + new Random().nextInt(21));
        // commit writes synchronously, so all three values are stored before onCreate returns.
        editor.commit();
    }
}
