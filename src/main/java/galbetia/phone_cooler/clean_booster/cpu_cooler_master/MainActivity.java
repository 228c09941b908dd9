/*
 * onCreate first silences the alarm if asked to, wires the cool and settings buttons, and then
 * builds the running-app list. It stores that list in the static CleanActivity.list and shows it
 * through AdapterCPU. The temperature text is read from preferences in onResume, so a value
 * written while another screen was in front shows on return. The static player and vibrator are
 * shared with other screens and services, so any of them may stop or clear them; hence the null
 * checks.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the temperature NotificationService stored, the running apps with their CPU share,
 * and the ways to the cooler and the settings. Started with the extra TATCANHBAO, by the
 * full-battery notification, it switches the ringing alarm off.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The alarm sound and vibration that Splash, CleanActivity, Password_Alarm and
     * ServiceThoiGianSac share.
     */
    public static MediaPlayer player;
    public static Vibrator v;

    TextView tv_template;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences(Contain.MyPREFERENCES, MODE_PRIVATE);
        // Only the presence of the extra matters, not its value.
        if (getIntent().hasExtra(Contain.TATCANHBAO)) {
            tatCanhBao();
        }
        tv_template = (TextView) findViewById(R.id.tv_template);
        findViewById(R.id.btn_cool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CleanActivity.class));
            }
        });
        findViewById(R.id.img_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Settingss.class));
            }
        });

        // The same list object goes into CleanActivity.list and into the adapter, so a change made
        // through either one is seen by both.
        CleanActivity.list = runningApps();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterCPU(CleanActivity.list));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows empty text until a temperature has been stored.
        tv_template.setText(sharedPreferences.getString(Contain.template, ""));
    }

    /**
     * Silences the full-battery alarm the way ServiceThoiGianSac's alarm-off paths do.
     */
    private void tatCanhBao() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancel on an id that is not showing has no effect.
        notificationManager.cancel(Contain.ID_NOTI_PINDAY);
        if (v != null) {
            v.cancel();
        }
        // After release the player can't be used again, so the shared field is cleared for later
        // null checks.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * One item per running process of an app other than this one and the system's, as
     * CleanActivity's kill loop picks them. Each one's share is its part, in percent, of the CPU
     * time all of them have used.
     */
    private List<ItemCache> runningApps() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        long total = 0;
        // A null result is treated as no running apps.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process name is its package's name, with ":name" after it for a second process.
                String packageName = process.processName.split(":")[0];
                // Example: com.example.app:remote gives com.example.app. This app's own processes
                // are skipped.
                if (packageName.equals(getPackageName())) continue;
                try {
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    // FLAG_SYSTEM is the lowest bit, so comparing with 1 tests it, and system apps
                    // are left out.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                    // A process whose stat file can't be read still gets a row, with 0 time.
                    long time = cpuTime(process.pid);
                    apps.add(info);
                    times.add(time);
                    total += time;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        List<ItemCache> items = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            ApplicationInfo info = apps.get(i);
            // Example: times of 30, 10 and 60 ticks give 30, 10 and 60 percent. A total of 0 gives
            // every share 0 instead of NaN.
            float perApp = total == 0 ? 0 : times.get(i) * 100f / total;
            items.add(new ItemCache(pm.getApplicationLabel(info).toString(), info.packageName, perApp,
                    pm.getApplicationIcon(info)));
        }
        return items;
    }

    /**
     * utime + stime, the 14th and 15th fields of /proc/[pid]/stat, or 0 when it can't be read. The
     * fields are counted after the command name, which is in brackets and may hold spaces.
     */
    static long cpuTime(int pid) {
        // try-with-resources closes the reader on every path.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String stat = reader.readLine();
            // Cutting after the last ')' and the space after it leaves the state, field 3, at
            // index 0, so field 14 is index 11 and field 15 is index 12.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
