/*
 * Covers course plans and lesson plans: listing them by grade, opening their details, and adding
 * lesson plans through the add tab, including with a picked PDF and when the chapter or
 * teaching-method requests fail or arrive late. The helpers find the add tab among the current
 * activity's fragments, and the tests use its view to reach the spinners and the Done button.
 * DeviceDocuments is a content provider registered in one test so that a document Uri can be
 * resolved to a test PDF. The tests that replace server routes start their own server, and each
 * stops it in a finally block.
 */
package school.onlineclass;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.CoursePlanBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.LessonPlanBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.add.AddLessonPlanFragment;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.details.CoursePlanDetailActivity;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.details.LessonPlanDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import school.stub.Reply;
import school.stub.SchoolServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Course plans: list, detail, links; lesson plans: list, detail, add. */
public class PlanJobsTest extends OnlineClassTestBase {

    /**
     * requireView throws an IllegalStateException when the tab's view does not exist yet, which
     * chapterSpinnerMade relies on catching.
     */
    private View addLessonPlanPage() {
        return addLessonPlanTab().requireView();
    }

    /**
     * Returns the first add tab among the current activity's fragments, or throws an
     * AssertionError when there is none.
     */
    private AddLessonPlanFragment addLessonPlanTab() {
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AddLessonPlanFragment) return (AddLessonPlanFragment) f;
        }
        throw new AssertionError("no add tab");
    }

    /**
     * The device's file manager, as its document picker hands a file out: the content Uri names
     * the document (here the PDF of the test resources), not a path on the device.
     */
    public static class DeviceDocuments extends ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";
        static final Uri NOTES = Uri.parse("content://" + AUTHORITY + "/document/primary%3ADownload%2Fnotes.pdf");
        /**
         * Resolved against the JVM's working directory when the class loads, so the tests must run
         * from the module root for the file to be found.
         */
        private static final File FILE = new File("src/test/resources/files/notes.pdf").getAbsoluteFile();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row with the display name and the file's size in bytes for any Uri or
            // projection.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"notes.pdf", FILE.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same test PDF read-only whatever Uri or mode is asked for.
            return ParcelFileDescriptor.open(FILE, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing, since the picker flow only reads
            // documents.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aGradesCoursePlansOpenWithTheirLinks() {
        signIn();
        assertTrue(open("Course Plan") instanceof CoursePlanBaseActivity);
        choose("spGrade", "Class 5");
        assertShows("English");
        tapInRow("coursePlanListRV", 0, "subject");
        assertTrue(d.current() instanceof CoursePlanDetailActivity);
        assertShows("SCI-5");
        // The links list is opened from the detail screen; the grade's link must appear in it.
        tap("viewAddedLinks");
        assertShows("https://science.example/grade5");
    }

    @Test
    public void aCoursePlanOfALaterGradeShowsItsOwnGrade() {
        signIn();
        open("Course Plan");
        choose("spGrade", "Class 6");
        tapInRow("coursePlanListRV", 0, "subject");
        assertTrue(d.current() instanceof CoursePlanDetailActivity);
        assertShows("SCI-6");
        assertShows("Class 6");
    }

    @Test
    public void lessonPlansAreListedAndOpen() {
        signIn();
        assertTrue(open("Lesson Plan") instanceof LessonPlanBaseActivity);
        assertShows("Living things");
        tapInRow("lessonPlanListRV", 0, "subject");
        assertTrue(d.current() instanceof LessonPlanDetailActivity);
        assertShows("40");
    }

    @Test
    public void lessonPlansCanBeChosenWhenTheChaptersFailedToLoad() {
        signIn();
        // The network is off only while the screen opens, so the first loading fails; the finally
        // block turns it back on before the picks below.
        d.network(false);
        try {
            open("Lesson Plan");
        } finally {
            d.network(true);
        }
        assertFalse(d.show().contains("Getting data"));
        // Choosing another grade first makes the pick of Class 5 a real change even if it was
        // already selected, since a spinner does not report choosing the same item again.
        choose("spGrade", "Class 6");
        choose("spGrade", "Class 5");
        assertShows("Living things");
    }

    @Test
    public void aLessonPlanIsAddedOnceItsFieldsAreFilled() {
        signIn();
        open("Lesson Plan");
        tap("Add Lesson Plan");
        View page = addLessonPlanPage();
        choose(page, "spGrade", "Class 5");
        choose(page, "spSection", "A");
        choose(page, "spSubject", "Science");
        choose(page, "spChapter", "Plants and food");
        assertShows("A lesson plan for Living things already exists");
        // each pick on the way to the chapter checked the first one, which has a plan, and said so
        for (int i = 0; i < 5 && d.show().contains("already exists"); i++) tap("Ok");
        int before = store.list("lesson_plans").size();
        page.findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.buttonDone).performClick();
        d.settle();
        // With no subject code, Done only shows a toast; the unchanged count confirms nothing was
        // saved.
        assertEquals("Subject Code Required", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.list("lesson_plans").size());
        assertTrue(d.type("etCode", "SCI-5"));
        assertTrue(d.type("etCredit", "4"));
        assertTrue(d.type("etTeachingDuration", "35"));
        page.findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.buttonDone).performClick();
        d.settle();
        JsonObject added = last(store.list("lesson_plans"));
        assertEquals(before + 1, store.list("lesson_plans").size());
        assertEquals("Plants and food", str(added, "chapter"));
        assertEquals("A", str(added, "section"));
        // The teaching duration typed as 35 is stored as teaching_minutes.
        assertEquals("35", str(added, "teaching_minutes"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a PDF is not decoded as an image
    public void aLessonPlanIsAddedWithAPdfPickedFromTheFileManager() {
        signIn();
        open("Lesson Plan");
        tap("Add Lesson Plan");
        View page = addLessonPlanPage();
        choose(page, "spGrade", "Class 6");
        choose(page, "spSubject", "Science");
        choose(page, "spChapter", "Cells");
        tap("tvAddFile");
        tap("llPdf");
        // the file manager answers the chooser with its document's content Uri
        Robolectric.setupContentProvider(DeviceDocuments.class, DeviceDocuments.AUTHORITY);
        // The chooser's answer is handed straight to the tab's onActivityResult with an OK result
        // and the document Uri as data.
        addLessonPlanTab().onActivityResult(126, Activity.RESULT_OK, new Intent().setData(DeviceDocuments.NOTES));
        d.settle();
        int before = store.list("lesson_plans").size();
        assertTrue(d.type("etCode", "SCI-6"));
        assertTrue(d.type("etCredit", "4"));
        assertTrue(d.type("etTeachingDuration", "30"));
        page.findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.buttonDone).performClick();
        d.settle();
        assertEquals(before + 1, store.list("lesson_plans").size());
        JsonObject file = last(store.list("lesson_plans")).getAsJsonArray("files").get(0).getAsJsonObject();
        // The file entry's name is used as the failure message, so a wrong name shows what was
        // stored.
        assertTrue(str(file, "file"), str(file, "file").endsWith("notes.pdf"));
    }

    @Test
    public void aLessonPlanIsAddedWhenTheTeachingMethodsFailedToLoad() {
        SchoolServer server = SchoolServer.start();
        // Only the teaching-methods route fails; every other route answers as the shared server
        // does.
        server.on("/school/guruAppJson/teachingMethodsList", req -> Reply.fail("No teaching methods"));
        try {
            signIn();
            open("Lesson Plan");
            tap("Add Lesson Plan");
            View page = addLessonPlanPage();
            choose(page, "spGrade", "Class 6");
            choose(page, "spSubject", "Science");
            choose(page, "spChapter", "Cells");
            int before = store.list("lesson_plans").size();
            assertTrue(d.type("etCode", "SCI-6"));
            assertTrue(d.type("etCredit", "4"));
            assertTrue(d.type("etTeachingDuration", "30"));
            page.findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.buttonDone).performClick();
            d.settle();
            assertEquals(before + 1, store.list("lesson_plans").size());
            // The plan is still saved, with an empty teaching_methods array.
            assertEquals(0, last(store.list("lesson_plans")).getAsJsonArray("teaching_methods").size());
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    /** Whether the add tab has made its chapter spinner, as the choice of its first subject does. */
    private boolean chapterSpinnerMade() {
        // Any failure to find the tab, its view or the spinner counts as not made yet instead of
        // ending the poll.
        try {
            return ((Spinner) addLessonPlanPage().findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.spChapter)).getAdapter() != null;
        } catch (RuntimeException | AssertionError notYet) {
            return false;
        }
    }

    @Test
    public void chaptersThatComeAfterTheFirstSubjectWasChosenAreOffered() {
        SchoolServer server = SchoolServer.start();
        // The chapters come only once the add tab has chosen its first subject.
        server.on("/school/guruAppJson/chapterList", req -> {
            // Runs on the server's request thread and polls up to 2400 times at 50 ms, about two
            // minutes, until the tab's chapter spinner has an adapter, then answers with every
            // stored chapter.
            for (int i = 0; i < 2400 && !chapterSpinnerMade(); i++) {
                Thread.sleep(50);
            }
            return Reply.data(true, store.list("chapters"));
        });
        try {
            signIn();
            open("Lesson Plan");
            tap("Add Lesson Plan");
            assertShows("Short stories");
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    @Test
    public void lessonPlansLeftBeforeTheirChaptersFailedStayClosed() {
        signIn();
        AtomicReference<Activity> screen = new AtomicReference<>();
        // A one-element array lets the handler report back to the test, since the lambda cannot
        // assign a local variable; the AtomicReference hands the screen from the test thread to
        // the server thread.
        boolean[] answered = {false};
        SchoolServer server = SchoolServer.start();
        // The failure of the chapters comes only once the user has left the lesson plans.
        server.on("/school/guruAppJson/chapterList", req -> {
            // Waits, up to about two minutes, until the screen has been set and destroyed, so the
            // failure reply arrives only after the user has left.
            for (int i = 0; i < 2400 && (screen.get() == null || !screen.get().isDestroyed()); i++) {
                Thread.sleep(50);
            }
            // Records whether the screen was in fact destroyed when the reply was sent, rather
            // than the wait simply timing out.
            answered[0] = screen.get() != null && screen.get().isDestroyed();
            return Reply.fail("No chapters added");
        });
        try {
            screen.set(open("Lesson Plan"));
            assertTrue(screen.get() instanceof LessonPlanBaseActivity);
            // the first back closes the loading dialog, the second leaves the screen
            d.back();
            d.back();
            assertTrue(answered[0]);
            // The late failure must not bring the lesson plan screen back.
            assertFalse(d.current() instanceof LessonPlanBaseActivity);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }
}
