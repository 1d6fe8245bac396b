/*
 * Draws a ring gauge: a pale full circle, a coloured arc running clockwise from the top whose
 * sweep is the progress out of 100, and a caller-supplied text centred inside. Each setter stores
 * its value and calls invalidate. onDraw recomputes all geometry from the current size and padding
 * on every pass, so the gauge scales to the largest square that fits the content area.
 */
package com.alnenia.callout.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a grey ring with a coloured arc for progress out of 100, and a text such
 * as "75.0%" in the middle.
 */
public class CollectRoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private static final int MAX = 100;
    private int progress;
    private String totalProgress = "0%";

    public CollectRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#4F4F4F"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values are kept within 0..100.
     */
    public void setProgress(int progress) {
        // Clamps the value: 130 becomes 100 and -5 becomes 0, so the arc never sweeps past a full
        // turn or backwards.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    /**
     * The text drawn in the middle of the ring.
     */
    public void setTotalProgress(String totalProgress) {
        // Null is accepted; onDraw then skips the text.
        this.totalProgress = totalProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Skips drawing before layout, or when the padding takes up the whole area.
        if (size <= 0) return;
        // The stroke is a tenth of the side; a 200 px side gives a 20 px ring.
        float stroke = size / 10f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the path, so pulling the radius in by half a stroke keeps the
        // ring inside the square. A 200 px side with a 20 px stroke gives radius 90, putting the
        // outer edge at 100.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(Color.parseColor("#6393ff"));
        // -90 degrees starts the arc at twelve o'clock. Progress 75 sweeps 360 * 75 / 100 = 270
        // degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);

        if (totalProgress != null) {
            // The text size is a fifth of the side, so 40 px for a 200 px side.
            textPaint.setTextSize(size / 5f);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down far enough to centre the glyphs vertically on cy.
            canvas.drawText(totalProgress, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}
