/*
 * Walks through the album gallery, the downloads area, the blog and the video list as a teacher or
 * principal, using the base class's driver and store. Album and photo changes are checked in the
 * albums records, where album 1 starts with two photos. Downloads, blog and video steps are
 * checked on screen, through the latest toast or through the extras of the activity that opens
 * next.
 */
package school.communication;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.quamevan.organisatiom.activity.teacherapp.activities.Album;
import com.quamevan.organisatiom.activity.teacherapp.activities.AlbumsImage;
import com.quamevan.organisatiom.activity.teacherapp.activities.AssetsDetails;
import com.quamevan.organisatiom.activity.teacherapp.activities.Downloads;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.activities.VideoActivity;
import com.quamevan.organisatiom.activity.teacherapp.blog.BlogActivity;
import com.quamevan.organisatiom.activity.teacherapp.blog.BlogDetail;
import com.quamevan.organisatiom.activity.teacherapp.youtube_video_player.YoutubePlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gallery, downloads, blog, videos. */
public class MediaJobsTest extends CommunicationTestBase {

    @Test
    public void creatingAndDeletingAnAlbum() {
        signIn("teacher");
        assertTrue(open("Gallery") instanceof Album);
        assertTrue(d.show(), shows("Sports Day"));
        int before = store.list("albums").size();
        d.tap("Create album");
        // Submitting the dialog with no name must not add an album; confirm_button is tapped
        // before the dialog is opened a second time.
        d.tap("create_album");
        assertEquals("an album needs a name", before, store.list("albums").size());
        d.tap("confirm_button");
        d.tap("Create album");
        d.type("album_name", "Picnic");
        d.tap("create_album");
        assertEquals("Picnic", str(last("albums"), "album_name"));
        assertTrue(d.show(), shows("Picnic"));

        // A long press on the new album asks for confirmation; OK removes it from the store and
        // from the list, while Sports Day stays.
        assertTrue(d.hold("Picnic"));
        d.tap("OK");
        assertEquals(null, store.find("albums", "album_name", "Picnic"));
        assertTrue(d.show(), !shows("Picnic") && shows("Sports Day"));
    }

    @Test
    public void aPickedPhotoIsUploadedWithItsCaption() {
        signIn("teacher");
        open("Gallery");
        d.tap("Sports Day");
        d.tap("floatingactionmenu");
        d.tap("gallery");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        d.type("caption", "Relay team");
        d.tap("ok_image");
        JsonArray photos = store.find("albums", "id", "1").getAsJsonArray("content");
        // Album 1 held two photos, so the upload makes three and the new one sits at index 2 with
        // the typed caption.
        assertEquals(3, photos.size());
        assertEquals("Relay team", str(photos.get(2).getAsJsonObject(), "caption"));
        // Leaving and reopening the album checks that its grid reloads with all three photos.
        d.back();
        d.tap("Sports Day");
        assertEquals(3, ((RecyclerView) d.find("recycler_view")).getAdapter().getItemCount());
    }

    @Test
    public void deletingAPhotoOfAnAlbum() {
        signIn("teacher");
        open("Gallery");
        d.tap("Sports Day");
        assertTrue(d.current() instanceof AlbumsImage);
        d.tap("image");
        assertTrue(d.current() instanceof Gallery);
        d.tap("delete");
        d.tap("Yes");
        // Of the two seeded photos, one is left after the delete.
        assertEquals(1, store.find("albums", "id", "1").getAsJsonArray("content").size());
    }

    @Test
    public void downloadingAFileAndFindingItInDownloaded() {
        signIn("principal");
        assertTrue(open("Downloads") instanceof Downloads);
        assertTrue(d.show(), shows("Forms"));
        d.tap("Forms");
        assertTrue(d.current() instanceof AssetsDetails);
        assertTrue(d.show(), shows("Leave form"));
        // The download icon is tapped once; after going back, the Downloaded tab must list the
        // same file.
        d.tap("assetsDownloadBgIV");
        d.back();
        d.tap("Downloaded");
        assertTrue(d.show(), shows("Leave form"));
    }

    @Test
    public void aDownloadThatFailsIsNeitherReportedNorRememberedAsDone() {
        // Points the first file of the first download folder at a path the server does not serve,
        // so its download fails.
        store.list("downloads").get(0).getAsJsonArray("content").get(0).getAsJsonObject()
                .addProperty("file", "https://www.school-portal.example/school/missing/leave-form.pdf");
        signIn("principal");
        open("Downloads");
        d.tap("Forms");
        assertTrue(d.current() instanceof AssetsDetails);
        d.tap("assetsDownloadBgIV");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // A second tap must try again rather than say the file is already downloaded, proving the
        // failed attempt was not remembered.
        d.tap("assetsDownloadBgIV");
        assertFalse(d.show(), shows("Already downloaded"));
    }

    @Test
    public void readingABlogPost() {
        signIn("principal");
        assertTrue(open("Blog") instanceof BlogActivity);
        assertTrue(d.show(), shows("Our new library"));
        d.tap("Our new library");
        assertTrue(d.current() instanceof BlogDetail);
        assertTrue(d.show(), shows("Bikash Sharma"));
    }

    @Test
    public void playingAVideo() {
        signIn("principal");
        assertTrue(open("Videos") instanceof VideoActivity);
        d.tap("https://youtu.be/ScMzIvxBSi4");
        assertTrue(d.current() instanceof YoutubePlayerActivity);
        // The player receives the code part of the tapped short link as its videoCode extra.
        assertEquals("ScMzIvxBSi4", d.current().getIntent().getStringExtra("videoCode"));
    }
}
