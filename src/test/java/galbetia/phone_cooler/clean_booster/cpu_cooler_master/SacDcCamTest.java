/*
 * Robolectric tests for quick charge: plugging in opens the scan screen, which counts the
 * installed packages, frees the cache it found through the bound cleaner and moves on to the
 * result screen. With quick charge turned off in the prefs, plugging in opens nothing.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.FreeingPackageManager.class)
public class SacDcCamTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private static void plugIn() {
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Phone.pass(100);
    }

    @Test
    public void pluggingInScansWithProgressCleansAndOpensQuickCharge() {
        Phone.install("com.example.big", "Big", false, 4096);
        Phone.install("com.example.clean", "Clean", false, 0);
        plugIn();
        Intent opened = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(SacDcCam.class.getName(), opened.getComponent().getClassName());

        SacDcCam scan = Robolectric.buildActivity(SacDcCam.class, opened).setup().get();
        Phone.pass(100);
        // All installed applications are counted, not only the two added, so the expected text
        // follows what the package manager holds.
        int packages = Phone.app().getPackageManager().getInstalledApplications(0).size();
        assertEquals("Scanning " + packages + " of " + packages,
                Phone.text(scan.getWindow().getDecorView(), R.id.tv_count));
        // the scan found 4096 bytes; the clean has freed them
        assertEquals(0, Phone.cleaner.getCacheSize());
        assertEquals(FinishSacNhanh.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withQuickChargeOffPluggingInOpensNothing() {
        // The test above leaves this flag unset and still opens the scan, so the flag must be
        // turned off to stop it.
        Phone.prefs().edit().putBoolean(Contain.SACNHANH, false).commit();
        plugIn();
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
    }
}
