package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import d.h.a.a_2;

/**
 * Stand-in for jaygoo's RangeSeekBar: a track with two draggable thumbs (left = min, right = max)
 * that snap to steps and keep at least minInterval apart; the listener hears every change.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this, true);
    private final SeekBar rightSeekBar = new SeekBar(this, false);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private int steps = 0;
    private a_2 listener;
    private SeekBar dragged;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightSeekBar.value = max;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Sets the range and the least distance between the thumbs. */
    public void h(float min, float max, float minInterval) {
        // No checks: jaygoo's setRange throws IllegalArgumentException when max is not above min,
        // or minInterval is negative or not below max minus min.
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        place(leftSeekBar.value, rightSeekBar.value);
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setOnRangeChangedListener(a_2 listener) {
        this.listener = listener;
    }

    /** Sets both thumbs (clamped and snapped) and tells the listener. */
    public void g(float left, float right) {
        place(left, right);
        if (listener != null) {
            listener.c(this, leftSeekBar.value, rightSeekBar.value, false);
        }
    }

    private float snap(float value) {
        value = Math.max(min, Math.min(max, value));
        if (steps > 0) {
            float step = (max - min) / steps;
            value = min + Math.round((value - min) / step) * step;
        }
        return value;
    }

    private void place(float left, float right) {
        left = snap(left);
        right = snap(right);
        if (right - left < minInterval) {
            right = Math.min(max, left + minInterval);
            left = Math.max(min, right - minInterval);
        }
        leftSeekBar.value = left;
        rightSeekBar.value = right;
        invalidate();
    }

    private float thumbSize() {
        return getHeight() * 0.8f;
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + thumbSize() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize();
        return start + (max > min ? (value - min) / (max - min) * width : 0);
    }

    private float valueOf(float x) {
        float start = getPaddingLeft() + thumbSize() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize();
        return width <= 0 ? min : min + (x - start) / width * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 40 dp unless the parent constrains it; jaygoo's view measures from
        // its thumb, track and hint sizes.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws only a grey track, a white span and the thumbs; jaygoo's view also draws tick marks
     * and value hints when they are set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 10f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(leftSeekBar.value), y, xOf(rightSeekBar.value), y, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            int half = (int) (thumbSize() / 2);
            int x = (int) xOf(bar.value);
            if (bar.thumb != null) {
                bar.thumb.setBounds(x - half, (int) y - half, x + half, (int) y + half);
                bar.thumb.draw(canvas);
            } else {
                canvas.drawCircle(x, y, half, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(value - leftSeekBar.value);
                float toRight = Math.abs(value - rightSeekBar.value);
                dragged = toLeft < toRight || (toLeft == toRight && value < leftSeekBar.value)
                        ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.a(this, dragged.isLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragged == null) {
                    return false;
                }
                value = snap(value);
                if (dragged.isLeft) {
                    leftSeekBar.value = Math.max(min, Math.min(value, rightSeekBar.value - minInterval));
                } else {
                    rightSeekBar.value = Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
                }
                invalidate();
                if (listener != null) {
                    listener.c(this, leftSeekBar.value, rightSeekBar.value, true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.b(this, dragged.isLeft);
                    }
                    dragged = null;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
