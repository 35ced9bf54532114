// Stand-in for CalendarView's MonthView (com.haibin.calendarview), not served here: the base a custom month renderer extends
// (cell size, text baseline, paints and the draw hooks). It draws its CalendarView's shown month, 6 rows of 7 days, through the hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class MonthView extends View {
    CalendarView calendarView;
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (56 * density);
        mItemWidth = (int) (48 * density);
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint,
                mSchemeTextPaint, mSchemeLunarTextPaint};
        for (Paint p : texts) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(14 * density);
            p.setColor(Color.BLACK);
        }
        mOtherMonthTextPaint.setColor(Color.LTGRAY);
        mCurDayTextPaint.setColor(Color.RED);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.parseColor("#3B6CFC"));
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Color.parseColor("#A3BFFD"));
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Called before drawing, after the cell size is known. */
    protected void onPreviewHook() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar day = calendarView.dayAt(row, column);
                int x = column * getWidth() / 7;
                int y = row * mItemHeight;
                boolean hasScheme = calendarView.schemeDates.contains(day);
                boolean isSelected = day.equals(calendarView.selected);
                // a selected day's scheme is drawn only when onDrawSelected returns true
                boolean drawScheme = !isSelected || onDrawSelected(canvas, day, x, y, hasScheme);
                if (hasScheme && drawScheme) {
                    onDrawScheme(canvas, day, x, y);
                }
                onDrawText(canvas, day, x, y, hasScheme, isSelected);
            }
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
