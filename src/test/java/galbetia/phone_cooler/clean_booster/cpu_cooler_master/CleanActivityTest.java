/*
 * Robolectric tests that run CleanActivity through scanning, cleaning and navigation against apps
 * installed through Phone, and that check FinishClean and StorageUtil directly. setUp calls
 * Phone.setUp before every test. scanned builds and sets up the activity, then calls
 * Phone.pass(100) before any assertion reads the scan's results. The expected sizes follow
 * CleanerService's rule of keeping only caches above 0 and StorageUtil's 1024 steps.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.FreeingPackageManager.class)
public class CleanActivityTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private static CleanActivity scanned() {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        Phone.pass(100);
        return activity;
    }

    @Test
    public void listsTheAppsWithACacheAndTheClearButtonCoolsDownToFinishClean() {
        // 1536 × 1024 bytes is 1.5 MB and 512 × 1024 is 512 KB; the app with 0 cache is left out,
        // so two rows are expected.
        Phone.install("com.example.big", "Big", false, 1536 * 1024);
        Phone.install("com.example.small", "Small", false, 512 * 1024);
        Phone.install("com.example.clean", "Clean", false, 0);
        CleanActivity activity = scanned();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout2).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(Phone.text(list.getChildAt(i), R.id.tv_name) + " " + Phone.text(list.getChildAt(i), R.id.tv_size));
        }
        // Rows are checked as a set, since the scan adds apps in the order their answers arrive.
        assertTrue(shown.toString(), shown.contains("Big 1.5 MB") && shown.contains("Small 512.0 KB"));

        activity.findViewById(R.id.clear_button).performClick();
        Phone.pass(1000);
        // Once the clean completes, the list is emptied and the service reports 0 cache, as
        // cleanCache's completion sets it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout3).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, Phone.cleaner.getCacheSize());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Counts the ParticleField views laid over the content: three are expected, each holding
        // more than 10 and at most 120 live particles at this point.
        int fields = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ParticleSystem.ParticleField) {
                int snow = ((ParticleSystem.ParticleField) content.getChildAt(i)).particles.size();
                assertTrue("snowflakes: " + snow, snow > 10 && snow <= 120);
                fields++;
            }
        }
        assertEquals(3, fields);

        Phone.pass(4000);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishClean.class.getName(), finish.getComponent().getClassName());
        // 1.5 MB plus 512 KB is 2048 KB, which convertContain gives as 2.0 with suffix MB.
        assertEquals(2.0f, finish.getFloatExtra("process", 0), 0.001f);
        assertEquals("MB", finish.getStringExtra("suffix"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyScanOpensFinishCleanNull() {
        Phone.install("com.example.clean", "Clean", false, 0);
        CleanActivity activity = scanned();

        // With only a zero-cache app the scan list is empty, which leads straight to
        // FinishCleanNull.
        assertEquals(FinishCleanNull.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowOpensTheAppsDetailsAndTheIconsLeadBackAndToSettings() {
        Phone.install("com.example.big", "Big", false, 4096);
        CleanActivity activity = scanned();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The details intent is started from the application, not the activity, because the
        // adapter holds the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
        Intent details = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.big"), details.getData());
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity.findViewById(R.id.img_setting).performClick();
        assertEquals(Settingss.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishCleanShowsTheFreedSizeAndStartsTheCoolDown() {
        Intent intent = new Intent(Phone.app(), FinishClean.class)
                .putExtra("process", 12.5f).putExtra("suffix", "MB");
        FinishClean finish = Robolectric.buildActivity(FinishClean.class, intent).setup().get();

        // 12.5f with MB is shown as 12.5 MB through the 0.0 pattern.
        assertEquals("12.5 MB", Phone.text(finish.getWindow().getDecorView(), R.id.tv_size));
        assertTrue(!Phone.prefs().getString(Contain.COOL_DOWN, "").isEmpty());
        assertTrue(!Phone.prefs().getString(Contain.NOTI_ENABLE, "").isEmpty());
        int drop = Phone.prefs().getInt(Contain.RANDOM, 0);
        // 10 + nextInt(21) keeps the drop between 10 and 30.
        assertTrue("drop " + drop, drop >= 10 && drop <= 30);
    }

    @Test
    public void sizesTakeTheLargestUnitThatKeepsAtLeastOne() {
        Contain kilobytes = StorageUtil.convertContain(1536);
        assertEquals(1.5f, kilobytes.value, 0.001f);
        assertEquals("KB", kilobytes.suffix);
        // 1023 is below 1024, so it stays in B.
        assertEquals("B", StorageUtil.convertContain(1023).suffix);
        // 3L << 40 is 3 × 1024⁴ bytes; GB is the top unit, so the loop stops after three divisions
        // and leaves 3072.
        Contain gigabytes = StorageUtil.convertContain(3L << 40);
        assertEquals(3072f, gigabytes.value, 0.001f);
        assertEquals("GB", gigabytes.suffix);
    }
}
