/*
 * Stand-in for com.github.abdularis.buttonprogress.DownloadButtonProgress (AndroidButtonProgress),
 * which no registry here serves: a round button that shows an idle icon, a spinning arc while the
 * length of a download is unknown, or an arc for its percent.
 */
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DownloadButtonProgress extends View {
    private static final int IDLE = 0, INDETERMINATE = 1, DETERMINATE = 2;

    private int state = IDLE;
    private int progress;
    private Drawable idleIcon;
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No attribute from attrs is read here, so the background, arc colour and arc width are
        // always these fixed values, unlike the library's button, which takes its look from its
        // XML attributes.
        bg.setColor(0x80000000);
        arc.setColor(Color.WHITE);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setIdle() {
        state = IDLE;
        invalidate();
    }

    public void setIndeterminate() {
        state = INDETERMINATE;
        invalidate();
    }

    public void setDeterminate() {
        state = DETERMINATE;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setIdleIcon(Drawable icon) {
        idleIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, r, bg);
        float in = arc.getStrokeWidth();
        box.set(cx - r + in, cy - r + in, cx + r - in, cy + r - in);
        if (state == IDLE) {
            if (idleIcon != null) {
                int h = (int) (r / 2);
                idleIcon.setBounds((int) cx - h, (int) cy - h, (int) cx + h, (int) cy + h);
                idleIcon.draw(canvas);
            } else {
                // A play mark when no icon is set.
                android.graphics.Path p = new android.graphics.Path();
                p.moveTo(cx - r / 3, cy - r / 2);
                p.lineTo(cx + r / 2, cy);
                p.lineTo(cx - r / 3, cy + r / 2);
                p.close();
                Paint fill = new Paint(arc);
                fill.setStyle(Paint.Style.FILL);
                canvas.drawPath(p, fill);
            }
        } else if (state == INDETERMINATE) {
            float start = (System.currentTimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(box, start, 90, false, arc);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(box, -90, progress * 3.6f, false, arc);
        }
    }
}
