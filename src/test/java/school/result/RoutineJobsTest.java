package school.result;

import com.quamevan.organisatiom.activity.teacherapp.activities.Routine;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Class routine, exam routine, my weekly routine. */
public class RoutineJobsTest extends ResultTestBase {

    @Test
    public void myRoutineListsTheTeachersOwnPeriodsByDay() {
        // The plain teacher has no second factor, so this lands straight on Homepage.
        signIn("teacher");
        assertTrue(open("Routine") instanceof Routine);
        assertTrue(d.show(), shows("Sunday"));
        assertTrue(shows("10:00 - 10:45"));
        // The teacher's own routine lists only days on which this teacher has a period.
        assertFalse("another teacher's period", shows("Saturday"));
    }

    @Test
    public void classRoutineShowsTheChosenClassWeek() {
        signIn("teacher");
        open("Routine");
        d.tap("Class Routine");
        // The filter is applied with whatever class and section it opens with.
        d.tap("filterApply");
        // The class routine writes day names in lower case, and shows() compares case-sensitively.
        assertTrue(d.show(), shows("sunday"));
        assertTrue(shows("10:00 - 10:45"));
    }

    @Test
    public void examRoutineShowsOneTabPerExamOfTheClass() {
        signIn("teacher");
        open("Routine");
        d.tap("Exam Routine");
        d.tap("filterApply");
        assertTrue(d.show(), shows("First Terminal"));
        assertTrue(shows("Final Examination"));
    }

    @Test
    public void theRoutineFiltersHideOnApplyAndShowAgain() {
        signIn("teacher");
        open("Routine");
        d.tap("Class Routine");
        d.tap("filterApply");
        // Once applied, the filter panel is gone from the screen, so even scrolling cannot find
        // its spinner.
        assertNull("class filter hidden", d.find("spSection"));
        d.tap("filterLayout");
        assertNotNull("class filter shown", d.find("spSection"));
        // The exam tab has its own filter, which hides and comes back in the same way.
        d.tap("Exam Routine");
        d.tap("filterApply");
        assertNull("exam filter hidden", d.find("spGrade"));
        d.tap("filterLayout");
        assertNotNull("exam filter shown", d.find("spGrade"));
    }
}
