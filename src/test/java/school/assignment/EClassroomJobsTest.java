/*
 * Drives the teacher app's E-Classroom screens end to end against a stubbed school server and an
 * in-memory store. Each test checks both what the screens show and what the store holds
 * afterwards. Most tests sign in as principal, open E-Classroom, move to the exam-detail, question
 * or evaluation page and fill its spinners. Rows written through the app are then read back from
 * exam_details, questions or student_answers. Tests that replace a route with server.on call
 * server.stop in a finally block, and several replacements poll until an activity is destroyed or
 * a spinner exists, so their reply arrives after a chosen UI state.
 */
package school.assignment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.EClassRoomActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion.AllAddedQuestionsActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion.EClassroomQuestionAnswerFragment;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion.EditAddedQuestionActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.EClassroomEvaluateBaseFragment;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EClassroomAnswerEvaluateBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EditEvaluationImageActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.EClassroomStudentListActivity;
import com.quamevan.organisatiom.activity.teacherapp.examdetail.AddExamDetailFragment;
import com.quamevan.organisatiom.activity.teacherapp.examdetail.EditExamDetailActivity;
import com.quamevan.organisatiom.activity.teacherapp.examdetail.ViewExamDetailListFragment;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.hzw.doodle.DoodleActivity;
import school.stub.Reply;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Exam details: add, list, edit; questions: add, list, delete, edit; evaluation. */
public class EClassroomJobsTest extends AssignmentTestBase {

    /**
     * Signs in as principal and asserts that the menu entry lands on the E-Classroom activity.
     * Callers rely on that screen being current before they tap its tabs.
     */
    private void openEClassroom() {
        signInPrincipal();
        assertTrue(open("E-Classroom") instanceof EClassRoomActivity);
    }

    /** Class 5 A Science, First Term 2081, as the question and evaluation filters ask. */
    private void filter(View page, String yearSpinner) {
        choose(page, "spGrade", "Class 5");
        choose(page, "spSection", "A");
        choose(page, "spSubject", "Science");
        choose(page, "spExam", "First Term");
        // The year spinner's id differs between pages (spYear on the question page, date on the
        // evaluate page), so the caller passes it in.
        choose(page, yearSpinner, "2081");
        // Clicked only after all five spinners above are set.
        click(page, "btn_get_exam_detail");
    }

    /**
     * Adds an exam detail twice: first without a title, to get the required-title toast, then with
     * a title and points. It then filters the list to find the new row, opens it for editing and
     * checks that the renamed title reached the same store row, looked up by id.
     */
    @Test
    public void anExamDetailIsAddedListedAndEdited() {
        openEClassroom();
        View page = page(AddExamDetailFragment.class);
        choose(page, "spExamName", "Unit Test");
        choose(page, "spExamYear", "2081");
        choose(page, "spClass", "Class 5");
        choose(page, "spSection", "A");
        choose(page, "spSubject", "Science");
        choose(page, "spExamChapter", "Living things");
        // The count is taken before submitting so the size check below proves exactly one row was
        // added, not merely that one exists.
        int before = store.list("exam_details").size();
        // No title has been typed yet, so this submit must be refused with the toast and add
        // nothing.
        click(page, "submit");
        assertEquals("Title is required", toast());
        type(page, "etExamDetailTitle", "Cells check");
        type(page, "etExamPoint", "20");
        click(page, "submit");
        // last() takes the newest row; the size check on the next line confirms it is the one just
        // submitted.
        JsonObject added = last(store.list("exam_details"));
        assertEquals(before + 1, store.list("exam_details").size());
        assertEquals("Cells check", str(added, "title"));
        assertEquals("Living things", str(added, "chapter_name"));
        // The exam chosen by label is stored by its id, not by its label.
        assertEquals("2", str(added, "learning_exam_id"));

        tap("Exam Details");
        View list = page(ViewExamDetailListFragment.class);
        choose(list, "spGrade", "Class 5");
        choose(list, "spSubject", "Science");
        choose(list, "year", "2081");
        click(list, "filterApply");
        assertShows("Cells check");
        // A row the store already held must be listed beside the new one.
        assertShows("Plants quiz");
        row("examListRecyclerView", "Cells check").performClick();
        d.settle();
        assertTrue(d.current() instanceof EditExamDetailActivity);
        assertShows("Unit Test");
        d.type("etExamDetailTitle", "Cells check, part 1");
        tap("submit");
        // Looked up by the added row's id, so the edit is shown to change that row rather than
        // insert another.
        assertEquals("Cells check, part 1", str(store.find("exam_details", "id", str(added, "id")), "title"));
    }

    /**
     * Opens E-Classroom with the device network off and checks the no-connection message. Network
     * is restored in finally so a failing assertion cannot leave later steps offline. The shared
     * helper then has to load the form by retrying.
     */
    @Test
    public void offlineTheExamDetailFormLoadsOnRetry() {
        signInPrincipal();
        d.network(false);
        try {
            assertTrue(open("E-Classroom") instanceof EClassRoomActivity);
            assertShows("No internet connection");
        } finally {
            d.network(true);
        }
        retryAndChooseAChapter();
    }

    /**
     * Same flow as the offline test, but the device stays online while the server is unreachable,
     * and only the Retry prompt is checked.
     */
    @Test
    public void theExamDetailFormLoadsOnRetryWhenTheServerDidNotAnswer() {
        signInPrincipal();
        // the device keeps its network; only the school's server is down
        SchoolServer.start().network(false);
        try {
            assertTrue(open("E-Classroom") instanceof EClassRoomActivity);
            assertTrue(d.show().contains("Retry"));
        } finally {
            SchoolServer.start().network(true);
        }
        retryAndChooseAChapter();
    }

    /** Retries the chapters' and the exams' requests, then picks from what they brought. */
    private void retryAndChooseAChapter() {
        // Tapped twice, once for each request named above.
        tap("Retry");
        tap("Retry");
        // Choosing from each spinner shows that the retried requests filled it with options.
        View page = page(AddExamDetailFragment.class);
        choose(page, "spExamName", "Unit Test");
        choose(page, "spSubject", "Science");
        choose(page, "spExamChapter", "Living things");
    }

    /**
     * Adds a question after an empty submit is refused, then lists it beside the fixture
     * questions. It deletes another question with that row's delete button, then edits the new
     * question's points, waiting for the store after each step.
     */
    @Test
    public void aQuestionIsAddedListedEditedAndDeleted() {
        openEClassroom();
        tap("Question");
        View page = page(EClassroomQuestionAnswerFragment.class);
        filter(page, "spYear");
        choose(page, "spExamDetail", "Plants quiz");
        click(page, "btn_done");
        assertShows("Plants and food");

        // Counted before the first submit so the wait below can require exactly one new row.
        int before = store.list("questions").size();
        // Submitted empty, so the dialog must appear; it is dismissed with OK before typing.
        click(page, "btn_submit");
        assertShows("Please add a question");
        tap("OK");
        type(page, "etQuestion", "Which part of a plant holds it in the soil?");
        type(page, "etPoints", "2");
        // Only two answer rows are filled. getChildAt returns null for an index past the laid-out
        // rows, so both rows must be on screen.
        RecyclerView answers = view(page, "rvAddAnswer");
        String[] texts = {"Root", "Flower"};
        for (int i = 0; i < 2; i++) {
            ((EditText) answers.getChildAt(i).findViewById(R.id.etQuestion)).setText(texts[i]);
        }
        // The switch on the first answer marks it right; the store then records that answer with
        // selected "1".
        answers.getChildAt(0).findViewById(R.id.swRightAnswer).performClick();
        d.settle();
        click(page, "btn_submit");
        // Polled rather than asserted directly, because the store is written only once the app's
        // request completes.
        waitFor("the question is stored", () -> store.list("questions").size() == before + 1);
        JsonObject added = last(store.list("questions"));
        assertEquals("Which part of a plant holds it in the soil?", str(added, "name"));
        assertEquals("Root", str(added.getAsJsonArray("answers").get(0).getAsJsonObject(), "name"));
        assertEquals("1", str(added.getAsJsonArray("answers").get(0).getAsJsonObject(), "selected"));

        click(page, "tvQuestionsList");
        assertTrue(d.current() instanceof AllAddedQuestionsActivity);
        assertShows("Which part of a plant makes food?");
        assertShows("Which part of a plant holds it in the soil?");
        // Clicks the delete icon inside the row, not the row itself, so no edit screen opens.
        row("questionRv", "Draw a leaf").findViewById(R.id.deleteQuestions).performClick();
        // Polls until find returns null for id 2, the row just deleted.
        waitFor("the question is deleted", () -> store.find("questions", "id", "2") == null);
        // Matched by part of its question text.
        row("questionRv", "holds it in the soil").performClick();
        d.settle();
        assertTrue(d.current() instanceof EditAddedQuestionActivity);
        d.type("etPoints", "3");
        tap("btn_submit");
        // find is called on every poll; it still returns the added row because only id 2 was
        // deleted.
        waitFor("the question is updated", () -> str(store.find("questions", "id", str(added, "id")), "points").equals("3"));
    }

    /**
     * Turns fixture question 2 into an image question with a stored image link before the app
     * loads it. The question's caption and points are then edited, and the save must update name
     * and points while leaving the image field as it was.
     */
    @Test
    public void anImageQuestionIsSavedWithItsStoredImage() {
        // The row is changed in place before the screen opens, so the app reads it as an image
        // question; drawing stays bound to that same row.
        JsonObject drawing = store.find("questions", "id", "2");
        drawing.addProperty("type", "0");
        drawing.addProperty("image", "https://www.school-portal.example/school/files/leaf-aarav.png");
        openEClassroom();
        tap("Question");
        View page = page(EClassroomQuestionAnswerFragment.class);
        filter(page, "spYear");
        choose(page, "spExamDetail", "Plants quiz");
        click(page, "btn_done");
        click(page, "tvQuestionsList");
        assertTrue(d.current() instanceof AllAddedQuestionsActivity);
        row("questionRv", "Draw a leaf").performClick();
        d.settle();
        assertTrue(d.current() instanceof EditAddedQuestionActivity);
        d.type("etCaption", "Draw a leaf and label it.");
        d.type("etPoints", "6");
        tap("btn_submit");
        // Polls the very object find returned, so the server's update is seen without another
        // lookup.
        waitFor("the question is updated", () -> str(drawing, "points").equals("6"));
        // The caption typed into etCaption is what ends up in the row's name.
        assertEquals("Draw a leaf and label it.", str(drawing, "name"));
        assertEquals("https://www.school-portal.example/school/files/leaf-aarav.png", str(drawing, "image"));
    }

    /** Evaluate tab, Plants quiz, then Aarav's answers on the subjective page. */
    private void openAaravsSubjectiveAnswer() {
        openEClassroom();
        tap("Evaluate");
        filter(page(EClassroomEvaluateBaseFragment.class), "date");
        row("examListRV", "Plants quiz").performClick();
        d.settle();
        assertTrue(d.current() instanceof EClassroomStudentListActivity);
        assertShows("Aarav Shrestha");
        assertShows("Bina Karki");
        // The absent list offers contact details for an absent student; the Call tap runs that
        // action before the test returns to attended students.
        tap("ABSENT");
        row("missedStudentListRV", "Chirag Thapa").performClick();
        d.settle();
        assertShows("9810000003");
        tap("Call");
        tap("ATTENDED");
        row("attendStudentListRV", "Aarav Shrestha").performClick();
        d.settle();
        assertTrue(d.current() instanceof EClassroomAnswerEvaluateBaseActivity);
        assertShows("Which part of a plant makes food?");
        // The tab label counts the subjective answers, here one.
        assertShows("Subjective(1)");
        tap("Subjective(1)");
        assertShows("Leaves use sunlight to make food.");
    }

    /**
     * Opens the answer's image, launches the doodle editor, draws and saves. It then waits until
     * the stored attachment's source points at the uploaded-file path, and back must return to the
     * evaluation screen.
     */
    @Test
    public void aStudentsAnswerImageIsAnnotated() {
        openAaravsSubjectiveAnswer();
        tap("image_view");
        assertTrue(d.current() instanceof EditEvaluationImageActivity);
        tap("ivEdit");
        waitFor("the image editor opens", () -> d.current() instanceof DoodleActivity);
        drawAndSave();
        // Row 1 of student_answers is the answer shown on the subjective tab, the same row the
        // marks tests check.
        JsonObject image = store.list("student_answers").get(1).getAsJsonArray("attachments").get(0).getAsJsonObject();
        // The source changes only once the upload after saving finishes, so this polls.
        waitFor("the annotated image is stored", () -> str(image, "source").contains("/school/s3/files/"));
        d.back();
        assertTrue(d.current() instanceof EClassroomAnswerEvaluateBaseActivity);
    }

    /**
     * 9 is refused with a toast and 4 is stored as obtained_point on the same answer row, so the
     * answer's max points are at least 4 and below 9.
     */
    @Test
    public void aStudentsAnswersAreEvaluatedWithinTheMaxPoints() {
        openAaravsSubjectiveAnswer();
        tap("giveMarks");
        d.type("entryMarks", "9");
        tap("submitMarks");
        assertEquals("Please enter marks below or equal to the max points", toast());
        d.type("entryMarks", "4");
        tap("submitMarks");
        assertEquals("4", str(store.list("student_answers").get(1), "obtained_point"));
    }

    /**
     * A lone dot gets the same toast as marks that are too high, and obtained_point stays empty,
     * so nothing is stored for an unparsable entry.
     */
    @Test
    public void marksThatAreNotANumberAreRefused() {
        openAaravsSubjectiveAnswer();
        tap("giveMarks");
        d.type("entryMarks", ".");
        tap("submitMarks");
        assertEquals("Please enter marks below or equal to the max points", toast());
        assertEquals("", str(store.list("student_answers").get(1), "obtained_point"));
    }

    /**
     * Two clicks on the date checkbox layout switch the date filter on and off. The item count
     * must then equal the count from before, so the reload after clearing does not append the rows
     * a second time.
     */
    @Test
    public void clearingTheDateFilterListsEachExamDetailOnce() {
        openEClassroom();
        tap("Exam Details");
        View list = page(ViewExamDetailListFragment.class);
        choose(list, "spGrade", "Class 5");
        choose(list, "spSubject", "Science");
        choose(list, "year", "2081");
        click(list, "filterApply");
        assertShows("Plants quiz");
        RecyclerView rows = view(list, "examListRecyclerView");
        int shown = rows.getAdapter().getItemCount();
        click(list, "specificDateCheckboxLayout");
        click(list, "specificDateCheckboxLayout");
        assertShows("Plants quiz");
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    /**
     * Replaces the exam-detail route with a single page of five rows whose next_page_url is JSON
     * null. It records every URL queued on Volley's request queue and scrolls to the last row. No
     * queued URL may be the text "null", which would mean the null link was used as an address.
     */
    @Test
    public void theLastExamDetailPageWhoseNextLinkIsNullEndsTheList() {
        openEClassroom();
        SchoolServer server = SchoolServer.start();
        JsonArray details = new JsonArray();
        // Five copies of the first row give positions 0 to 4 to scroll through.
        for (int i = 0; i < 5; i++) details.add(store.list("exam_details").get(0));
        // the last page, whose next link the server sends as JSON null
        server.on("/school/guruAppEclassroom/getAllExamDetail", req -> Reply.ok(Reply.obj("status", true, "message", "",
                "data", Reply.obj("subjects", List.of(Reply.obj("subject", "Science", "exam_details", details))), "next_page_url", null)));
        List<String> sent = new ArrayList<>();
        // The listener sees each request added to the queue, including any started by scrolling.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(request.getUrl());
        };
        AppController.getInstance().getRequestQueue().addRequestEventListener(listener);
        try {
            tap("Exam Details");
            View list = page(ViewExamDetailListFragment.class);
            choose(list, "spGrade", "Class 5");
            choose(list, "spSubject", "Science");
            choose(list, "year", "2081");
            click(list, "filterApply");
            assertShows("Plants quiz");
            RecyclerView rows = view(list, "examListRecyclerView");
            rows.scrollToPosition(4);
            d.settle();
            // The recorded URLs are the failure message, showing which requests went out.
            assertFalse(sent.toString(), sent.contains("null"));
        } finally {
            // Removed in finally so the listener does not outlive this test on the app-wide queue.
            AppController.getInstance().getRequestQueue().removeRequestEventListener(listener);
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    /**
     * A 500 reply carrying status false must leave the list showing its no-exams text.
     */
    @Test
    public void anExamDetailListTheServerFailsToGiveShowsNoExams() {
        openEClassroom();
        SchoolServer server = SchoolServer.start();
        server.on("/school/guruAppEclassroom/getAllExamDetail", req -> Reply.json(500, Reply.obj("status", false, "message", "Server error")));
        try {
            tap("Exam Details");
            View list = page(ViewExamDetailListFragment.class);
            choose(list, "spGrade", "Class 5");
            choose(list, "spSubject", "Science");
            choose(list, "year", "2081");
            click(list, "filterApply");
            assertShows("No exams");
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    /**
     * Exam times must be shown on the twelve-hour clock: noon as 12:00 PM, and an afternoon hour
     * as 05:00 PM with a leading zero.
     */
    @Test
    public void evaluationListsExamTimesOnTheTwelveHourClock() {
        openEClassroom();
        tap("Evaluate");
        filter(page(EClassroomEvaluateBaseFragment.class), "date");
        assertShows("20 May, 2024 12:00 PM");
        assertShows("15 May, 2024 05:00 PM");
    }

    /**
     * The exam route and the chapter route both hold their replies until the opened screen is
     * destroyed, polling every 50 ms for at most 2400 rounds (120 seconds). Back is pressed while
     * they wait. The test then checks that the exam reply came after destruction and that the late
     * replies did not bring E-Classroom back.
     */
    @Test
    public void theExamDetailFormLeftBeforeItsExamsCameStaysClosed() {
        signInPrincipal();
        AtomicReference<Activity> screen = new AtomicReference<>();
        // A one-element array lets the server's lambda set a flag that the test thread reads
        // afterwards.
        boolean[] answered = {false};
        SchoolServer server = SchoolServer.start();
        // The exams, and the failure of the chapters, come only once the user has left the E-Classroom.
        server.on("/school/guruAppEclassroom/getExamAndCategory", req -> {
            // screen is null until open returns, so the loop also waits while it is unset.
            for (int i = 0; i < 2400 && (screen.get() == null || !screen.get().isDestroyed()); i++) {
                Thread.sleep(50);
            }
            // True only if the reply followed destruction rather than the 120-second cap.
            answered[0] = screen.get() != null && screen.get().isDestroyed();
            return Reply.data("true", Reply.obj("exams", new JsonArray(), "categories", new JsonArray()));
        });
        server.on("/school/guruAppJson/chapterList", req -> {
            for (int i = 0; i < 2400 && (screen.get() == null || !screen.get().isDestroyed()); i++) {
                Thread.sleep(50);
            }
            // A failure is sent, so the late failure path runs too.
            return Reply.fail("Chapters are not available.");
        });
        try {
            // The AtomicReference hands the activity to the server thread that polls it.
            screen.set(open("E-Classroom"));
            assertTrue(screen.get() instanceof EClassRoomActivity);
            d.back();
            assertTrue(answered[0]);
            assertFalse(d.current() instanceof EClassRoomActivity);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    /**
     * Signs in as a teacher and holds the chapter reply until the form's chapter spinner has an
     * adapter, so the chapters arrive after the first subject is chosen. The fixture chapter must
     * still show, and submit must be enabled.
     */
    @Test
    public void chaptersThatComeAfterTheFirstSubjectWasChosenCanBePicked() {
        signInTeacher();
        SchoolServer server = SchoolServer.start();
        // The chapters come only once the exam detail form has chosen its first subject.
        server.on("/school/guruAppJson/chapterList", req -> {
            // examChapterSpinnerMade runs here on the server thread, with the same 50 ms by 2400
            // cap.
            for (int i = 0; i < 2400 && !examChapterSpinnerMade(); i++) {
                Thread.sleep(50);
            }
            return Reply.data(true, store.list("chapters"));
        });
        try {
            open("E-Classroom");
            assertShows("Short stories");
            assertTrue(view(page(AddExamDetailFragment.class), "submit").isEnabled());
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    /** Whether the exam detail form has made its chapter spinner, as the choice of its first subject does. */
    private boolean examChapterSpinnerMade() {
        try {
            // The adapter stays null until the spinner has been set up.
            return ((Spinner) view(page(AddExamDetailFragment.class), "spExamChapter")).getAdapter() != null;
        } catch (RuntimeException | AssertionError notYet) {
            return false;
        }
    }
}
