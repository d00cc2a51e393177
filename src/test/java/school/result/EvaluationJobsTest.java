package school.result;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.ClassEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.GeneralEvaluationRemarks;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.GeneralEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.IntegratedCurriculumActivity;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.addreport.AddDisciplinaryReportActivity;
import com.quamevan.organisatiom.activity.teacherapp.subject_specific_remarks.SubjectSpecificRemarksActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/**
 * General evaluation marks, its specific remarks, subject remarks, integrated curriculum marks,
 * class evaluation, adding (with a date and a photo) and viewing disciplinary records.
 */
public class EvaluationJobsTest extends ResultTestBase {

    @Test
    public void generalEvaluationMarksAreSavedPerCategory() {
        signIn("principal");
        assertTrue(open("General Evaluation") instanceof GeneralEvaluation);
        // Picks the second entry, since index 0 is left unchosen here.
        select("section", 1);
        d.tap("submit");
        select("objectiveSpinner", 1);
        d.tap("llStudentDetai");
        d.type("etGEPoint", "8");
        d.tap("btnSubmit");
        List<JsonObject> saved = rows("ge_marks", "student_id", "2001");
        assertEquals(1, saved.size());
        assertEquals("8", str(saved.get(0), "marks"));
    }

    /**
     * 12 in the first category is over its full mark, so the submit must be refused even though
     * the second category's 5 is valid.
     */
    @Test
    public void generalEvaluationMarksAreRefusedWhileAnotherCategoryIsOverItsFullMarks() {
        signIn("principal");
        assertTrue(open("General Evaluation") instanceof GeneralEvaluation);
        select("section", 1);
        d.tap("submit");
        select("objectiveSpinner", 1);
        d.tap("llStudentDetai");
        d.type("etGEPoint", "12");
        RecyclerView categories = (RecyclerView) d.find("geCategoryRecycleView");
        // The second row's view holder exists only once it is scrolled into view and laid out.
        // Without this, findViewHolderForAdapterPosition returns null.
        categories.scrollToPosition(1);
        d.settle();
        ((EditText) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.etGEPoint)).setText("5");
        // Settling lets the edited text reach the adapter before the submit reads it.
        d.settle();
        d.tap("btnSubmit");
        assertTrue(rows("ge_marks", "student_id", "2001").isEmpty());
        assertEquals("Some fields contain mark greater than full mark", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generalEvaluationRemarksAreSavedForTheObjective() {
        signIn("principal");
        assertTrue(open("General Evaluation Specific Remarks") instanceof GeneralEvaluationRemarks);
        d.tap("submit");
        d.tap("main_content");
        d.type("remarks_content", "Listens well");
        d.tap("ok");
        List<JsonObject> saved = rows("ge_remarks", "student_id", "2001");
        assertEquals("Listens well", str(saved.get(0), "remarks"));
        assertEquals("11", str(saved.get(0), "objective_id"));
    }

    @Test
    public void subjectRemarksAreKeptPerSubject() {
        signIn("principal");
        assertTrue(open("Subject Specific Remarks") instanceof SubjectSpecificRemarksActivity);
        d.tap("filterLayout");
        d.tap("filterApply");
        d.tap("main_content");
        d.type("remarks_content", "Good at experiments");
        d.tap("ok");
        List<JsonObject> saved = rows("remarks", "student_id", "2001");
        assertEquals("Good at experiments", str(saved.get(0), "remarks"));
        // The subject comes from the filter's default choice, so it is only checked for being
        // non-empty.
        assertTrue(!str(saved.get(0), "subject").isEmpty());
    }

    @Test
    public void integratedCurriculumMarksAreSavedForTheStudent() {
        signIn("principal");
        assertTrue(open("Integrated Curriculum") instanceof IntegratedCurriculumActivity);
        d.tap("btnApplyFilter");
        d.tap("Aarav Shrestha");
        d.type("et_marks", "4");
        d.tap("btnSubmitMarks");
        List<JsonObject> saved = rows("ic_marks", "student_id", "2001");
        // One typed mark yields two rows, and marks are stored in decimal form ("4.0").
        assertEquals("both categories of the objective", 2, saved.size());
        assertEquals("4.0", str(saved.get(0), "marks"));
        assertTrue(d.show(), shows("Partially Marked"));
    }

    @Test
    public void aClearedObjectiveMarkLeavesTheStudentPartiallyMarked() {
        signIn("principal");
        open("Integrated Curriculum");
        d.tap("btnApplyFilter");
        d.tap("Aarav Shrestha");
        d.type("et_marks", "4");
        RecyclerView marks = (RecyclerView) d.find("rvObjectiveMarks");
        EditText second = (EditText) marks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_marks);
        // Setting "3" and then clearing it checks that an emptied field counts as unmarked rather
        // than keeping the last value.
        second.setText("3");
        second.setText("");
        d.settle();
        d.tap("btnSubmitMarks");
        assertTrue(d.show(), shows("Partially Marked"));
        assertTrue(shows("0/3"));
    }

    @Test
    public void classEvaluationNeedsMarksAndThenIsSaved() {
        signIn("principal");
        assertTrue(open("Class Evaluation") instanceof ClassEvaluation);
        d.tap("submit");
        // Submitting with every area blank stores nothing.
        assertTrue(store.list("class_evaluations").isEmpty());
        assertEquals("Please enter marks for at least one area.", ShadowToast.getTextOfLatestToast());
        d.type("etGEPoint", "9");
        d.tap("submit");
        assertEquals(1, store.list("class_evaluations").size());
        // The mark is stored as the string "9" inside the serialized record.
        assertTrue(store.list("class_evaluations").get(0).toString().contains("\"marks_obtained\":\"9\""));
    }

    @Test
    public void aClearedClassEvaluationMarkIsNotSent() {
        signIn("principal");
        assertTrue(open("Class Evaluation") instanceof ClassEvaluation);
        d.type("etGEPoint", "9");
        // Clearing after typing must not leave the earlier 9 to be sent.
        d.type("etGEPoint", "");
        d.tap("submit");
        assertTrue(store.list("class_evaluations").isEmpty());
        assertEquals("Please enter marks for at least one area.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classEvaluationIsRefusedWhileAnotherAreaIsOverItsFullMarks() {
        signIn("principal");
        assertTrue(open("Class Evaluation") instanceof ClassEvaluation);
        // 12 in the first area is over its full mark, so the whole form must be refused despite
        // the valid 5 in the second area.
        d.type("etGEPoint", "12");
        RecyclerView areas = (RecyclerView) d.find("rv_EvaluationForm");
        areas.scrollToPosition(1);
        d.settle();
        ((EditText) areas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.etGEPoint)).setText("5");
        d.settle();
        d.tap("submit");
        assertTrue(store.list("class_evaluations").isEmpty());
        // Compared against the string resource so the test follows the app's wording.
        assertEquals(d.app().getString(R.string.marks_higher_than_full_mark), ShadowToast.getTextOfLatestToast());
    }

    /** StudentProfile hosts both: its "Add record" item and its "Records" tab. */
    private void openStudentProfile(String id, String name) {
        // Starts StudentProfile directly with the model under "student_model", the extra the
        // profile reads, and then settles until it is shown.
        StudentModel student = new StudentModel();
        student.setId(id);
        student.setName(name);
        d.current().startActivity(new Intent(d.current(), StudentProfile.class).putExtra("student_model", student));
        d.settle();
    }

    @Test
    public void aDisciplinaryRecordIsAddedFromTheStudentsProfile() {
        signIn("principal");
        openStudentProfile("2003", "Chirag Thapa");
        d.tap("More options");
        d.tap("Add record");
        assertTrue(d.current() instanceof AddDisciplinaryReportActivity);
        d.tap("reportDate");
        // The stored date may carry more than the day, so it is checked with a prefix. The list
        // shows it as "8 Apr, 2024".
        assertTrue(d.date(LocalDate.of(2024, 4, 8)));
        d.tap("OK");
        d.tap("Add image");
        d.tap("llimage");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        d.type("recordSubCategoryValue", "Came 10 minutes late");
        d.tap("submitReport");
        List<JsonObject> saved = rows("student_records", "student_id", "2003");
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).toString().contains("Came 10 minutes late"));
        assertTrue(str(saved.get(0), "date").startsWith("2024-04-08"));
        // The record must hold the uploaded photo's path, and the message prints the record if it
        // doesn't.
        assertTrue(saved.get(0).toString(), saved.get(0).toString().contains("/school/s3/files/"));
        d.tap("Records");
        assertTrue(d.show(), shows("Issued on: 8 Apr, 2024"));
    }

    @Test
    public void theRecordsTabListsTheStudentsRecords() {
        signIn("principal");
        openStudentProfile("2001", "Aarav Shrestha");
        d.tap("Records");
        // These records come from the fixture for student 2001, so nothing is added first.
        assertTrue(d.show(), shows("Bus was late."));
        assertTrue(shows("Asha Koirala"));
    }
}
