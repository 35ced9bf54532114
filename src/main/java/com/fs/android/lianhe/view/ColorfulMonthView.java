package com.fs.android.lianhe.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.fs.android.lianhe.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class ColorfulMonthView extends MonthView {

    private Resources mResources = getResources();
    private Bitmap dgBitmap;
    private int mRadius;
    private int dgBitWidth, dgBitHeight;

    public ColorfulMonthView(Context context) {
        super(context);
        initBitmap();
    }

    private void initBitmap() {
        BitmapDrawable dgBitmapDrawable = (BitmapDrawable) mResources.getDrawable(R.mipmap.ic_dg);//电灯图像
        dgBitmap = dgBitmapDrawable.getBitmap();
        dgBitWidth = dgBitmap.getWidth();
        dgBitHeight = dgBitmap.getHeight();
    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    /**
     * 如果需要点击Scheme没有效果,则return true
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme hasScheme 是否是标记的日期
     * @return false 则继续绘制onDrawScheme
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawRoundRect(new RectF(x + 20, y + 20, x + mItemWidth - 20, y + mItemHeight - 20),30, 30, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawRoundRect(new RectF(x + 20, y + 20, x + mItemWidth - 20, y + mItemHeight - 20),30, 30, mSchemePaint);
    }

    /**
     * 绘制自定义的文本
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme 是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = y - mItemHeight / 8;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
            if (hasScheme) {
                canvas.drawBitmap(dgBitmap, x + (mItemWidth - dgBitWidth) / 2, y + mTextBaseLine + mItemHeight / 40, mSchemeLunarTextPaint);
            }

        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawBitmap(dgBitmap, x + (mItemWidth - dgBitWidth) / 2, y + mTextBaseLine + mItemHeight / 40, mSchemeLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }


}
