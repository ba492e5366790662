// Stand-in for the PageIndicatorView library (com.rd): a row of dots, one per page, the selected
// one drawn in the selected colour. Only the members the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int selectedColor = 0xFF616161;
    private int unselectedColor = 0xFFBDBDBD;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() { return count; }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public int getSelection() { return selection; }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public int getSelectedColor() { return selectedColor; }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getUnselectedColor() { return unselectedColor; }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /**
     * Every dot here has a fixed size: each takes a 16dp slot, 8dp from dot(), times 2, and is
     * drawn as a 4dp-radius circle centred in its slot. The library instead sets dot radius and
     * spacing through its attributes and setters, and animates a change of selection.
     */
    private float dot() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dot() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (dot() * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = dot();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(d + i * 2 * d, getHeight() / 2f, d / 2, paint);
        }
    }
}
