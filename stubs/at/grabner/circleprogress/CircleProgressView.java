package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circular progress view library: draws the value as a plain arc of the maximum
 * and the text in the centre.
 */
public class CircleProgressView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float maxValue = 100;
    private float maxValueAllowed = Float.MAX_VALUE;
    private float value;
    private String text = "";

    /**
     * The attributes reach View only; the library reads its own layout attributes for colours,
     * widths and text, while this stub fixes them here.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        arcPaint.setColor(Color.rgb(0x1A, 0x4D, 0x8F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMaxValueAllowed(float maxValueAllowed) {
        this.maxValueAllowed = maxValueAllowed;
    }

    public void setValue(float value) {
        this.value = Math.min(value, maxValueAllowed);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * value / maxValue, false, arcPaint);
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }
}
