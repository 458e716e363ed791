/*
 * Stand-in for the third-party range-bar library (com.appyvet:material-rangebar), which no
 * registry here serves. Written from FilterBottomSheet's calls and holding only those members.
 * Ticks run from the start to the end by the interval (the end is always the last tick, so a
 * range that the interval does not divide still ends on its maximum); a pin's value is its tick's
 * value as a string. It draws the bar, the line connecting the two pins and the pins with their
 * formatted values; a touch drags the nearer pin to the nearest tick. setRangePinsByIndices and
 * dragging tell the OnRangeBarChangeListener.
 */
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    public interface PinTextFormatter {
        String getText(String value);
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barColor = Color.LTGRAY, pinColor = Color.BLUE, tickColor = Color.BLACK;
    private int connectingLineColor = Color.BLUE, selectorColor = Color.BLUE;
    private float pinRadius = 12, connectingLineWeight = 4;
    private float tickStart = 0, tickEnd = 5, tickInterval = 1;
    private int tickCount = 6, leftIndex = 0, rightIndex = 5;
    private boolean draggingLeft;
    private PinTextFormatter pinTextFormatter;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarColor(int color) { barColor = color; invalidate(); }
    public void setPinColor(int color) { pinColor = color; invalidate(); }
    public void setTickColor(int color) { tickColor = color; invalidate(); }
    public void setConnectingLineColor(int color) { connectingLineColor = color; invalidate(); }
    public void setSelectorColor(int color) { selectorColor = color; invalidate(); }
    /** In dp, like the library's attribute. */
    public void setPinRadius(float radius) { pinRadius = radius; requestLayout(); invalidate(); }
    /** In dp. */
    public void setConnectingLineWeight(float weight) { connectingLineWeight = weight; invalidate(); }
    public void setPinTextFormatter(PinTextFormatter formatter) { pinTextFormatter = formatter; invalidate(); }
    public void setOnRangeBarChangeListener(OnRangeBarChangeListener l) { listener = l; }

    public void setTickStart(float start) { tickStart = start; makeTicks(); }
    public void setTickEnd(float end) { tickEnd = end; makeTicks(); }
    public void setTickInterval(float interval) { tickInterval = interval; makeTicks(); }

    /** New ticks put the pins back on the first and last tick, as the library does. */
    private void makeTicks() {
        int steps = (int) ((tickEnd - tickStart) / tickInterval);
        tickCount = steps + (tickStart + steps * tickInterval < tickEnd ? 2 : 1);
        leftIndex = 0;
        rightIndex = tickCount - 1;
        invalidate();
    }

    public void setRangePinsByIndices(int left, int right) {
        leftIndex = left;
        rightIndex = right;
        invalidate();
        notifyListener();
    }

    public int getLeftIndex() { return leftIndex; }
    public int getRightIndex() { return rightIndex; }
    public int getTickCount() { return tickCount; }
    public String getLeftPinValue() { return tickValue(leftIndex); }
    public String getRightPinValue() { return tickValue(rightIndex); }

    /** "5000" rather than "5000.0" for whole values, so callers can parse them as ints. */
    private String tickValue(int index) {
        float value = Math.min(tickStart + index * tickInterval, tickEnd);
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    private float radiusPx() { return pinRadius * density; }
    private float barLeft() { return getPaddingLeft() + radiusPx(); }
    private float barRight() { return getWidth() - getPaddingRight() - radiusPx(); }
    private float barY() { return getPaddingTop() + radiusPx() * 3; }

    private float tickX(int index) {
        return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radiusPx() * 4 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        paint.setStrokeWidth(2 * density);
        paint.setColor(barColor);
        canvas.drawLine(barLeft(), y, barRight(), y, paint);
        paint.setColor(tickColor);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(tickX(i), y, 2 * density, paint);
        }
        paint.setColor(connectingLineColor);
        paint.setStrokeWidth(connectingLineWeight * density);
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        drawPin(canvas, leftIndex);
        drawPin(canvas, rightIndex);
    }

    /** A small selector on the bar and, above it, the pin showing the formatted value. */
    private void drawPin(Canvas canvas, int index) {
        float x = tickX(index), r = radiusPx();
        paint.setColor(selectorColor);
        canvas.drawCircle(x, barY(), r / 3, paint);
        paint.setColor(pinColor);
        canvas.drawCircle(x, barY() - r * 1.8f, r, paint);
        String text = tickValue(index);
        if (pinTextFormatter != null) {
            text = pinTextFormatter.getText(text);
        }
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.6f);
        canvas.drawText(text, x, barY() - r * 1.8f + r * 0.2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int nearest = Math.round((x - barLeft()) / (barRight() - barLeft()) * (tickCount - 1));
        nearest = Math.max(0, Math.min(tickCount - 1, nearest));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(x - tickX(leftIndex)) < Math.abs(x - tickX(rightIndex))
                        || (leftIndex == rightIndex && x < tickX(leftIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: a tap moves the nearer pin too
            case MotionEvent.ACTION_MOVE:
                int left = draggingLeft ? Math.min(nearest, rightIndex) : leftIndex;
                int right = draggingLeft ? rightIndex : Math.max(nearest, leftIndex);
                if (left != leftIndex || right != rightIndex) {
                    setRangePinsByIndices(left, right);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
