/*
 * Only inflates finish_clean_null: unlike FinishClean, it reads no extras and writes no
 * preferences.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by CleanActivity when its scan finds no cache: nothing needed cleaning.
 */
public class FinishCleanNull extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_clean_null);
    }
}
