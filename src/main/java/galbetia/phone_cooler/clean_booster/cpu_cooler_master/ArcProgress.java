/*
 * Draws a gauge as two arcs, a full track and a progress part over it, with the percent text in
 * the middle. Both arcs and the text share one paint and one bounds rectangle, which onDraw sets
 * up again on every pass. setProgress stores the value and invalidates the view, so the next draw
 * shows it. The arcs start at 135 degrees, lower left, since Android counts angles clockwise from
 * the right. They sweep 270 degrees and end at lower right, which leaves a gap at the bottom.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc filled to the progress, 0 to 100, with the percent inside it.
 */
public class ArcProgress extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mTrackColor;
    private final int mProgressColor;
    int progress = 0;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackColor = getResources().getColor(R.color.ldrawer_color);
        mProgressColor = getResources().getColor(R.color.gplus_color_2);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the rectangle is inset by a full
        // stroke, so the half of the stroke outside the path stays in the view: a 240-pixel square
        // gives a 20-pixel stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mTrackColor);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        mPaint.setColor(mProgressColor);
        // The sweep is linear in progress: 50 gives 135 degrees and 100 gives the full 270.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * progress / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getHeight() / 5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 0.35 of the text size below the centre, so the digits look roughly
        // centred vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + mPaint.getTextSize() * 0.7f) / 2, mPaint);
    }
}
