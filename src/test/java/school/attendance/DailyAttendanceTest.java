/*
 * Tests daily class attendance on the attendance screen, starting from sign-in through the helpers
 * of AttendanceTestBase. openClass signs a user in, opens the attendance page and picks grade and
 * section. Each test then filters, ticks students, submits, and checks the last record in the stub
 * store's attendance collection. subjectAttendance switches the stub school to attendance by
 * subject and grants the coordinator the pdr feature, so a daily report form follows a submission.
 * seedAttendance stores a record before the screen opens, so that a day already taken can be
 * tested.
 */
package school.attendance;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.AttendanceAbscents;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Daily attendance, and the daily report asked for after subject attendance. */
public class DailyAttendanceTest extends AttendanceTestBase {
    /**
     * Today's date in ISO yyyy-MM-dd form from LocalDate.toString, the form the tests expect in
     * the date field of stored records.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Sign-in must come first because open works from the current activity. The instanceof check
     * confirms that the Attendance entry reached AttendanceAbscents before the grade and section
     * spinners are set.
     */
    private void openClass(String user, String grade, String section) {
        signIn(user);
        assertTrue(d.show(), open("Attendance") instanceof AttendanceAbscents);
        selectOnPage("spGrade", grade);
        selectOnPage("spSection", section);
    }

    @Test
    public void attendanceOfAClassIsTakenAndStored() {
        openClass("teacher", "Class 5", "A");
        tapOnPage("filterApply");
        assertShows("3. Chirag Thapa");
        // The first and third rows are ticked and the second is left unticked. The unticked
        // student is shown again after submit, and the stored rows hold 1 for a ticked student and
        // 0 for the unticked one.
        tap("1. Aarav Shrestha");
        tap("3. Chirag Thapa");
        tap("submit");
        assertShows("Bina Karki");
        tap("btnSubmit");
        assertShows("Attendance added successfully.");
        JsonObject a = last("attendance");
        assertEquals("5", str(a, "class"));
        assertEquals("A", str(a, "section"));
        assertEquals(TODAY, str(a, "date"));
        assertEquals("1", str(row(a, "2001"), "status"));
        assertEquals("0", str(row(a, "2002"), "status"));
        // The record carries the id of the user who submitted it; the teacher account signed in
        // for this test.
        assertEquals("1001", str(a, "user_id"));
    }

    @Test
    public void aRemarkChosenForAStudentIsSent() {
        openClass("coordinator", "Class 6", "B");
        tapOnPage("filterApply");
        assertShows("1. Jiban Lama");
        // The remark is added from the first row and applies to that student only. check_all then
        // marks the whole class, and the second student's bus_late stays an empty string rather
        // than "0".
        tap("add_remarks");
        tap("Bus late");
        assertShows("Bus late");
        tap("check_all");
        tap("submit");
        assertShows("Attendance added successfully.");
        JsonObject a = last("attendance");
        assertEquals("1", str(row(a, "2010"), "bus_late"));
        assertEquals("", str(row(a, "2011"), "bus_late"));
    }

    @Test
    public void aDayAlreadyTakenLoadsAsTaken() {
        // The seeded record matches the class, section, date and user a new submission would have,
        // so loading that day finds it already taken. Its rows mark the first student present and
        // the second absent.
        seedAttendance("attendance", TODAY, "class", "5", "section", "A", "user_id", "1001",
                "[{\"student_id\":\"2001\",\"status\":\"1\",\"late\":\"0\"},{\"student_id\":\"2002\",\"status\":\"0\",\"late\":\"0\"}]");
        openClass("teacher", "Class 5", "A");
        tapOnPage("filterApply");
        assertShows("2. Bina Karki");
        assertEquals(text(R.string.att_for_selected_date_already_taken), toast());
        // The present student's checkbox loads ticked from the stored status, while the
        // notify-parents box stays clear.
        assertTrue(d.show(), d.show().contains("check_individual: Present  [x]"));
        assertTrue(d.show(), d.show().contains("notification: Notify parents  [ ]"));
    }

    /** A school taking attendance subject by subject, for a user with daily reports. */
    private void subjectAttendance() {
        // attendance_type 2 puts the school on attendance by subject, which is why a subject
        // spinner is chosen below. pdr in access_features lets the coordinator file daily reports.
        store.school().addProperty("attendance_type", 2);
        store.findUser("coordinator").getAsJsonArray("access_features").add("pdr");
        openClass("coordinator", "Class 5", "B");
        selectOnPage("spSubject", "Science");
        tapOnPage("filterApply");
        assertShows("1. Diya Rai");
    }

    @Test
    public void theDailyReportIsAskedForAfterSubjectAttendance() {
        subjectAttendance();
        tap("check_all");
        tap("submit");
        assertShows("Attendance added successfully.");
        assertEquals("Science", str(last("attendance"), "subject"));
        // confirm_button accepts the prompt that follows subject attendance, and submit_pdr opens
        // the daily report form.
        tap("confirm_button");
        tap("submit_pdr");
        d.type("chapter", "Magnets");
        d.type("class_activity", "Sorting metals");
        tap("ok");
        JsonObject report = last("daily_reports");
        assertEquals("5", str(report, "class"));
        // The typed chapter is stored inside the report's homework field, not in a field of its
        // own.
        assertTrue(str(report, "homework"), str(report, "homework").contains("Magnets"));
    }

    @Test
    public void aDailyReportWithoutChapterIsNotSent() {
        // The report form is opened without submitting attendance first. Pressing ok with no
        // chapter shows the warning and stores nothing in daily_reports.
        subjectAttendance();
        tap("submit_pdr");
        tap("ok");
        assertShows(text(R.string.add_chapter_name_bef_submtng));
        assertNull(last("daily_reports"));
    }
}
