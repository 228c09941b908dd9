/*
 * Shows a splash screen for 3000 ms: it makes sure NotificationService and ServiceThoiGianSac are
 * running, spins one image and zooms another, and plays a looping fan sound through the shared
 * MainActivity.player. A delayed task on the field handler then stops and releases that sound,
 * installs HandlerMemory as the uncaught-exception handler of the main thread, and opens
 * MainActivity. onDestroy cancels the spin and removes the pending task, so neither outlives the
 * screen. A player is only created while MainActivity.player is null, and every stop path releases
 * it and sets it back to null, so only one exists at a time.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends AppCompatActivity {
    private Animation animationTop;
    ImageView imageView2;

    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    Typeface type;
    // Holds the move on to MainActivity, so that onDestroy can remove it
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Loads the same asset font that the settings screen uses.
        type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
        TextView textView5 = (TextView) findViewById(R.id.textView5);
        textView5.setTypeface(type);

        animationTop = AnimationUtils.loadAnimation(this, R.anim.animation_phongto);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView2.startAnimation(animationTop);

        Intent service = new Intent(Splash.this, NotificationService.class);
        // Each service is started only if it does not already appear among the running services,
        // so reopening the splash does not send a second start to a live service.
        if(!isMyServiceRunning(NotificationService.class))
        {
         startService(service);
        }

        //Khoi dong service thoi gian sac
        Intent service1 = new Intent(Splash.this, ServiceThoiGianSac.class);
        if(!isMyServiceRunning(ServiceThoiGianSac.class))
        {
         startService(service1);
        }

        final ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // Endless rotation: each turn restarts itself when it ends
        final Runnable endlessRotation = new Runnable() {
            @Override public void run() {
                imageView.animate().rotationBy(360).withEndAction(this)
                        .setDuration(200).setInterpolator(new LinearInterpolator())
                        .start();
            }
        };
        // Starts the first turn with the same settings that endlessRotation repeats;
        // LinearInterpolator keeps the speed constant, so there is no easing pause where one 200
        // ms turn meets the next.
        imageView.animate().rotationBy(360).withEndAction(endlessRotation)
                .setDuration(200).setInterpolator(new LinearInterpolator())
                .start();



        // The null check stops a second player from being created when the splash opens while a
        // sound is already held in the shared field.
        if(MainActivity.player == null)
        {
            MainActivity.player = MediaPlayer.create(getApplicationContext(), R.raw.fan);
            // Both channels play at 0.2 on MediaPlayer's 0.0 to 1.0 scale.
            MainActivity.player.setVolume(0.2f, 0.2f);
            MainActivity.player.setLooping(true); // Set looping
            MainActivity.player.start();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player is stopped, released and set to null only while it is playing; a null
                // field means the sound was never created or is already gone.
                if(MainActivity.player != null && MainActivity.player.isPlaying())
                {
                    MainActivity.player.stop();
                    MainActivity.player.release();
                    MainActivity.player = null;
                }

                    //CrashHandler
                    HandlerMemory myCrashHandler = HandlerMemory.getInstance();
                    // Initialised with the application context so the crash handler does not keep
                    // this activity alive after it finishes.
                    myCrashHandler.init(getApplicationContext());
                    //Set as default handler
                    Thread.currentThread().setUncaughtExceptionHandler(myCrashHandler);

                // Runs 3000 ms after onCreate unless onDestroy has removed it, and finishes the
                // splash so back does not return to it.
                Intent intent = new Intent(Splash.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        // Neither the endless spin nor the move on to MainActivity outlives this screen. Leaving
        // before the 3000 ms are up also stops the sound, which the removed task would stop.
        findViewById(R.id.imageView).animate().cancel();
        // Passing null removes every pending callback and message on this handler, which here is
        // only the delayed move to MainActivity.
        handler.removeCallbacksAndMessages(null);
        // The sound is released only when the screen is really finishing; if the delayed task
        // already ran, the field is null and this is skipped.
        if (isFinishing() && MainActivity.player != null && MainActivity.player.isPlaying()) {
            MainActivity.player.stop();
            MainActivity.player.release();
            MainActivity.player = null;
        }
        super.onDestroy();
    }

    /**
     * The same lookup as in Settingss: it matches the fully qualified class name against each
     * running service and returns false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
