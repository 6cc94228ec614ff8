/*
 * Draws a tube and bulb with a red column whose top sits on a fixed -30 to 50 scale, and writes
 * the temperature beside it. Each temperature change or resize recomputes the column top and, once
 * the view has a height, lets the delegate choose the text's y.
 */
package com.elravio.thermohygrometer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 温度计：玻璃管和水银球，水银柱按固定刻度 (MIN℃ 到 MAX℃，超出的取两端) 升到当前温度。
 * 水银柱顶端的位置一变就告诉 mDelegate，温度的文字画在它返回的位置上。
 */
public class Themometer extends View {
    private static final int MIN = -30;
    private static final int MAX = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShowDelegate mDelegate;
    private int temperature = MIN;
    private String text = "";
    private float level;
    private float textY;

    public Themometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    public void setmDelegate(ShowDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
        this.text = temperature + "℃";
        report();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        report();
    }

    /** 算出水银柱顶端的 y (管顶到水银球之上)，有了大小才报给 mDelegate。 */
    private void report() {
        float r = getWidth() / 6f;
        float top = r;
        float bottom = getHeight() - 3 * r;
        int t = Math.max(MIN, Math.min(MAX, temperature));
        // With width 60 and height 300, r is 10, top 10 and bottom 270; 10℃ gives 270 - 260 * 40 /
        // 80 = 140, while 90℃ is clamped to 50 and gives 10.
        level = bottom - (bottom - top) * (t - MIN) / (MAX - MIN);
        textY = level;
        // Before layout the height is 0, so the delegate is skipped; onSizeChanged calls report
        // again once the size is known.
        if (mDelegate != null && getHeight() > 0) {
            textY = mDelegate.showReceive(level);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 6f;
        float bulb = getHeight() - r;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(r / 2, 0, r * 3 / 2, bulb, r / 2, r / 2, paint);
        canvas.drawCircle(r, bulb, r, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(r * 3 / 4, level, r * 5 / 4, bulb, paint);
        canvas.drawCircle(r, bulb, r * 3 / 4, paint);
        paint.setColor(Color.BLACK);
        // Adding a third of the text size lowers the baseline so the text sits roughly centred on
        // textY.
        canvas.drawText(text, r * 2, textY + paint.getTextSize() / 3, paint);
    }
}
