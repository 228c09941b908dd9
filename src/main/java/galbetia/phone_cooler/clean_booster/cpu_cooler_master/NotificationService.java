/*
 * Watches battery-change broadcasts while the service runs and turns each reading into a
 * temperature string stored under "template" in the "MyPreferences" file. The receiver reads two
 * flags from the same preferences. COOL_DOWN decides whether the stored offset RANDOM is
 * subtracted first. NOTI_ENABLE decides whether a reading above 36.5℃ posts the warning
 * notification, or whether the notification is cancelled and a delayed reset is scheduled. The
 * reset runnable later clears those flags, so the receiver and the runnable share the preferences
 * editor and the handler. The registration in onCreate is matched by the unregistration in
 * onDestroy.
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
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import java.text.DecimalFormat;

/**
 * Runs in the background, watching battery broadcasts. It stores the displayed temperature under
 * "template" and posts or cancels notification Contain.NOTI_CANCEL.
 */
public class NotificationService extends Service {
    /**
     * The service is looked up again before each cancel or notify, so this field only caches it.
     */
    private NotificationManager notificationManager;
    /**
     * Reassigned on every battery broadcast, together with editor. The runnable writes through
     * editor and is posted only from the receiver, so editor is already set when it runs.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Bound to the looper of the thread that creates the service, and the delayed reset runs
     * there.
     */
    Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery
        // state right after registering, not only on the next change.
        registerReceiver(batteryChangedReceiver, intentFilter);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the receiver from outliving the service.
        unregisterReceiver(batteryChangedReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;// tra ve de danh dau khong tat dich vu k confirm dich vu bi khai tu
    }

    BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            sharedPreferences = getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // battery temperature in tenths of a degree Celsius
                int Temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                DecimalFormat df = new DecimalFormat("0.0");
                // An empty or absent COOL_DOWN means no offset: a raw value of 372 is stored as
                // "37.2℃".
                if (sharedPreferences.getString("COOL_DOWN", "").equalsIgnoreCase("")) {
                    editor.putString("template", df.format(Temperature * 0.1) + "℃");
                    editor.commit();
                } else {
                    // Otherwise the RANDOM offset, also in tenths of a degree, is subtracted
                    // first: 372 with RANDOM 10 becomes 362, stored as "36.2℃". The reduced value
                    // also feeds the threshold test below.
                    int temp = sharedPreferences.getInt("RANDOM", 0);
                    Temperature = Temperature - temp;
                    editor.putString("template", df.format(Temperature * 0.1) + "℃");
                    editor.commit();
                }
                if (sharedPreferences.getString("NOTI_ENABLE", "").equalsIgnoreCase("")) {
                    // 365 tenths is 36.5℃. In the example above, 362 does not pass, so any posted
                    // warning is cancelled instead.
                    if (Temperature > 365) {
                        canh_bao_nhiet_do(df.format(Temperature * 0.1) + "℃");
                    } else {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// notification
                        notificationManager.cancel(Contain.NOTI_CANCEL);
                    }
                } else {
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// notification
                    notificationManager.cancel(Contain.NOTI_CANCEL);
                    // 1000 * 60 * 12 is 720000 ms, or twelve minutes. Each broadcast in this state
                    // posts another copy, and the first copy to run removes the others through
                    // removeCallbacks.
                    mHandler.postDelayed(runnable, 1000 * 60 * 12);
                }

            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clearing COOL_DOWN and NOTI_ENABLE returns the receiver to raw readings with
            // warnings on; DAGIAMNHIETDOROI is cleared alongside them.
            editor.putString("COOL_DOWN", "");
            editor.commit();
            editor.putString("NOTI_ENABLE", "");
            editor.commit();
            editor.putString("DAGIAMNHIETDOROI", "");
            editor.commit();
            mHandler.removeCallbacks(runnable);
        }
    };

    /**
     * Builds the warning from the widget layout with temp shown in tv_nhietdo, and tapping
     * layout_noti opens CleanActivity with its parent stack rebuilt. It always uses the ID
     * Contain.NOTI_CANCEL, so repeated warnings replace a single notification, which the
     * receiver's cancel calls remove.
     */
    public void canh_bao_nhiet_do(String temp) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget);
        NotificationCompat.Builder mBuilder =
                (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_lunc)
                        .setContent(remoteViews);
        Intent resultIntent = new Intent(this, CleanActivity.class);
        // The extra carries the literal key name "template", not the temperature text.
        resultIntent.putExtra("nhietdo", "template");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(CleanActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        remoteViews.setOnClickPendingIntent(R.id.layout_noti,
                resultPendingIntent);
        remoteViews.setTextViewText(R.id.tv_nhietdo, temp);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(Contain.NOTI_CANCEL, mBuilder.build());
    }
}
