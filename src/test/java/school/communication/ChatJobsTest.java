/*
 * Tests the chat screens for a teacher and a principal. The tests cover the conversation list,
 * sending, attaching and deleting messages, starting a chat with a parent, group creation and
 * settings, and the adapter that reports student picks for a group. Sent messages and
 * conversations are read back from the stubbed store's messages and conversations lists. Most
 * tests start through openChatList, which signs in as teacher and passes the intro screen. The
 * principal tests take the same steps by hand for their own user.
 */
package school.communication;

import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.AddStudentToGroupChatRvAdapter;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatIntroScreenActivity;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatListAndStartChatActivity;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatScreenActivity;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatUserOrGroupSettingActivity;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.CreateChatGroupActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat list, conversation, group creation screen, chat settings. */
public class ChatJobsTest extends CommunicationTestBase {

    /**
     * The intro screen opens first, and getStarted leads on to the conversation list.
     */
    private void openChatList() {
        signIn("teacher");
        d.tap("chat_menu");
        assertTrue(d.current() instanceof ChatIntroScreenActivity);
        d.tap("getStarted");
    }

    @Test
    public void chatListShowsConversationsWithTheirLastMessage() {
        openChatList();
        assertTrue(d.current() instanceof ChatListAndStartChatActivity);
        assertTrue(d.show(), shows("Ram Shrestha"));
        assertTrue(shows("Thank you!"));
    }

    @Test
    public void sendingAMessageInAConversation() {
        openChatList();
        d.tap("Ram Shrestha");
        assertTrue(d.current() instanceof ChatScreenActivity);
        assertTrue(d.show(), shows("Is there homework for tomorrow?"));
        // Tapping send with an empty field must not add a message.
        int before = store.list("messages").size();
        d.tap("send");
        assertEquals("an empty message is not sent", before, store.list("messages").size());
        d.type("messageEt", "See you on Monday.");
        d.tap("send");
        // The new message belongs to conversation 1, the one with Ram Shrestha. Opening that
        // conversation must have set seen_at on the parent's message 3.
        JsonObject sent = last("messages");
        assertEquals("See you on Monday.", str(sent, "message"));
        assertEquals("1", str(sent, "conversation_id"));
        assertTrue(d.show(), shows("See you on Monday."));
        assertEquals("the parent's last message is marked seen", false, str(store.find("messages", "id", "3"), "seen_at").isEmpty());

        // One image and one PDF are attached and sent as one message, whose attachments must name
        // both extensions.
        d.tap("attach");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        d.tap("attach");
        assertTrue(d.pick(new File("src/test/resources/files/notes.pdf")));
        d.tap("send");
        String attachments = str(last("messages"), "attachments");
        assertTrue(attachments, attachments.contains(".png") && attachments.contains(".pdf"));
        assertTrue(d.show(), shows(".pdf"));

        // Long-pressing the sent text and deleting it sets deleted_at on its stored record and
        // removes it from the screen.
        assertTrue(d.hold("See you on Monday."));
        d.tap("button_delete");
        assertEquals(false, str(store.find("messages", "id", str(sent, "id")), "deleted_at").isEmpty());
        assertTrue(d.show(), !shows("See you on Monday."));
        d.back();
    }

    @Test
    public void aMessageItsSenderDeletedShowsAsDeletedToTheReceiver() {
        openChatList();
        // The teacher deletes a message sent to Bikash Sharma and logs out. The principal then
        // opens the chat with Asha Koirala and must see the deleted placeholder instead of the
        // text.
        d.tap("Bikash Sharma");
        d.type("messageEt", "Delete me please.");
        d.tap("send");
        assertTrue(d.hold("Delete me please."));
        d.tap("button_delete");
        d.back();
        d.back();
        d.tap("log_out");
        signIn("principal");
        d.tap("chat_menu");
        d.tap("getStarted");
        d.tap("Asha Koirala");
        assertTrue(d.show(), !shows("Delete me please.") && shows("This message was deleted"));
    }

    @Test
    public void startingAChatWithAStudentsParent() {
        openChatList();
        d.tap("startChat");
        d.tap("Bina Karki");
        assertTrue(d.current() instanceof ChatScreenActivity);
        d.type("messageEt", "Hello");
        d.tap("send");
        // The new conversation's members must include 3002, Bina Karki's id.
        JsonObject conversation = last("conversations");
        assertTrue(conversation.getAsJsonArray("members").toString().contains("3002"));
        d.back();
    }

    @Test
    public void createGroupNeedsAName() {
        openChatList();
        d.tap("createGroupChat");
        assertTrue(d.current() instanceof CreateChatGroupActivity);
        // Create with no name must leave the user on the creation screen.
        d.tap("create_group");
        assertTrue(d.current() instanceof CreateChatGroupActivity);
    }

    @Test
    public void conversationSettingsOpenFromTheChatTitle() {
        openChatList();
        d.tap("Ram Shrestha");
        d.tap("title");
        assertTrue(d.current() instanceof ChatUserOrGroupSettingActivity);
    }

    @Test
    public void aSeenLastMessageIsMarkedSeen() {
        signIn("principal");
        d.tap("chat_menu");
        d.tap("getStarted");
        d.tap("Asha Koirala");
        assertTrue(d.current() instanceof ChatScreenActivity);
        // In the principal's chat with Asha Koirala, the last message shows as seen.
        assertTrue(d.show(), shows("is_message_seen: Seen"));
    }

    @Test
    public void addingStudentsWithNoClassesDoesNotCrash() {
        // An empty access array leaves the teacher with no classes, and applying the filter must
        // keep the creation screen open.
        store.findUser("teacher").add("access", new JsonArray());
        openChatList();
        d.tap("createGroupChat");
        d.tap("filterApply");
        assertTrue(d.current() instanceof CreateChatGroupActivity);
    }

    @Test
    public void tappingAStudentRowReportsTheChoiceOnce() {
        openChatList();
        d.tap("createGroupChat");
        List<Boolean> reported = new ArrayList<>();
        // The adapter is built and bound by hand. Its listener records each isChecked value it
        // reports for the single row, Bina Karki (3002).
        AddStudentToGroupChatRvAdapter adapter = new AddStudentToGroupChatRvAdapter("5, A",
                (isChecked, student) -> reported.add(isChecked), true);
        ArrayList<StudentData> students = new ArrayList<>();
        students.add(new StudentData("", "Bina Karki", "3002", false));
        adapter.setStudentListData(students);
        AddStudentToGroupChatRvAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(d.current()), 0);
        adapter.onBindViewHolder(row, 0);
        // Each click must report once, flipping the choice: the first click gives true, the second
        // false.
        row.itemView.performClick();
        assertEquals("[true]", reported.toString());
        row.itemView.performClick();
        assertEquals("[true, false]", reported.toString());
    }
}
