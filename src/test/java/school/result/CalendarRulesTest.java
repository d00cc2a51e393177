/*
 * Tests the BS/AD conversion on a Converter built from two fixed BS years, and the month grid's
 * mapping from a touch to a day and its events. The tests convert Gregorian dates, read page
 * sizes, titles and first weekdays, then lay out a CompactCalendarView at a fixed size and tap one
 * day.
 */
package school.result;

import android.view.MotionEvent;
import android.view.View;

import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarData;
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.quamevan.organisatiom.activity.teacherapp.compactcalendarview.CompactCalendarView;
import com.quamevan.organisatiom.activity.teacherapp.compactcalendarview.domain.Event;
import com.quamevan.organisatiom.activity.teacherapp.helper.Converter;
import com.quamevan.organisatiom.activity.teacherapp.models.DateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The BS/AD conversion and the month grid's day taps that the AD and BS calendars rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

    private static Converter converter() {
        // Two years of twelve months each give 24 pages. The 2081 month lengths add up to 366
        // days, which is what makes the last-day case below fall on 13 April 2025.
        List<NepaliCalendarData> years = Arrays.asList(
                new NepaliCalendarData(Arrays.asList(31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31), 104, 2081),
                new NepaliCalendarData(Arrays.asList(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30), 104, 2082));
        return new Converter(RuntimeEnvironment.getApplication(), new NepaliCalendarDataResponse(years, "", "true"));
    }

    @Test
    public void gregorianDatesBecomeNepaliDates() {
        Converter c = converter();
        // The Gregorian month is given 1-based (April as 4), while the result's month is 0-based:
        // day one of 2081 is month 0, day 1.
        DateModel newYear = c.getNepaliDate(2024, 4, 13);
        assertEquals(Arrays.asList(2081, 0, 1), Arrays.asList(newYear.getYear(), newYear.getMonth(), newYear.getDay()));
        // The first month has 31 days, so 13 April plus 31 days gives 14 May as day 1 of month 1.
        DateModel jestha = c.getNepaliDate(2024, 5, 14);
        assertEquals(Arrays.asList(2081, 1, 1), Arrays.asList(jestha.getYear(), jestha.getMonth(), jestha.getDay()));
        // 13 April 2024 plus 365 days is 13 April 2025, the 366th day, which is day 31 of month
        // 11.
        DateModel lastDay = c.getNepaliDate(2025, 4, 13);
        assertEquals(Arrays.asList(2081, 11, 31), Arrays.asList(lastDay.getYear(), lastDay.getMonth(), lastDay.getDay()));
    }

    @Test
    public void eachPageKnowsItsLengthTitleAndFirstWeekday() {
        Converter c = converter();
        assertEquals(24, c.getCalendarSize());
        // Page 1 is 2081's second month, whose length in the list above is 32.
        assertEquals(32, c.getNumberOfDaysInSpecificMonth(1));
        assertEquals("बैशाख २०८१", c.getTitle(0));
        // Page 0 starts on 13 April 2024, a Saturday.
        assertEquals("Saturday 13 April 2024", Calendar.SATURDAY, c.getStartOfWeekInSpecificMonth(0));
        assertEquals("", c.getEnglishEquivalentNepaliDay(0));
    }

    @Test
    public void tappingADayReportsThatDateAndItsEvents() {
        CompactCalendarView view = new CompactCalendarView(RuntimeEnvironment.getApplication());
        view.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar may1 = Calendar.getInstance();
        // Clearing all fields zeroes the time of day and milliseconds, so the Date compared below
        // matches the midnight date the view reports.
        may1.clear();
        may1.set(2024, Calendar.MAY, 1);
        view.setCurrentDate(may1.getTime());
        view.addEvent(new Event(0xFF43A047, may1.getTimeInMillis(), "Labour day"), true);
        // Gives the view a fixed 700 by 700 size; without measure and layout it has no grid to map
        // the touch coordinates to a cell.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 700);
        // A one-element array lets the anonymous listener pass the tapped date out, since a
        // captured local must stay effectively final.
        final Date[] clicked = new Date[1];
        view.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                clicked[0] = dateClicked;
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
            }
        });
        // 1 May 2024 is a Wednesday: column 3 of the first week row (row 1, below the weekday names).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350, 150, 0));
        // A DOWN followed by an UP at the same point makes the tap that triggers onDayClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 350, 150, 0));
        assertEquals(may1.getTime(), clicked[0]);
        // The tapped day's events must include the one added for 1 May.
        assertEquals("Labour day", view.getEvents(clicked[0]).get(0).getData());
    }
}
