/*
 * Robolectric tests for the main screen: the stored temperature is shown as text, and the running
 * processes become a list of user apps with their CPU share. That list is filled into
 * CleanActivity's static list and shown in the recycler view. The test seeds installed packages
 * and fake running processes, builds the activity, then lets time pass so the list is built on the
 * main looper. The buttons are checked by the activity each starts.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, long pid) {
        // Takes a long so ProcessHandle.current().pid() can be passed as is; the cast keeps the
        // pids used here, Integer.MAX_VALUE included, unchanged.
        return new ActivityManager.RunningAppProcessInfo(name, (int) pid, null);
    }

    @Test
    public void showsTheStoredTemperatureAndTheRunningAppsWithTheirCpuShare() {
        // The temperature string is stored ready-formatted and shown as it stands.
        Phone.prefs().edit().putString(Contain.template, "37.2℃").commit();
        Phone.install("com.example.busy", "Busy", false, 0);
        Phone.install("com.example.idle", "Idle", false, 0);
        Phone.install("com.example.system", "System", true, 0);
        ActivityManager activityManager = (ActivityManager) Phone.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Of the five processes only Busy and Idle may be listed: System carries the system flag,
        // the app's own package is left out and com.example.not_installed has no installed
        // package.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process("com.example.busy", ProcessHandle.current().pid()),
                // no such process: its stat can't be read, so it has used no CPU time
                process("com.example.idle:remote", Integer.MAX_VALUE),
                process("com.example.system", ProcessHandle.current().pid()),
                process(Phone.app().getPackageName(), ProcessHandle.current().pid()),
                process("com.example.not_installed", ProcessHandle.current().pid())));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the list be built before the assertions read it.
        Phone.pass(100);

        assertEquals("37.2℃", Phone.text(main.getWindow().getDecorView(), R.id.tv_template));
        // The list is static, so the main screen fills the same list CleanActivity holds.
        assertEquals(2, CleanActivity.list.size());
        assertEquals("Busy", CleanActivity.list.get(0).getName());
        // Busy is the only listed app whose CPU time can be read, so it holds all of the share.
        assertEquals(100f, CleanActivity.list.get(0).getPerApp(), 0.001f);
        // The :remote suffix is dropped, so the process is matched to the package
        // com.example.idle.
        assertEquals("com.example.idle", CleanActivity.list.get(1).getPackageName());
        assertEquals(0f, CleanActivity.list.get(1).getPerApp(), 0.001f);
        RecyclerView recyclerView = (RecyclerView) main.findViewById(R.id.recyclerView);
        assertEquals("Busy", Phone.text(recyclerView.getChildAt(0), R.id.txtTitle));
        // The share is shown with one decimal and a percent sign.
        assertEquals("0.0%", Phone.text(recyclerView.getChildAt(1), R.id.txtPerCPU2));
    }

    @Test
    public void buttonOpensTheCoolerAndIconTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_cool).performClick();
        assertEquals(CleanActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.img_setting).performClick();
        assertEquals(Settingss.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
