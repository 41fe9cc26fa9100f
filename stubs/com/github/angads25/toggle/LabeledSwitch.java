// Stand-in for the toggle library's LabeledSwitch: a small switch that a tap flips, drawn in its
// on or off colour with the word ON or OFF.
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends View {

    private static final int DEFAULT_WIDTH_DP = 64;

    private static final int DEFAULT_HEIGHT_DP = 28;

    private boolean on = false;

    private int colorOn = Color.parseColor("#4CAF50");

    private int colorOff = Color.parseColor("#9E9E9E");

    private OnToggledListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    public LabeledSwitch(Context context) {
        super(context);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clickable, so a tap reaches performClick through View's own touch handling.
        setClickable(true);
        setFocusable(true);
    }

    public boolean isOn() {
        return on;
    }

    /** Sets the state without telling the listener. */
    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        invalidate();
    }

    public void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    /** A tap flips the state, then the listener hears the new one. */
    @Override
    public boolean performClick() {
        on = !on;
        invalidate();
        super.performClick();
        if (listener != null) {
            listener.onSwitched(this, on);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (DEFAULT_WIDTH_DP * density + 0.5f) + getPaddingLeft() + getPaddingRight();
        int height = (int) (DEFAULT_HEIGHT_DP * density + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = bounds.height() / 2f;

        // Track in the state's colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? colorOn : colorOff);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        // Thumb at the right when on, at the left when off.
        float inset = radius * 0.15f;
        float thumbX = on ? bounds.right - radius : bounds.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, bounds.centerY(), radius - inset, paint);

        // The word sits in the half the thumb leaves free.
        String label = on ? "ON" : "OFF";
        paint.setTextSize(radius * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        float textX = on ? bounds.left + (bounds.width() - 2 * radius) / 2f
                : bounds.right - (bounds.width() - 2 * radius) / 2f;
        float textY = bounds.centerY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(label, textX, textY, paint);
    }
}
