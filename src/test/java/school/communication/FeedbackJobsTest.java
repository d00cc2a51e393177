/*
 * Tests the principal's suggestions screen. Replying to a complaint adds one reply to that
 * complaint in the stub store, and the appreciations tab lists appreciations. The principal signs
 * in through the OTP screen before the Suggestions tile is opened.
 */
package school.communication;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.ComplainFeedback;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Complaints and appreciations: read and reply. */
public class FeedbackJobsTest extends CommunicationTestBase {

    @Test
    public void replyingToAComplaint() {
        signIn("principal");
        assertTrue(open("Suggestions") instanceof ComplainFeedback);
        assertTrue(d.show(), shows("Please add more fruit to lunch."));
        d.tap("Please add more fruit to lunch.");
        d.type("reply", "We will add bananas.");
        d.tap("send_reply");
        // The tapped complaint is id 2 in the store. After the reply, its replies array holds
        // exactly that one message, under reply_message.
        JsonObject complaint = store.find("complaints", "id", "2");
        assertEquals(1, complaint.getAsJsonArray("replies").size());
        assertEquals("We will add bananas.", str(complaint.getAsJsonArray("replies").get(0).getAsJsonObject(), "reply_message"));
    }

    @Test
    public void appreciationsTabListsThem() {
        signIn("principal");
        open("Suggestions");
        d.tap("Appreciations");
        assertTrue(d.show(), shows("Thank you for the extra maths classes."));
    }
}
