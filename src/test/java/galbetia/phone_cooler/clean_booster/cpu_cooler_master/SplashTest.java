/*
 * Robolectric tests of the Splash launch sequence, of pressing back during it, and of the
 * HandlerMemory crash handler. Phone.pass moves the clock forward so that timed work runs, and the
 * tests check what has and hasn't happened after 1 and after 3 seconds. MainActivity.player is a
 * static shared between screens; each test reads it right after setup and later checks that it was
 * released. The crash test swaps the process-wide default uncaught handler and restores it in
 * finally, so later tests keep the old handler.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void launchStartsServicesPlaysTheFanAndOpensMainAfterThreeSeconds() {
        // The package manager resolves this intent from the manifest's launcher entry, so the next
        // assertion checks that the manifest points at Splash.
        Intent launcher = Phone.app().getPackageManager()
                .getLaunchIntentForPackage(Phone.app().getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        ActivityController<Splash> screen = Robolectric.buildActivity(Splash.class, launcher).setup();
        Splash splash = screen.get();

        // Started services come off the queue in start order, so NotificationService must be
        // started before ServiceThoiGianSac.
        assertEquals(NotificationService.class.getName(),
                shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceThoiGianSac.class.getName(),
                shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
        assertNotNull(splash.findViewById(R.id.imageView2).getAnimation());
        MediaPlayer fan = MainActivity.player;
        assertTrue(fan.isPlaying());

        Phone.pass(1000);
        // After 1000 ms the fan image has turned more than 1080 degrees, which is over three full
        // turns, yet MainActivity is not started yet.
        assertTrue(splash.findViewById(R.id.imageView).getRotation() > 360 * 3);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // This brings the total to 3000 ms: by then the player is released and cleared,
        // HandlerMemory is the thread's uncaught handler, and MainActivity has been started.
        Phone.pass(2000);
        assertNull(MainActivity.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fan).getState());
        assertSame(HandlerMemory.getInstance(), Thread.currentThread().getUncaughtExceptionHandler());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the spin ends with the screen
        View spinner = splash.findViewById(R.id.imageView);
        // Rotation is read after destroy and must stay the same one second later, which shows the
        // spin is stopped with the screen.
        screen.pause().stop().destroy();
        float turned = spinner.getRotation();
        Phone.pass(1000);
        assertEquals(turned, spinner.getRotation(), 0);
    }

    @Test
    public void backDuringTheSplashOpensNothingAndStopsTheSound() {
        ActivityController<Splash> screen = Robolectric.buildActivity(Splash.class).setup();
        MediaPlayer fan = MainActivity.player;
        Phone.pass(1000);
        // Back is pressed at 1 s, before the 3-second timer would open MainActivity.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fan).getState());
        // Moves past the time the timer would have fired, to show that it was cancelled and not
        // just delayed.
        Phone.pass(3000);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void crashHandlerLogsTheExceptionAndHandsItOn() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler keeps the thrown exception in the list instead of letting it end
        // the test thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        try {
            HandlerMemory handler = HandlerMemory.getInstance();
            // init runs after the recording handler is made the default, and the test expects the
            // crash to be passed on to that handler.
            handler.init(Phone.app());
            RuntimeException crash = new RuntimeException("crash");
            handler.uncaughtException(Thread.currentThread(), crash);

            assertEquals(List.of(crash), handedOn);
            // The crash must also be logged under the tag HandlerMemory, as the very same
            // throwable object.
            assertSame(crash, ShadowLog.getLogsForTag("HandlerMemory").get(0).throwable);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
