/*
 * Watches the battery from a long-lived started service and turns each battery broadcast into
 * notifications and alarms. One receiver handles two actions. A battery change updates the
 * percentage, the temperature text, a charge-rate sample and the remaining-time notification, and
 * sounds the full-battery alarm once each time the level reaches 100%. A power disconnect either
 * raises the unplug alarm or switches off the full-battery setting and silences any alarm. The
 * rate sample times one percentage step and stores it in "MyPreferences", where capnhatgio scales
 * it by the share of charge still missing; MainActivity's static vibrator and player carry the
 * alarm state between broadcasts.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import java.text.DecimalFormat;

/**
 * Background service that keeps one receiver registered for battery changes and power disconnects.
 * It drives the charging-time notification (Contain.NOTI_SAC), the full-battery alarm
 * (Contain.ID_NOTI_PINDAY) and the unplug alarm (Contain.NOTI_BAOTROM).
 */
public class ServiceThoiGianSac extends Service {
    /**
     * Reassigned at the start of every broadcast; tinhgio and capnhatgio read this field, so they
     * depend on the receiver having run at least once.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Battery percentage from the latest battery-changed broadcast; it is shown in the charging
     * notification and selects the case in capnhatgio.
     */
    int mCurrentPower;
    /**
     * Seconds between two consecutive one-percent steps, multiplied by 100, which gives an
     * estimate for a whole 0 to 100 charge; it is persisted as TOTAL_TIME.
     */
    int total_time;
    /**
     * Wall-clock seconds at the first percentage step of a sample; time2 below holds the same for
     * the second step.
     */
    long time1;
    long time2;
    String nhietdo;
    /**
     * Rate-sample readings: pinlv1 is the percentage at the first broadcast of a sample and pinlv3
     * the percentage at the first step above it, while pinlv2 and pinlv4 hold the current reading
     * compared against each. All return to 0 when runnable resets the sample.
     */
    int pinlv1 = 0;
    int pinlv2 = 0;
    int pinlv3 = 0;
    int pinlv4 = 0;
    /**
     * dem counts broadcasts since the last reset, and dem1 and dem2 count broadcasts that pass
     * each step test, so only the first pass of each test records a value.
     */
    int dem = 0;
    int dem1 = 0;
    int dem2 = 0;
    /**
     * Created with the service on the main thread, so runnable runs on the same thread that
     * delivers this receiver's broadcasts, and the counters are never touched from two threads.
     */
    Handler mHandler = new Handler();
    NotificationManager notificationManager;
    private WifiManager wifiManager=null;
    /**
     * Kept as one field so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both fields are refreshed on each broadcast, and the helper methods reached later in
            // this call read the same instance.
            sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            editor = sharedPreferences.edit();
            wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // Any other action reaching here is a power disconnect, the only other action in the
            // filter built in onCreate.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                int temp = intent.getIntExtra("temperature", 0);
                // Integer percentage, truncated: level 57 with scale 100 gives 57, and level 119
                // with scale 200 gives 59. A missing scale counts as 100.
                mCurrentPower = level * 100 / scale;
                // Read now but used only at the end, by setStatus, to decide whether the
                // remaining-time notification is shown or removed.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                if(mCurrentPower==100)
                {
                    // A value of 0 means the alarm has not yet been handled for this stay at 100%.
                    // After the alarm fires it is set to 1, so later broadcasts at 100% skip it
                    // until a reading below 100 clears it.
                    int bientam = sharedPreferences.getInt("bientam", 0);
                    if(bientam==0) {
                        boolean is_abled_baopin = sharedPreferences.getBoolean("BAT_TAT_BAO_PIN_DAY", false);
                        // With the setting off, the else branch runs instead and bientam stays 0,
                        // so the cleanup below repeats on every broadcast while the level is 100.
                        if(is_abled_baopin==true) {
                            editor.putInt("bientam", 1);
                            editor.commit();

                            //khởi tạo vibrator
                            if(sharedPreferences.getBoolean("RUNG",true)==true) {
                                MainActivity.v=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                // Pattern in milliseconds: wait 0, vibrate 1000, pause 500.
                                long []scheme= {0,1000,500};
                                // Repeat index 0 loops the whole pattern until
                                // MainActivity.v.cancel() is called in one of the cleanup
                                // branches.
                                MainActivity.v.vibrate(scheme,0);
                            }

                            if(sharedPreferences.getBoolean("MUSIC",true)==true) {
                                // A sound still looping from an earlier alarm is released first,
                                // else it plays on with no reference left to stop it.
                                if (MainActivity.player != null) {
                                    MainActivity.player.release();
                                }
                                // The looping sound keeps playing until a cleanup branch stops it
                                // or a later alarm releases it.
                                MainActivity.player = MediaPlayer.create(context, R.raw.song2);
                                MainActivity.player.setVolume(1.0f, 1.0f);
                                MainActivity.player.setLooping(true); //set khi vùa gọi đến liên tục nhạc chạy
                                MainActivity.player.start();
                            }
                            notificationManager =
                                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context)
                                            .setSmallIcon(R.drawable.alarm)
                                            .setContentTitle(context.getResources().getString(R.string.app_name))
                                            .setContentText(context.getResources().getString(R.string.disable));

                            sharedPreferences = context.getSharedPreferences("MyPreferences", MODE_PRIVATE);

                            // Creates an explicit intent for an Activity in your app
                            Intent resultIntent = new Intent(context, MainActivity.class);
                            // MainActivity receives the TATCANHBAO extra. NEW_TASK together with
                            // CLEAR_TASK starts it as the root of a fresh task and drops the
                            // activities already in that task.
                            resultIntent.putExtra("TATCANHBAO","TATCANHBAO");
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // With request code 0 and FLAG_UPDATE_CURRENT, a matching
                            // PendingIntent that already exists is reused and its extras are
                            // replaced.
                            PendingIntent resultPendingIntent =
                                    PendingIntent.getActivity(context, 0, resultIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                            // Ongoing, so the user cannot swipe it away; it stays until
                            // cancel(Contain.ID_NOTI_PINDAY) runs.
                            mBuilder.setOngoing(true);
                            mBuilder.setContentIntent(resultPendingIntent);
                            // The default notification sound plays once, when the notification is
                            // posted, separately from the looping raw sound.
                            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(alarmSound);
                            // The id must match the cancel calls that stop this alarm.
                            notificationManager.notify(Contain.ID_NOTI_PINDAY, mBuilder.build());
                        }
                        else {
                            try {
                                // The cancel is wrapped so a failure here does not skip stopping
                                // the vibration and the sound below.
                                notificationManager =
                                        (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                                notificationManager.cancel(Contain.ID_NOTI_PINDAY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //tắt vibrator
                            if (MainActivity.v != null)
                                MainActivity.v.cancel();

                            //tắt media player
                            if (MainActivity.player != null && MainActivity.player.isPlaying() == true) {
                                // The player is stopped and dropped only while it is playing; a
                                // paused or finished player stays referenced until the next alarm
                                // releases it.
                                MainActivity.player.stop();
                                MainActivity.player.release();
                                MainActivity.player = null;
                            }


                        }
                    }
                }
                else
                {
                    // Any reading below 100 re-arms the alarm: a drop to 99% followed by a
                    // recharge to 100% fires it again.
                    editor.putInt("bientam",0);
                    editor.commit();
                }
                DecimalFormat df = new DecimalFormat("0.0");
                // Battery temperature arrives in tenths of a degree Celsius, and the stored RANDOM
                // value is subtracted in the same unit. For example, 312 with RANDOM 0 becomes
                // 31.2 after scaling and is shown as "31.2℃".
                temp = temp - sharedPreferences.getInt("RANDOM",0);
                nhietdo = df.format(temp * 0.10) + "\u2103";
                // Rate sample, for example: the first broadcast at 40% sets pinlv1 to 40. At 41%
                // the first step sets pinlv3 to 41 and time1 to T. At 42% the second step sets
                // time2 to T+90 and stores TOTAL_TIME as 9000.
                dem++;
                if (dem == 1)
                    pinlv1 = level * 100 / scale;
                pinlv2 = level * 100 / scale;
                // The test passes while the level sits exactly one above the starting reading;
                // later broadcasts at that level only raise dem1.
                if (pinlv2 - pinlv1 == 1) {
                    dem1++;
                    if (dem1 == 1) {
                        pinlv3 = level * 100 / scale;
                        time1 = System.currentTimeMillis() / 1000;
                    }
                }
                pinlv4 = level * 100 / scale;
                // Compared against pinlv3, which holds 0 until the first step is recorded, so this
                // test passes only one point above the step reading or, before any step, at a 1%
                // reading.
                if (pinlv4 - pinlv3 == 1) {
                    dem2++;
                    if (dem2 == 1) {
                        time2 = System.currentTimeMillis() / 1000;
                        // The cast applies to the difference in seconds, and the multiplication by
                        // 100 happens after it: 90 seconds for one percent gives 9000 seconds for
                        // a full charge.
                        total_time = (int) (time2 - time1) * 100;
                        editor.putInt("TOTAL_TIME",  total_time);
                        editor.commit();
                        // Resetting 5 seconds later means the next broadcast starts a new sample
                        // at dem 1, so TOTAL_TIME is measured again on every second step.
                        mHandler.postDelayed(runnable, 5000);

                    }
                }
                // Runs after the temperature and TOTAL_TIME updates, so the charging notification
                // posted from here shows the values from this same broadcast.
                setStatus(status);
            }
            else
            {
                // The unplug alarm is off unless this key has been set true.
                boolean is_abled_baotrom = sharedPreferences.getBoolean("BAT_TAT_BAO_TROM", false);
                if (is_abled_baotrom == true) {
                    // The custom noti_baotrom layout is used; a tap on its layout_noti view opens
                    // Password_Alarm.
                    RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.noti_baotrom);
                    android.support.v7.app.NotificationCompat.Builder mBuilder =
                            (android.support.v7.app.NotificationCompat.Builder) new android.support.v7.app.NotificationCompat.Builder(context)
                                    .setSmallIcon(R.drawable.alarm)
                                    .setContent(remoteViews);
                    // The notification stays after a tap, so only a later cancel or another notify
                    // with this id removes it.
                    mBuilder.setAutoCancel(false);

                    Intent resultIntent = new Intent(context, Password_Alarm.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Places MainActivity's declared parent chain beneath Password_Alarm, so
                    // leaving it through Back goes through MainActivity.
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // BaoTrom uses the same id, so either one replaces the other.
                    notificationManager.notify(Contain.NOTI_BAOTROM, mBuilder.build());
                    if(sharedPreferences.getBoolean("MUSIC",true)==true) {
                        // A sound still looping from an earlier alarm is released first, else it
                        // plays on with no reference left to stop it.
                        if (MainActivity.player != null) {
                            MainActivity.player.release();
                        }
                        // song8 replaces any sound already playing and loops until a cleanup
                        // branch stops it.
                        MainActivity.player = MediaPlayer.create(context, R.raw.song8);
                        MainActivity.player.setVolume(1.0f, 1.0f);
                        MainActivity.player.setLooping(true); //set khi vùa gọi đến liên tục nhạc chạy
                        MainActivity.player.start();
                    }
                    // Password_Alarm is also opened at once rather than waiting for a tap;
                    // NEW_TASK is required to start an activity from a non-activity context such
                    // as this one.
                    Intent i = new Intent(context,Password_Alarm.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    } else {
                    // With the unplug alarm off, each disconnect also switches the full-battery
                    // alarm off, so it stays silent until that setting is turned on again.
                    editor.putBoolean("BAT_TAT_BAO_PIN_DAY",false);
                    editor.commit();

                    try {
                        notificationManager =
                                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                        notificationManager.cancel(Contain.ID_NOTI_PINDAY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //tắt vibrator
                    if (MainActivity.v != null)
                        MainActivity.v.cancel();

                    //tắt media player
                    if (MainActivity.player != null && MainActivity.player.isPlaying() == true) {
                        MainActivity.player.stop();
                        MainActivity.player.release();
                        MainActivity.player = null;
                    }
                }
            }
        }
    };
    /**
     * Clears every rate-sample counter and reading so the receiver treats its next broadcast as
     * the first of a new sample.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            dem = 0;
            dem2 = 0;
            dem1 = 0;
            time1 = 0;
            time2 = 0;
            pinlv1 = 0;
            pinlv2 = 0;
            pinlv3 = 0;
            pinlv4 = 0;
            // Also drops any other pending post of this runnable, so a single reset follows
            // however many were queued.
            mHandler.removeCallbacks(runnable);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Exactly two actions are subscribed; the receiver tells them apart by checking for
        // ACTION_BATTERY_CHANGED.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is sticky, so registration also delivers the current battery
        // state right away and the receiver runs once without waiting for a change.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; it uses the same receiver instance.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // If the system kills the service, it recreates it, and onCreate registers the receiver
        // again; the intent is ignored, so a null intent on restart causes no harm.
        return START_STICKY;
    }

    /**
     * Takes a duration in seconds and splits it into whole hours and the leftover whole minutes;
     * seconds are dropped. It posts nothing when CAIDAT_HIEN_THITHOI_GIAN_SAC is false, which
     * defaults to true.
     */
    void tinhgio(int tongthoigion) {
        if (sharedPreferences.getBoolean("CAIDAT_HIEN_THITHOI_GIAN_SAC", true) == true) {
            // For 8050 seconds: 8050 / 3600 is 2 hours, and (8050 % 3600) / 60 is 850 / 60, which
            // is 14 minutes.
            int gio = tongthoigion / 3600;
            int phut = (tongthoigion % 3600) / 60;
            ThoiGianSac(String.valueOf(gio), String.valueOf(phut), String.valueOf(mCurrentPower), nhietdo);
        }
    }

    /**
     * Remaining time is TOTAL_TIME times (100 - percent) / 100, with 16100 seconds used when
     * nothing has been measured yet. For example, at 50% with the default, 16100 * 50 / 100 = 8050
     * seconds, which is 2 h 14 min. A value outside 0 to 100 matches no case, and nothing is
     * posted.
     */
    void capnhatgio(int phantrampin) {
        switch (phantrampin) {
            case 0: {
                // At 0% the whole estimated charge time remains, so TOTAL_TIME is passed on
                // unscaled.
                int time100 = sharedPreferences.getInt("TOTAL_TIME", 16100);
                tinhgio(time100);
                break;
            }
            case 1: {
                // The product is taken in int before dividing, so the result is truncated to whole
                // seconds: 16100 * 99 / 100 gives 15939.
                int time99 = (sharedPreferences.getInt("TOTAL_TIME", 16100) * 99) / 100;

                tinhgio(time99);
                break;
            }
            case 2: {
                int time98 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 98 / 100;
                tinhgio(time98);
                break;
            }
            case 3: {
                int time97 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 97 / 100;
                tinhgio(time97);
                break;
            }
            case 4: {
                int time96 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 96 / 100;
                tinhgio(time96);
                break;
            }
            case 5: {
                int time95 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 95 / 100;
                tinhgio(time95);
                break;
            }
            case 6: {
                int time94 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 94 / 100;
                tinhgio(time94);
                break;
            }
            case 7: {
                int time93 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 93 / 100;
                tinhgio(time93);
                break;
            }
            case 8: {
                int time92 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 92 / 100;
                tinhgio(time92);
                break;
            }
            case 9: {
                int time91 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 91 / 100;
                tinhgio(time91);
                break;
            }
            case 10: {
                int time90 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 90 / 100;
                tinhgio(time90);
                break;
            }
            case 11: {
                int time89 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 89 / 100;
                tinhgio(time89);
                break;
            }
            case 12: {
                int time88 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 88 / 100;
                tinhgio(time88);
                break;
            }
            case 13: {
                int time87 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 87 / 100;
                tinhgio(time87);
                break;
            }
            case 14: {
                int time86 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 86 / 100;
                tinhgio(time86);
                break;
            }
            case 15: {
                int time85 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 85 / 100;
                tinhgio(time85);
                break;
            }
            case 16: {
                int time84 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 84 / 100;
                tinhgio(time84);
                break;
            }
            case 17: {
                int time83 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 83 / 100;
                tinhgio(time83);
                break;
            }
            case 18: {
                int time82 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 82 / 100;
                tinhgio(time82);
                break;
            }
            case 19: {
                int time81 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 81 / 100;
                tinhgio(time81);
                break;
            }
            case 20: {
                int time80 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 80 / 100;
                tinhgio(time80);
                break;
            }
            case 21: {
                int time79 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 79 / 100;
                tinhgio(time79);
                break;
            }
            case 22: {
                int time78 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 78 / 100;
                tinhgio(time78);
                break;
            }
            case 23: {
                int time77 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 77 / 100;
                tinhgio(time77);
                break;
            }
            case 24: {
                int time76 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 76 / 100;
                tinhgio(time76);
                break;
            }
            case 25: {
                int time75 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 75 / 100;
                tinhgio(time75);
                break;
            }
            case 26: {
                int time74 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 74 / 100;
                tinhgio(time74);
                break;
            }
            case 27: {
                int time73 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 73 / 100;
                tinhgio(time73);
                break;
            }
            case 28: {
                int time72 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 72 / 100;
                tinhgio(time72);
                break;
            }
            case 29: {
                int time71 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 71 / 100;
                tinhgio(time71);
                break;
            }
            case 30: {
                int time70 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 70 / 100;
                tinhgio(time70);
                break;
            }
            case 31: {
                int time69 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 69 / 100;
                tinhgio(time69);
                break;
            }
            case 32: {
                int time68 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 68 / 100;
                tinhgio(time68);
                break;
            }
            case 33: {
                int time67 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 67 / 100;
                tinhgio(time67);
                break;
            }
            case 34: {
                int time66 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 66 / 100;
                tinhgio(time66);
                break;
            }
            case 35: {
                int time65 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 65 / 100;
                tinhgio(time65);
                break;
            }
            case 36: {
                int time64 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 64 / 100;
                tinhgio(time64);
                break;
            }
            case 37: {
                int time63 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 63 / 100;
                tinhgio(time63);
                break;
            }
            case 38: {
                int time62 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 62 / 100;
                tinhgio(time62);
                break;
            }
            case 39: {
                int time61 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 61 / 100;
                tinhgio(time61);
                break;
            }
            case 40: {
                int time60 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 60 / 100;
                tinhgio(time60);
                break;
            }
            case 41: {
                int time59 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 59 / 100;
                tinhgio(time59);
                break;
            }
            case 42: {
                int time58 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 58 / 100;
                tinhgio(time58);
                break;
            }
            case 43: {
                int time57 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 57 / 100;
                tinhgio(time57);
                break;
            }
            case 44: {
                int time56 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 56 / 100;
                tinhgio(time56);
                break;
            }
            case 45: {
                int time55 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 55 / 100;
                tinhgio(time55);
                break;
            }
            case 46: {
                int time54 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 54 / 100;
                tinhgio(time54);
                break;
            }
            case 47: {
                int time53 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 53 / 100;
                tinhgio(time53);
                break;
            }
            case 48: {
                int time52 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 52 / 100;
                tinhgio(time52);
                break;
            }
            case 49: {
                int time51 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 51 / 100;
                tinhgio(time51);
                break;
            }
            case 50: {
                int time50 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 50 / 100;
                tinhgio(time50);
                break;
            }
            case 51: {
                int time49 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 49 / 100;
                tinhgio(time49);
                break;
            }
            case 52: {
                int time48 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 48 / 100;
                tinhgio(time48);
                break;
            }
            case 53: {
                int time47 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 47 / 100;
                tinhgio(time47);
                break;
            }
            case 54: {
                int time46 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 46 / 100;
                tinhgio(time46);
                break;
            }
            case 55: {
                int time45 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 45 / 100;
                tinhgio(time45);
                break;
            }
            case 56: {
                int time44 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 44 / 100;
                tinhgio(time44);
                break;
            }
            case 57: {
                int time43 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 43 / 100;
                tinhgio(time43);
                break;
            }
            case 58: {
                int time42 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 42 / 100;
                tinhgio(time42);
                break;
            }
            case 59: {
                int time41 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 41 / 100;
                tinhgio(time41);
                break;
            }
            case 60: {
                int time40 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 40 / 100;
                tinhgio(time40);
                break;
            }
            case 61: {
                int time39 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 39 / 100;
                tinhgio(time39);
                break;
            }
            case 62: {
                int time38 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 38 / 100;
                tinhgio(time38);
                break;
            }
            case 63: {
                int time37 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 37 / 100;
                tinhgio(time37);
                break;
            }
            case 64: {
                int time36 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 36 / 100;
                tinhgio(time36);
                break;
            }
            case 65: {
                int time35 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 35 / 100;
                tinhgio(time35);
                break;
            }
            case 66: {
                int time34 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 34 / 100;
                tinhgio(time34);
                break;
            }
            case 67: {
                int time33 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 33 / 100;
                tinhgio(time33);
                break;
            }
            case 68: {
                int time32 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 32 / 100;
                tinhgio(time32);
                break;
            }
            case 69: {
                int time31 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 31 / 100;
                tinhgio(time31);
                break;
            }
            case 70: {
                int time30 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 30 / 100;
                tinhgio(time30);
                break;
            }
            case 71: {
                int time29 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 29 / 100;
                tinhgio(time29);
                break;
            }
            case 72: {
                int time28 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 28 / 100;
                tinhgio(time28);
                break;
            }
            case 73: {
                int time27 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 27 / 100;
                tinhgio(time27);
                break;
            }
            case 74: {
                int time26 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 26 / 100;
                tinhgio(time26);
                break;
            }
            case 75: {
                int time25 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 25 / 100;
                tinhgio(time25);
                break;
            }
            case 76: {
                int time24 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 24 / 100;
                tinhgio(time24);
                break;
            }
            case 77: {
                int time23 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 23 / 100;
                tinhgio(time23);
                break;
            }
            case 78: {
                int time22 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 22 / 100;
                tinhgio(time22);
                break;
            }
            case 79: {
                int time21 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 21 / 100;
                tinhgio(time21);
                break;
            }
            case 80: {
                int time20 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 20 / 100;
                tinhgio(time20);
                break;
            }
            case 81: {
                int time19 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 19 / 100;
                tinhgio(time19);
                break;
            }
            case 82: {
                int time18 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 18 / 100;
                tinhgio(time18);
                break;
            }
            case 83: {
                int time17 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 17 / 100;
                tinhgio(time17);
                break;
            }
            case 84: {
                int time16 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 16 / 100;
                tinhgio(time16);
                break;
            }
            case 85: {
                int time15 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 15 / 100;
                tinhgio(time15);
                break;
            }
            case 86: {
                int time14 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 14 / 100;
                tinhgio(time14);
                break;
            }
            case 87: {
                int time13 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 13 / 100;
                tinhgio(time13);
                break;
            }
            case 88: {
                int time12 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 12 / 100;
                tinhgio(time12);
                break;
            }
            case 89: {
                int time11 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 11 / 100;
                tinhgio(time11);
                break;
            }
            case 90: {
                int time10 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 10 / 100;
                tinhgio(time10);
                break;
            }
            case 91: {
                int time9 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 9 / 100;
                tinhgio(time9);
                break;
            }
            case 92: {
                int time8 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 8 / 100;
                tinhgio(time8);
                break;
            }
            case 93: {
                int time7 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 7 / 100;
                tinhgio(time7);
                break;
            }
            case 94: {
                int time6 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 6 / 100;
                tinhgio(time6);
                break;
            }
            case 95: {
                int time5 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 5 / 100;
                tinhgio(time5);
                break;
            }
            case 96: {
                int time4 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 4 / 100;
                tinhgio(time4);
                break;
            }
            case 97: {
                int time3 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 3 / 100;
                tinhgio(time3);
                break;
            }
            case 98: {
                int time2 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 2 / 100;
                tinhgio(time2);
                break;
            }
            case 99: {
                int time1 = sharedPreferences.getInt("TOTAL_TIME", 16100) * 1 / 100;
                tinhgio(time1);
                break;
            }
            // A full battery shows 0 hours and 0 minutes instead of reading TOTAL_TIME.
            case 100: {
                tinhgio(0);
                break;
            }
        }
    }

    /**
     * Maps the battery status extra to the charging notification: it is refreshed while charging
     * and removed when discharging or not charging. For any other status, such as full or unknown,
     * the last posted notification is left unchanged.
     */
    public void setStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                // Uses mCurrentPower from the same broadcast, so the remaining time is scaled by
                // this reading.
                capnhatgio(mCurrentPower);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    // Cancelling an id that is not currently shown has no effect, so repeated
                    // discharging broadcasts do no harm.
                    notificationManager.cancel(Contain.NOTI_SAC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    notificationManager.cancel(Contain.NOTI_SAC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void ThoiGianSac(String gio, String phut, String phantrampin, String nhietdo) {
        // The four text views are filled from the arguments below; the layout itself holds no data
        // between calls.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        android.support.v7.app.NotificationCompat.Builder mBuilder =
                (android.support.v7.app.NotificationCompat.Builder) new android.support.v7.app.NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.charger_)
                        .setContent(remoteViews);
        // A tap opens MainActivity and removes the notification, and the next charging broadcast
        // posts it again.
        mBuilder.setAutoCancel(true);

        Intent resultIntent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT lets each refresh reuse one PendingIntent
        // instead of creating a new one every broadcast.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
        remoteViews.setTextViewText(R.id.tv_gio, gio);
        remoteViews.setTextViewText(R.id.tv_phut, phut);
        // The percentage arrives without its sign, so "%" is appended here; the other values are
        // shown as passed.
        remoteViews.setTextViewText(R.id.tv_phantram, phantrampin + "%");
        remoteViews.setTextViewText(R.id.tv_nhietdo, nhietdo);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the fixed NOTI_SAC id replaces the previous charging notification, so one
        // at most is shown, and setStatus cancels that same id.
        notificationManager.notify(Contain.NOTI_SAC, mBuilder.build());
    }

    /**
     * Posts the unplug notification under Contain.NOTI_BAOTROM, the same id the receiver uses, so
     * the two replace each other. It is not auto-cancelled, and tapping opens Password_Alarm.
     */
    public void BaoTrom() {
        // It reuses the charging layout_notification layout but fills none of its text views,
        // unlike the receiver's unplug notification, which uses noti_baotrom.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        android.support.v7.app.NotificationCompat.Builder mBuilder =
                (android.support.v7.app.NotificationCompat.Builder) new android.support.v7.app.NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.charger_)
                        .setContent(remoteViews);
        mBuilder.setAutoCancel(false);

        Intent resultIntent = new Intent(this, Password_Alarm.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Shares request code 0 and FLAG_UPDATE_CURRENT with the other stack-built PendingIntents
        // here; they still differ by their target activity.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Contain.NOTI_BAOTROM, mBuilder.build());
    }
}
