/*
 * Opens activities and services by the class names their intents carry, so it follows wherever the
 * launcher entry and Splash point without naming those screens. Time moves only through
 * Phone.pass, and the result goes to stdout and to a PNG file.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not part of the test suite: starts the app the way a phone's
 * launcher does, runs the services Splash starts, lets Splash's 3 seconds pass, then prints the
 * screen that shows with its texts and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.setUp();
        Intent launcher = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        Activity screen = open(launcher);
        Intent service;
        // Each pass takes one start intent off the queue and runs that service's onCreate and
        // onStartCommand (flags 0, startId 1); services started along the way join the queue and
        // run too.
        while ((service = shadowOf(Phone.app()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                    service).create().startCommand(0, 1);
        }
        // Sent once the services exist, so receivers they registered in onCreate also get the
        // battery values.
        Phone.app().sendBroadcast(Phone.battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 318));
        Phone.pass(3000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // If Splash started nothing, the splash screen itself is the one printed and saved.
        if (next != null) {
            screen = open(next);
        }
        // The extra 500 ms lets work the new screen posted at startup run before it is drawn.
        Phone.pass(500);

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // NATIVE graphics mode makes draw produce real pixels; a view of zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream constructor throw.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity, and an
        // intent with no component gives a NullPointerException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so none of its texts are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in layout order, so texts print in the order the
            // views are nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
