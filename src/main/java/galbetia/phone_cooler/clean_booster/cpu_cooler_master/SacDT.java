/*
 * On each broadcast it receives, launches SacDcCam unless SACNHANH in MyPreferences is false; an
 * absent flag counts as true.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SacDT extends BroadcastReceiver {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.getBoolean("SACNHANH", true)) {
            Intent i = new Intent(context, SacDcCam.class);
            // This flag is needed to start an activity from the receiver's non-activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
