/*
 * Runs the assignment and reading-material jobs end to end as a signed-in teacher, using the
 * helpers of AssignmentTestBase. That base resets the server's store before each test, so every
 * test starts from the same seeded assignments and submissions. Each test drives screens through
 * menu titles, view ids and visible texts, then checks the stored records and the screen. Several
 * tests cover lifecycle cases: rotation, pausing and resuming, going back, and list replies that
 * arrive in quick succession.
 */
package school.assignment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentActivity;
import com.quamevan.organisatiom.activity.teacherapp.assignment.NewAssignmentFragment;
import com.quamevan.organisatiom.activity.teacherapp.assignment.SubmittedAssignmentListFragment;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.AssignmentCheckActivity;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.SubmittedAssignmentFullImage;
import com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts.GivenAssignmentList;
import com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts.GivenAssignmentUpdateActivity;

import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.hzw.doodle.DoodleActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** New assignment / reading material, given list and edit, submitted list, checking. */
public class AssignmentJobsTest extends AssignmentTestBase {

    /**
     * Picks class, section and subject in that order, settling after each. It returns the page so
     * calls can chain.
     */
    private View chooseClass(View page, String subject) {
        choose(page, "spGrade", "Class 5");
        choose(page, "spSection", "A");
        choose(page, "spSubject", subject);
        return page;
    }

    @Test
    public void anAssignmentNeedsATitleAndIsGivenWithItsFile() {
        signInTeacher();
        assertTrue(open("Assignment") instanceof AssignmentActivity);
        View page = chooseClass(page(NewAssignmentFragment.class), "Science");
        // The count before submitting lets the check hold whatever the seed holds.
        int before = store.list("assignments").size();
        click(page, "submit");
        // With no title, submitting shows the toast and adds no record.
        assertEquals("Title is required", toast());
        assertEquals(before, store.list("assignments").size());

        type(page, "etAssignmentTitle", "Leaf collection");
        type(page, "etPoint", "10");
        // Opens the attachment choice and then the image option before a file is picked.
        tap("container");
        tap("llimage");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        click(page, "submit");
        JsonObject added = last(store.list("assignments"));
        assertEquals(before + 1, store.list("assignments").size());
        assertEquals("Leaf collection", str(added, "title"));
        assertEquals("Science", str(added, "subject"));
        assertEquals("A", str(added, "section"));
        // "0" marks an assignment; the reading-material test below expects "1" from the same form.
        assertEquals("0", str(added, "assignment_notes"));
        assertEquals("10", str(added, "points"));
        // The one picked image is stored as the record's only file.
        assertEquals(1, added.getAsJsonArray("file").size());
    }

    @Test
    public void aReadingMaterialIsGivenAndEdited() {
        signInTeacher();
        open("Reading Materials");
        View page = chooseClass(page(NewAssignmentFragment.class), "Science");
        type(page, "etAssignmentTitle", "Chapter 3 notes");
        click(page, "submit");
        // Opening "Reading Materials" stores the new item with assignment_notes set to "1".
        assertEquals("1", str(last(store.list("assignments")), "assignment_notes"));

        tap("Given");
        assertShows("Chapter 2 notes");
        // Rows are clicked on their main layout, the view that opens the item; settle lets the new
        // screen start.
        row("rvAssignmentList", "Chapter 2 notes").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        assertTrue(d.current() instanceof GivenAssignmentUpdateActivity);
        // The edit screen's empty-title message is "Title Required!", unlike the new form's "Title
        // is required".
        d.type("etAssignmentTitle", "");
        tap("submit");
        assertEquals("Title Required!", toast());
        d.type("etAssignmentTitle", "Chapter 2 notes, revised");
        tap("submit");
        // Record id 3 is the seeded "Chapter 2 notes", and only its title changes.
        assertEquals("Chapter 2 notes, revised", str(store.find("assignments", "id", "3"), "title"));
    }

    @Test
    public void givenAssignmentsOpenTheirSubmissionsAndEdit() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        assertShows("Essay: My school");
        assertShows("Plant parts worksheet");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        assertTrue(d.current() instanceof AssignmentCheckActivity);
        // Opening a given assignment lists both seeded submissions before Edit is used.
        assertShows("Aarav Shrestha");
        assertShows("Bina Karki");
        tap("Edit");
        assertTrue(d.current() instanceof GivenAssignmentUpdateActivity);
        d.type("etPoint", "12");
        tap("submit");
        // The edited points are saved to record 1 as text.
        assertEquals("12", str(store.find("assignments", "id", "1"), "points"));
    }

    @Test
    public void savingAnEditedAssignmentKeepsLateSubmissionAndVisibility() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        tap("Edit");
        assertTrue(d.current() instanceof GivenAssignmentUpdateActivity);
        // Submits with no change, so any loss of the two flags comes from the save itself.
        tap("submit");
        JsonObject saved = store.find("assignments", "id", "1");
        // Both flags must stay "1" after an untouched save.
        assertEquals("1", str(saved, "can_submit_after_deadline"));
        assertEquals("1", str(saved, "status"));
    }

    @Test
    public void submittedAssignmentsOfAClassAreListedByStatus() {
        signInTeacher();
        open("Assignment");
        tap("Submitted");
        View page = chooseClass(page(SubmittedAssignmentListFragment.class), "English");
        assertShows("Submitted by: Aarav Shrestha");
        assertShows("Submitted by: Bina Karki");
        // No seeded submission is approved, so the Approved filter leaves the list empty.
        choose(page, "spFilter", "Approved");
        assertTrue(d.show().contains("No submitted assignments"));
    }

    @Test
    public void aSubmissionIsCheckedWithinItsPoints() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        row("rvSubmissions", "Aarav Shrestha").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.btnCheck).performClick();
        d.settle();
        // The check form is a dialog, so its views are found in the top window, not the activity's
        // page.
        View dialog = d.topWindow();
        choose(dialog, "spStatus", "Approved");
        type(dialog, "etPoint", "11");
        type(dialog, "etRemarks", "Neat work");
        click(dialog, "btnSubmit");
        // 11 is above the essay's 10 points, so the form refuses it and the submission stays
        // unchecked at "0".
        assertEquals("Points must be a number up to 10.", toast());
        assertEquals("0", str(store.find("submissions", "id", "1"), "checked_status"));
        type(dialog, "etPoint", "8");
        click(dialog, "btnSubmit");
        JsonObject checked = store.find("submissions", "id", "1");
        // Approved is stored as status "2", with points 8 and the remarks.
        assertEquals("2", str(checked, "checked_status"));
        assertEquals("8", str(checked, "obtained_points"));
        assertEquals("Neat work", str(checked, "remarks"));
        assertShows("Status: Approved");
    }

    @Test
    public void aSubmittedImageIsAnnotatedAndReplaced() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        row("rvSubmissions", "Aarav Shrestha").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.btnCheck).performClick();
        d.settle();
        // The first attached file opens the full-image screen.
        RecyclerView files = view(d.topWindow(), "rvAttachedFiles");
        files.getChildAt(0).findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.container).performClick();
        d.settle();
        assertTrue(d.current() instanceof SubmittedAssignmentFullImage);
        tap("ivEdit");
        // The image is downloaded off the main thread, so the test polls until the editor is on
        // top.
        waitFor("the image editor opens", () -> d.current() instanceof DoodleActivity);
        drawAndSave();
        assertTrue(d.current() instanceof SubmittedAssignmentFullImage);
        // page1 is read again on each poll, so the replacement must update this record in the
        // store.
        JsonObject page1 = store.find("submissions", "id", "1").getAsJsonArray("file").get(0).getAsJsonObject();
        waitFor("the annotated image replaces the submitted one", () -> str(page1, "file").contains("/school/s3/files/"));
    }

    @Test
    public void aSubmittedImageThatCannotBeDownloadedIsToldAndTheEditorStaysShut() {
        // Points the first file at a path the test server has no file for, so the download fails.
        store.find("submissions", "id", "1").getAsJsonArray("file").get(0).getAsJsonObject()
                .addProperty("file", "https://www.school-portal.example/school/missing/essay-aarav-1.png");
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        row("rvSubmissions", "Aarav Shrestha").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.btnCheck).performClick();
        d.settle();
        RecyclerView files = view(d.topWindow(), "rvAttachedFiles");
        files.getChildAt(0).findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.container).performClick();
        d.settle();
        assertTrue(d.current() instanceof SubmittedAssignmentFullImage);
        tap("ivEdit");
        // The failure is reported by toast, the editor never opens, and the progress dialog must
        // close.
        waitFor("the failed download is told", () -> "Image download failed".equals(toast()));
        assertTrue(d.current() instanceof SubmittedAssignmentFullImage);
        waitFor("the progress dialog closes", () -> !d.show().contains("Loading"));
    }

    @Test
    public void changingTheCategoryWhileTheListLoadsShowsOnlyTheNewCategory() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        View page = page(GivenAssignmentList.class);
        // "Project" keeps the essay and hides the worksheet.
        choose(page, "assignmentFilterType", "Project");
        assertShows("Essay: My school");
        assertFalse(d.show().contains("Plant parts worksheet"));
        GivenAssignmentList list = null;
        // Finds the list fragment itself, so two selections can be made directly, one right after
        // the other.
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof GivenAssignmentList) list = (GivenAssignmentList) f;
        }
        Spinner spinner = view(page, "assignmentFilterType");
        // "All", then "Worksheet" before the list of "All" has come back.
        list.onItemSelected(spinner, null, 0, 0);
        list.onItemSelected(spinner, null, 3, 0);
        // After settling, only the later category's reply may remain: one row, the worksheet.
        d.settle();
        RecyclerView rows = view(page, "rvAssignmentList");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertShows("Plant parts worksheet");
        assertFalse(d.show().contains("Essay: My school"));
    }

    @Test
    public void scrollingToTheEndLoadsEachAssignmentOnce() {
        // Adds twelve copies of record 2 without its id, each with its own title, giving 2 seeded
        // + 12 = 14 assignments.
        for (int i = 1; i <= 12; i++) {
            JsonObject a = store.find("assignments", "id", "2").deepCopy();
            a.remove("id");
            a.addProperty("title", "Worksheet " + i);
            store.add("assignments", a);
        }
        signInTeacher();
        open("Assignment");
        tap("Given");
        View page = page(GivenAssignmentList.class);
        RecyclerView rows = view(page, "rvAssignmentList");
        assertShows("Worksheet 12");
        // Scrolls to the end five times, so any repeated page load would add rows.
        for (int i = 0; i < 5; i++) {
            rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
            d.settle();
        }
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Binds every position into a new holder, since only the visible rows exist as
            // children. A title seen twice fails the add.
            RecyclerView.ViewHolder h = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(h, i);
            assertTrue("shown twice: row " + i, titles.add(((android.widget.TextView) h.itemView.findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.tvAssignmentName)).getText().toString()));
        }
        // Fourteen distinct titles means each assignment appears once and none is missing.
        assertEquals(14, titles.size());
    }

    @Test
    public void aNotificationArrivingAfterAPromptOverTheSubmittedImageIsShown() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        row("rvSubmissions", "Aarav Shrestha").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.btnCheck).performClick();
        d.settle();
        RecyclerView files = view(d.topWindow(), "rvAttachedFiles");
        files.getChildAt(0).findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.container).performClick();
        d.settle();
        Activity image = d.current();
        assertTrue(image instanceof SubmittedAssignmentFullImage);
        // a prompt (such as the storage permission's) pauses the screen and resumes it when answered
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming happen before the broadcast, so the receiver must be active again
        // after the resume.
        instrumentation.callActivityOnPause(image);
        instrumentation.callActivityOnResume(image);
        d.settle();
        // The broadcast's message must show over the full-image screen.
        LocalBroadcastManager.getInstance(d.app()).sendBroadcast(new Intent("1000")
                .putExtra("title", "Staff meeting").putExtra("message", "Meet in the hall at 3 pm."));
        d.settle();
        assertShows("Meet in the hall at 3 pm.");
    }

    @Test
    public void theGivenListIsShownAgainAfterTheDeviceIsRotated() throws Exception {
        signInTeacher();
        open("Assignment");
        tap("Given");
        assertShows("Essay: My school");
        // Recreates the list screen from its saved state; both seeded rows must show again.
        rotate();
        assertShows("Essay: My school");
        assertShows("Plant parts worksheet");
    }

    @Test
    public void aCategoryPickedAfterComingBackToTheGivenListFiltersIt() {
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        // Coming back from the check screen must leave the category spinner still filtering the
        // list.
        d.back();
        choose(page(GivenAssignmentList.class), "assignmentFilterType", "Worksheet");
        assertShows("Plant parts worksheet");
        assertFalse(d.show().contains("Essay: My school"));
    }

    @Test
    public void aSubmittedImageIsAnnotatedAfterTheDeviceIsRotated() throws Exception {
        signInTeacher();
        open("Assignment");
        tap("Given");
        row("rvAssignmentList", "Essay: My school").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.llMainLayout).performClick();
        d.settle();
        row("rvSubmissions", "Aarav Shrestha").findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.btnCheck).performClick();
        d.settle();
        RecyclerView files = view(d.topWindow(), "rvAttachedFiles");
        files.getChildAt(0).findViewById(com.quamevan.organisatiom.activity.teacherapp.R.id.container).performClick();
        d.settle();
        // The editor is opened only after the full-image screen has been recreated, and the save
        // must still replace the stored file.
        rotate();
        assertTrue(d.current() instanceof SubmittedAssignmentFullImage);
        tap("ivEdit");
        waitFor("the image editor opens", () -> d.current() instanceof DoodleActivity);
        drawAndSave();
        assertTrue(d.current() instanceof SubmittedAssignmentFullImage);
        JsonObject page1 = store.find("submissions", "id", "1").getAsJsonArray("file").get(0).getAsJsonObject();
        waitFor("the annotated image replaces the submitted one", () -> str(page1, "file").contains("/school/s3/files/"));
    }
}
