/*
 * Draws and hit-tests a month grid from shared state: month holds midnight on the shown month's
 * first day, selected the chosen day, and events the dots. onDraw and onTouchEvent use the same
 * cell math (ROWS, the width over seven, firstColumn), so a change to one must be matched in the
 * other. Setters and event changes invalidate to redraw. setCurrentDate moves both month and
 * selection silently, while month paging and taps report to the listener.
 */
package com.quamevan.organisatiom.activity.teacherapp.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quamevan.organisatiom.activity.teacherapp.compactcalendarview.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month grid: a row of weekday names, then up to six weeks of days. Today and the selected day
 * get a filled circle, days with events a dot per event colour (at most three). Tapping a day
 * selects it and reports it; showNextMonth/showPreviousMonth page the month.
 */
public class CompactCalendarView extends View {

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    /**
     * One weekday-name row plus six week rows; drawing, touch and the measured height all divide
     * by it.
     */
    private static final int ROWS = 7;

    /**
     * Kept at 00:00 on day 1 by setCurrentDate, and month paging keeps day 1.
     */
    private final Calendar month = Calendar.getInstance(Locale.ENGLISH);
    /**
     * May lie in another month than the one shown; it is then simply not drawn.
     */
    private Calendar selected;
    private final List<Event> events = new ArrayList<>();
    private CompactCalendarViewListener listener;
    private boolean useThreeLetterAbbreviation;
    private int firstDayOfWeek = Calendar.MONDAY;
    private int currentDayBackgroundColor = Color.GRAY;
    private int currentSelectedDayBackgroundColor = Color.LTGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private final float density;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        // The view starts on today, selected.
        setCurrentDate(new Date());
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        this.useThreeLetterAbbreviation = useThreeLetterAbbreviation;
        invalidate();
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        invalidate();
    }

    public void setCurrentDayBackgroundColor(int color) {
        currentDayBackgroundColor = color;
        invalidate();
    }

    public void setCurrentSelectedDayBackgroundColor(int color) {
        currentSelectedDayBackgroundColor = color;
        invalidate();
    }

    /**
     * Selects the day and shows its month, without telling the listener.
     */
    public void setCurrentDate(Date date) {
        // A new Calendar, so later changes to month leave the selection alone.
        selected = Calendar.getInstance(Locale.ENGLISH);
        selected.setTime(date);
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        invalidate();
    }

    public void addEvent(Event event, boolean shouldInvalidate) {
        // Passing false lets many events be added with one later redraw.
        events.add(event);
        if (shouldInvalidate) invalidate();
    }

    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    /**
     * The events that fall on the same day as the given date, in the order they were added.
     */
    public List<Event> getEvents(Date date) {
        List<Event> dayEvents = new ArrayList<>();
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.setTime(date);
        // One Calendar is reused for every event; matching ignores the time of day.
        Calendar other = Calendar.getInstance(Locale.ENGLISH);
        for (Event event : events) {
            other.setTimeInMillis(event.getTimeInMillis());
            if (sameDay(day, other)) dayEvents.add(event);
        }
        return dayEvents;
    }

    public void showNextMonth() {
        scrollMonth(1);
    }

    public void showPreviousMonth() {
        scrollMonth(-1);
    }

    private void scrollMonth(int by) {
        month.add(Calendar.MONTH, by);
        invalidate();
        // The listener gets the new month's first day at midnight.
        if (listener != null) listener.onMonthScroll(month.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year plus day-of-year, so 31 December and 1 January of different years never match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Column of the month's first day, 0 being firstDayOfWeek. */
    private int firstColumn() {
        // E.g. a month starting on Wednesday (4) with Monday (2) first: (4-2+7)%7 = 2, the third
        // column; a Sunday (1) start gives 6. The +7 keeps the result non-negative.
        return (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unconstrained width falls back to 320 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = (int) (320 * density);
        // 40 dp per row, 280 dp in all, which the parent's spec may override.
        int height = (int) (ROWS * 40 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        // Circles take 40% of the smaller cell side, so they fit whatever the cell's shape.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        String[] weekdays = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
        paint.setColor(Color.DKGRAY);
        for (int column = 0; column < 7; column++) {
            // Short weekday names are indexed 1 to 7 from Sunday; with Monday first, column 0
            // gives (1+0)%7+1 = 2, Mon, and column 6 gives 1, Sun.
            String name = weekdays[(firstDayOfWeek - 1 + column) % 7 + 1];
            if (!useThreeLetterAbbreviation) name = name.substring(0, 1);
            // Names sit in row 0, 60% of the way down it.
            canvas.drawText(name, cellWidth * (column + 0.5f), cellHeight * 0.6f, paint);
        }

        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // A clone, so setting days in the loop leaves month at day 1.
        Calendar day = (Calendar) month.clone();
        Calendar eventDay = Calendar.getInstance(Locale.ENGLISH);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = firstColumn();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = offset + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            // Row 0 is the header, hence the 1.5. E.g. offset 2 and day 10 give cell 11: column 4,
            // week 1, centre at 2.5 cell heights.
            float cy = cellHeight * (cell / 7 + 1.5f);
            boolean isSelected = selected != null && sameDay(day, selected);
            if (isSelected || sameDay(day, today)) {
                // A day that is both today and selected gets the selected colour.
                paint.setColor(isSelected ? currentSelectedDayBackgroundColor : currentDayBackgroundColor);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            paint.setColor(Color.BLACK);
            // Lowering the baseline by a third of the text size roughly centres the number in its
            // circle.
            canvas.drawText(String.valueOf(d), cx, cy + paint.getTextSize() / 3, paint);

            // Each matching event adds a dot, even in a colour already drawn; after three dots the
            // day's remaining events are skipped. The dots sit at -6, 0 and +6 dp from the centre.
            int dots = 0;
            for (Event event : events) {
                eventDay.setTimeInMillis(event.getTimeInMillis());
                if (dots < 3 && sameDay(day, eventDay)) {
                    paint.setColor(event.getColor());
                    canvas.drawCircle(cx + (dots - 1) * 6 * density, cy + radius * 0.8f, 2.5f * density, paint);
                    dots++;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what lets the up event arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        // The inverse of onDraw's cell math: e.g. width 700 and height 280 make cells 100 by 40; a
        // tap at (450, 100) is column 4, row 1, and with offset 2 day 7+4-2+1 = 10, the same cell
        // drawn for day 10.
        int column = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
        // Math.min keeps a tap on the right edge, where x equals the width, in column 6.
        int d = row * 7 + Math.min(column, 6) - firstColumn() + 1;
        // Taps on the header or on empty cells before day 1 or after the last day select nothing.
        if (row >= 0 && d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            Calendar clicked = (Calendar) month.clone();
            clicked.set(Calendar.DAY_OF_MONTH, d);
            selected = clicked;
            invalidate();
            if (listener != null) listener.onDayClick(clicked.getTime());
        }
        // performClick runs for every completed tap, whether or not it hit a day.
        performClick();
        return true;
    }
}
