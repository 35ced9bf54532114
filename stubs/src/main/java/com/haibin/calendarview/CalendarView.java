// Stand-in for CalendarView (com.haibin.calendarview), not served here: keeps the shown month, today, the selected day and the marked
// (scheme) days, and calls the month-change / day-select listeners. The month view named by the XML attribute month_view (read by
// name) draws the shown month as a 7-column, 6-row grid (weeks start on Sunday); a tap selects the day under it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class CalendarView extends FrameLayout {
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    final Set<Calendar> schemeDates = new HashSet<>();
    Calendar selected;
    private MonthView monthView;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        setClickable(true);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    monthView = (MonthView) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("month_view " + attrs.getAttributeValue(i), e);
                }
                monthView.calendarView = this;
                addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (monthView != null) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(6 * monthView.mItemHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    /** Marks a day (e.g. a punch-in day). */
    public void addSchemeDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        schemeDates.add(day(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        redraw();
    }

    private void moveMonth(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        redraw();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * 6 / getHeight());
            select(dayAt(row, column));
        }
        super.onTouchEvent(event);
        return true;
    }

    /** The day in the grid's cell of the shown month, marked as belonging to that month or not. */
    Calendar dayAt(int row, int column) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        first.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + column - offset);
        Calendar day = day(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                first.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(day.getYear() == shownYear && day.getMonth() == shownMonth);
        return day;
    }

    private void redraw() {
        invalidate();
        if (monthView != null) {
            monthView.invalidate();
        }
    }

    private void select(Calendar day) {
        selected = day;
        redraw();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(day, true);
        }
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(dayOfMonth);
        return c;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
