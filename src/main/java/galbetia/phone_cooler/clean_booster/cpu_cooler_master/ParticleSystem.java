/*
 * The configuration calls add ParticleInitializers that every new particle runs in order, so they
 * have to be made before emit. emit lays a full-size ParticleField over the content view and
 * starts a TimeAnimator. Each tick calls update with the time since the start. update spawns the
 * particles due by then, moves or drops each live one, and then the field is redrawn. The active
 * list is shared by reference between update and the field's onDraw, both on the main thread. The
 * animation stops once the field leaves its window.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Emits particles of one drawable from the place of an emitter view and draws them, moving, in a
 * view laid over the activity's content. Speeds and accelerations are given in dp per millisecond
 * (squared); angles in degrees, 0 pointing right and 90 down.
 */
public class ParticleSystem {
    private final ViewGroup mParentView;
    /**
     * Caps how many particles are alive at once, not how many are emitted in total.
     */
    private final int mMaxParticles;
    private final long mTimeToLive;
    private final Drawable mDrawable;
    /**
     * Screen density: multiplying a dp value by it gives pixels.
     */
    private final float mDpToPx;
    private final Random mRandom = new Random();
    private final List<ParticleInitializer> mInitializers = new ArrayList<>();
    private final List<Particle> mActiveParticles = new ArrayList<>();
    private View mEmitter;
    private float mParticlesPerMillisecond;
    /**
     * Counts the emissions due so far, including those dropped at the cap, and is checked against
     * the target set by time.
     */
    private int mEmitted;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        mParentView = (ViewGroup) activity.findViewById(android.R.id.content);
        mMaxParticles = maxParticles;
        mTimeToLive = timeToLive;
        mDrawable = activity.getResources().getDrawable(drawableResId);
        mDpToPx = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Each particle gets a speed between speedMin and speedMax, heading at an angle between
     * minAngle and maxAngle.
     */
    public ParticleSystem setSpeedModuleAndAngleRange(final float speedMin, final float speedMax,
                                                      final int minAngle, final int maxAngle) {
        mInitializers.add(new ParticleInitializer() {
            @Override
            public void initParticle(Particle p, Random r) {
                // Example: speedMin 0.1, speedMax 0.3 and a nextFloat of 0.5 give 0.2 dp/ms, which
                // is 0.4 px/ms at density 2.
                float speed = (speedMin + r.nextFloat() * (speedMax - speedMin)) * mDpToPx;
                // The + 1 makes maxAngle itself reachable; angles are whole degrees, and equal
                // bounds give one fixed direction.
                double angle = Math.toRadians(minAngle + r.nextInt(maxAngle - minAngle + 1));
                p.mSpeedX = (float) (speed * Math.cos(angle));
                // At 90 degrees cos is 0 and sin is 1, so the particle moves straight down.
                p.mSpeedY = (float) (speed * Math.sin(angle));
            }
        });
        return this;
    }

    public ParticleSystem setRotationSpeed(final float rotationSpeed) {
        mInitializers.add(new ParticleInitializer() {
            @Override
            public void initParticle(Particle p, Random r) {
                // Every particle gets the same rotation speed, in degrees per second.
                p.mRotationSpeed = rotationSpeed;
            }
        });
        return this;
    }

    public ParticleSystem setAcceleration(final float acceleration, final int angle) {
        mInitializers.add(new ParticleInitializer() {
            @Override
            public void initParticle(Particle p, Random r) {
                // Example: an angle of 90 puts the whole acceleration on y, which pulls particles
                // downward.
                double radians = Math.toRadians(angle);
                p.mAccelerationX = (float) (acceleration * mDpToPx * Math.cos(radians));
                p.mAccelerationY = (float) (acceleration * mDpToPx * Math.sin(radians));
            }
        });
        return this;
    }

    /**
     * Emits particlesPerSecond particles a second from the emitter's centre, never more than the
     * maximum alive at once, for as long as the field they are drawn in stays on screen.
     */
    public void emit(View emitter, int particlesPerSecond) {
        mEmitter = emitter;
        // Example: 50 a second gives 0.05 a millisecond.
        mParticlesPerMillisecond = particlesPerSecond / 1000f;
        final ParticleField field = new ParticleField(mParentView.getContext(), mActiveParticles);
        // MATCH_PARENT makes the field cover the whole content view, so particles can be drawn
        // anywhere over it.
        mParentView.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TimeAnimator animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // totalTime is the time since the animator started, the same clock that particles
                // store as their start time.
                update(totalTime);
                field.invalidate();
            }
        });
        field.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the ticks once the field is removed, so update no longer runs for a field
                // that is off screen.
                animator.cancel();
            }
        });
        animator.start();
    }

    private void update(long millis) {
        // Example: at 50 a second, 1000 ms gives 50 due; if 47 were emitted before, three spawn on
        // this tick.
        int due = (int) (mParticlesPerMillisecond * millis);
        if (mEmitted < due) {
            // The emitter's centre, in the parent's coordinates, where this frame's particles start.
            int[] emitterLocation = new int[2];
            int[] parentLocation = new int[2];
            mEmitter.getLocationInWindow(emitterLocation);
            mParentView.getLocationInWindow(parentLocation);
            float x = emitterLocation[0] - parentLocation[0] + mEmitter.getWidth() / 2f;
            float y = emitterLocation[1] - parentLocation[1] + mEmitter.getHeight() / 2f;
            // Emissions due while the maximum is alive are dropped, not made up later.
            while (mEmitted < due) {
                mEmitted++;
                if (mActiveParticles.size() < mMaxParticles) {
                    spawn(millis, x, y);
                }
            }
        }
        // Iterator.remove drops expired particles in the middle of the loop; removing inside a
        // for-each would throw ConcurrentModificationException.
        Iterator<Particle> iterator = mActiveParticles.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().update(millis)) {
                iterator.remove();
            }
        }
    }

    private void spawn(long millis, float x, float y) {
        Particle particle = new Particle(mDrawable);
        // Initializers run before configure, so the first position already uses the speeds they
        // set. An initializer that runs later overwrites fields set by an earlier one.
        for (ParticleInitializer initializer : mInitializers) {
            initializer.initParticle(particle, mRandom);
        }
        particle.configure(mTimeToLive, x, y, millis);
        mActiveParticles.add(particle);
    }

    /**
     * The view over the activity's content that the live particles are drawn in.
     */
    static class ParticleField extends View {
        /**
         * The same list the system updates, not a copy, so each invalidate draws the latest state.
         */
        final List<Particle> particles;

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }
}
