/*
 * Holds one particle's motion, which the initializers set before configure runs. configure must
 * come after them, since it calls update at once to place the particle. Each position is worked
 * out in closed form from the start point and the elapsed time, not by stepping, so gaps between
 * frames don't change the path. draw centres the drawable on the current point, rotates it about
 * that point, and restores the canvas afterwards.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One particle of a {@link ParticleSystem}: its drawable, moved from where it was emitted by its
 * speed and acceleration and turned by its rotation speed, until its time to live is over.
 * {@link ParticleInitializer}s set the motion when it is emitted.
 */
public class Particle {
    /**
     * A system passes the same drawable to all its particles. draw sets its bounds again each
     * time, so one particle's drawing doesn't shift another's.
     */
    private final Drawable mDrawable;
    /** Pixels per millisecond. */
    float mSpeedX, mSpeedY;
    /** Pixels per millisecond squared. */
    float mAccelerationX, mAccelerationY;
    /** Degrees per second. */
    float mRotationSpeed;

    private float mStartX, mStartY;
    private float mCurrentX, mCurrentY;
    private float mRotation;
    private long mStartTime;
    private long mTimeToLive;

    public Particle(Drawable drawable) {
        mDrawable = drawable;
    }

    void configure(long timeToLive, float x, float y, long startTime) {
        mTimeToLive = timeToLive;
        mStartX = x;
        mStartY = y;
        mStartTime = startTime;
        update(startTime);
    }

    /**
     * Moves the particle to where it is at the given time of its system's clock; false once its
     * time to live is over.
     */
    boolean update(long millis) {
        long t = millis - mStartTime;
        // A particle is still alive at exactly its time to live; one millisecond later it ends.
        if (t > mTimeToLive) {
            return false;
        }
        // Example: speed 0.2, acceleration 0.001 and t of 100 give 20 + 5, so 25 pixels from the
        // start.
        mCurrentX = mStartX + mSpeedX * t + mAccelerationX * t * t / 2;
        mCurrentY = mStartY + mSpeedY * t + mAccelerationY * t * t / 2;
        // Example: 90 degrees a second over 500 ms gives 45 degrees.
        mRotation = mRotationSpeed * t / 1000;
        return true;
    }

    void draw(Canvas canvas) {
        int halfWidth = mDrawable.getIntrinsicWidth() / 2;
        int halfHeight = mDrawable.getIntrinsicHeight() / 2;
        // save and restore keep this particle's translate and rotate from carrying over into the
        // next particle's drawing.
        canvas.save();
        canvas.translate(mCurrentX, mCurrentY);
        canvas.rotate(mRotation);
        mDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
