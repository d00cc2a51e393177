package school.result;

import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.CasResult;
import com.quamevan.organisatiom.activity.teacherapp.activities.ExamRemarks;
import com.quamevan.organisatiom.activity.teacherapp.activities.Result;
import com.quamevan.organisatiom.activity.teacherapp.exam_ledger.ExamLedger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import school.stub.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Results, exam ledger, CAS marks, exam and selective remarks. */
public class ResultJobsTest extends ResultTestBase {

    @Test
    public void resultsAreStoredAndGraded() {
        signIn("principal");
        assertTrue(open("Results") instanceof Result);
        d.tap("submit");
        d.type("marks", "85");
        d.tap("Submit");
        List<JsonObject> saved = rows("results", "student_id", "2001");
        assertEquals(1, saved.size());
        assertEquals("85", str(saved.get(0), "marks"));
        // 85 is graded A.
        assertTrue(d.show(), shows("Grade: A"));
    }

    @Test
    public void aMarkAboveTheFullMarksIsRefused() {
        signIn("principal");
        open("Results");
        d.tap("submit");
        d.type("marks", "150");
        d.tap("Submit");
        assertTrue(store.list("results").isEmpty());
        // The refusal toast names the student whose mark is over the limit.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Aarav Shrestha"));
    }

    @Test
    public void aCasMarkIsCheckedAgainstTheCasFullMarks() {
        signIn("principal");
        open("Results");
        d.tap("submit");
        d.type("marks", "80");
        d.type("cas_marks", "30");
        // 30 is refused while 25 is accepted with the same exam mark of 80, so the CAS full mark
        // is at least 25 and below 30.
        d.tap("Submit");
        assertTrue(store.list("results").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Aarav Shrestha"));
        d.type("cas_marks", "25");
        d.tap("Submit");
        assertEquals("25", str(rows("results", "student_id", "2001").get(0), "cas_marks"));
    }

    @Test
    public void theLedgerTotalsEachStudentsSubjects() {
        store.add("results", Reply.obj("class", "5", "section", "A", "year", "2081", "exam", "First Terminal",
                "subject", "Science", "student_id", "2001", "marks", "60", "cas_marks", "20", "practical_marks", "15"));
        store.add("results", Reply.obj("class", "5", "section", "A", "year", "2081", "exam", "First Terminal",
                "subject", "English", "student_id", "2001", "marks", "70", "cas_marks", "", "practical_marks", ""));
        signIn("principal");
        assertTrue(open("Exam Ledger") instanceof ExamLedger);
        d.tap("submit");
        // Science adds up to 60 + 20 + 15 = 95 and English to 70, with its empty CAS and practical
        // counting as nothing, giving 165.0.
        assertTrue(d.show(), shows("Total: 165.0"));
        // A student without results is still listed in the ledger.
        assertTrue(shows("Bina Karki"));
    }

    @Test
    public void casStarsAreSavedForTheStudent() {
        signIn("principal");
        assertTrue(open("CAS And Rubrics") instanceof CasResult);
        d.tap("submit");
        d.tap("Aarav Shrestha");
        ((LinearLayout) view("rating_bar")).getChildAt(3).performClick();
        d.settle();
        d.tap("btnSubmit");
        List<JsonObject> saved = rows("cas_marks", "marks", "4.0");
        assertEquals(1, saved.size());
        assertEquals("2001", str(saved.get(0), "student_id"));
    }

    @Test
    public void examRemarksAreWrittenAndAnEmptyOneIsRefused() {
        signIn("principal");
        assertTrue(open("Exam Remarks") instanceof ExamRemarks);
        d.tap("submit");
        d.tap("main_content");
        d.tap("ok");
        // An empty remark is refused and nothing is stored.
        assertTrue(store.list("remarks").isEmpty());
        d.type("remarks_content", "Very attentive in class");
        d.tap("ok");
        List<JsonObject> saved = rows("remarks", "student_id", "2001");
        assertEquals("Very attentive in class", str(saved.get(0), "remarks"));
        assertEquals("written", str(saved.get(0), "remarks_type"));
        assertTrue(shows("Very attentive in class"));
    }

    @Test
    public void selectiveRemarksArePickedFromTheList() {
        signIn("principal");
        open("Selective Remarks");
        d.tap("submit");
        d.tap("main_content");
        d.tap("Good, keep it up");
        d.tap("ok");
        List<JsonObject> saved = rows("remarks", "student_id", "2001");
        // A selective remark is stored as its list id, not its text, while the screen shows the
        // text.
        assertEquals("2", str(saved.get(0), "remarks"));
        assertEquals("selective", str(saved.get(0), "remarks_type"));
        assertTrue(d.show(), shows("Good, keep it up"));
    }
}
