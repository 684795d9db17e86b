/*
 * Drives the consultancy screens under Robolectric, from the list tabs through the add, detail,
 * comment, reply and edit screens. Each test seeds posts with the Steps helpers, clicks through
 * the real activities, and then checks two things: what the views show and what was stored under
 * the education/, question/ and status/ nodes. Every test runs inside the rule from Steps.fresh().
 * Host.signIn sets whose uid a new post or comment carries, and that uid decides whether the
 * author-only edit and delete paths respond.
 */
package com.symevia.mazahinganghat1.Consultancy;

import static com.symevia.mazahinganghat1.Steps.confirm;
import static com.symevia.mazahinganghat1.Steps.menu;
import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.open;
import static com.symevia.mazahinganghat1.Steps.pickPhoto;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.stored;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.symevia.mazahinganghat1.Consultancy.Comment.CommentFormat;
import com.symevia.mazahinganghat1.Consultancy.Comment.ConsultancyCommentActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoScoopTest {
    /**
     * Two timestamps in the key format the posts use, with T2 later than T1. Each serves as a
     * post's database key and as its time field, so a newest-first list puts the T2 post above the
     * T1 post.
     */
    private static final String T1 = "2024-05-01 at 10:00:00", T2 = "2024-05-02 at 14:05:09";

    /**
     * Wraps every test method in this class.
     */
    @Rule
    public final TestRule fresh = Steps.fresh();

    /**
     * Builds a post with a fixed author name and with the last two constructor arguments null, so
     * only topic, content, time, photo, uid and category vary per test. Passing null content or a
     * null photo gives text-less or photo-less posts.
     */
    private static Consultancy post(String topic, String content, String time, String photo, String uid, String category) {
        return new Consultancy(topic, "Ravi", content, time, photo, uid, category, null, null);
    }

    @Test
    public void tabsListPostsNewestFirst() {
        // Posts are keyed by their time under the node each tab reads: education/ for the "edu"
        // category and question/ for "que".
        write("education/" + T1, post("Soil testing", "Test soil every season", T1, null, "u2", "edu"));
        write("education/" + T2, post("Drip lines", null, T2, "file:///drip.jpg", "u2", "edu"));
        write("question/" + T1, post("When to sow gram?", null, T1, null, "u2", "que"));
        write("question/" + T2, post("Best soybean seed?", null, T2, null, "u2", "que"));
        ConsultancyActivity screen = start(ConsultancyActivity.class);

        ListView edu = screen.findViewById(R.id.educationListView);
        // Both education posts are listed. Row 0 is the T2 post even though it was written after
        // the T1 post, so the tab orders posts newest first. Its date line rearranges the stored
        // year-month-day key into day-month-year while keeping the time.
        assertEquals(2, edu.getCount());
        assertEquals("Drip lines", text(edu, 0, R.id.itemTopic));
        assertEquals("02-05-2024 at 14:05:09", text(edu, 0, R.id.itemDate));
        // A text-only row reused for a photo post shows the photo again.
        View textRow = row(screen, R.id.educationListView, 1);
        // Row 1 is the text-only post, so its image view starts out GONE before it is reused for
        // row 0.
        assertEquals(View.GONE, textRow.findViewById(R.id.itemImage).getVisibility());
        View reused = edu.getAdapter().getView(0, textRow, edu);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.itemImage).getVisibility());

        ListView que = screen.findViewById(R.id.askListView);
        // The question tab is also newest first: the T2 question is row 0 and the T1 question is
        // row 1.
        assertEquals("Best soybean seed?", text(que, 0, R.id.questionTextView));
        assertEquals("When to sow gram?", text(que, 1, R.id.questionTextView));
        // With posts present the education placeholder stays hidden; the next test checks the
        // empty case, where both placeholders show.
        assertEquals(View.GONE, screen.findViewById(R.id.emptyImageEdu).getVisibility());
    }

    @Test
    public void postingLandsUnderItsNodeBumpsTheCountAndShowsInItsTab() throws Exception {
        // Signing in as u1 gives the new posts this user's uid and name, which the later getmName
        // check relies on.
        Host.signIn("u1", "Asha", "none");
        ConsultancyActivity screen = start(ConsultancyActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyImageEdu).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyImageQue).getVisibility());
        // The cached count in shared preferences and the stored status/infoScoop value both start
        // at 4. That way the check below shows that one post raises the stored value to 5, rather
        // than setting it from some other base.
        screen.getSharedPreferences(screen.getString(R.string.sharedStatus), Context.MODE_PRIVATE).edit()
                .putInt(screen.getString(R.string.sharedKeyInfo), 4).commit();
        write("status/infoScoop", 4);

        // The share button starts the add screen; next returns the activity it started.
        screen.findViewById(R.id.share_something).performClick();
        AddConsultancyActivity add = next(screen, AddConsultancyActivity.class);
        // Choosing edu files the post under education/ rather than question/.
        add.findViewById(R.id.edu).performClick();
        type(add, R.id.consultancyTopic, "Seed rates");
        type(add, R.id.consultancyEditText, "2.5 kg per acre");
        pickPhoto(add, R.id.ConsultancyImagePicker, "seed-photo");
        // Done is tapped with a topic, text and a picked photo. After Host.idle the screen has
        // finished and the stored count has gone from 4 to 5.
        shadowOf(add).clickMenuItem(R.id.DoneUpload);
        Host.idle();
        assertTrue(add.isFinishing());
        assertEquals(Long.valueOf(5), read("status/infoScoop", Long.class));

        AddConsultancyActivity ask = start(AddConsultancyActivity.class);
        // A question tapped Done with an empty topic is refused: the warning view shows, the topic
        // field carries an error and the screen stays open. The count of 6 below, not 7, also
        // shows that the refused tap did not count.
        ask.findViewById(R.id.que).performClick();
        shadowOf(ask).clickMenuItem(R.id.DoneUpload);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.addConsultancyWarning).getVisibility());
        assertNotNull(((EditText) ask.findViewById(R.id.consultancyTopic)).getError());
        assertFalse(ask.isFinishing());
        // A question needs only a topic; no text or photo is given.
        type(ask, R.id.consultancyTopic, "When to sow gram?");
        shadowOf(ask).clickMenuItem(R.id.DoneUpload);
        Host.idle();
        assertTrue(ask.isFinishing());
        // The second post counts too, though the home screen has not refreshed its cached count.
        assertEquals(Long.valueOf(6), read("status/infoScoop", Long.class));

        // The list screen started at the top of this test now shows the new posts, so its lists
        // pick up entries added while it stayed open.
        ListView edu = screen.findViewById(R.id.educationListView);
        Consultancy posted = (Consultancy) edu.getAdapter().getItem(0);
        assertEquals("Asha", posted.getmName());
        // The post's photo URL resolves through stored() to the content that pickPhoto supplied.
        assertEquals("seed-photo", stored(posted.getmPhotoUrl()));
        // A post's database key is its own time field, so getmTime builds its path.
        assertEquals("Seed rates", read("education/" + posted.getmTime() + "/mTopic", String.class));
        assertEquals("2.5 kg per acre", text(edu, 0, R.id.itemDescription));
        ListView que = screen.findViewById(R.id.askListView);
        assertEquals(1, que.getCount());
        assertEquals("When to sow gram?", text(que, 0, R.id.questionTextView));
    }

    @Test
    public void postOpensWithCommentsAndItsAuthorEditsAndDeletesAComment() {
        Host.signIn("u1", "Asha", "none");
        write("education/" + T1, post("Pests", "Watch for pink bollworm", T1, null, "u2", "edu"));
        // A comment is stored under its post's comments/ node, keyed by the comment's own time.
        // This one is by u3, not by the signed-in user.
        write("education/" + T1 + "/comments/" + T2, new CommentFormat("u3", "Mohan", T2, "Use traps", "edu", T1, null));
        ConsultancyActivity screen = start(ConsultancyActivity.class);
        // Tapping row 0 opens the detail screen for that post; its title names the category rather
        // than the topic.
        shadowOf((ListView) screen.findViewById(R.id.educationListView)).performItemClick(0);
        ConsultancySpecificItem item = next(screen, ConsultancySpecificItem.class);
        assertEquals("Education", item.getTitle().toString());
        assertEquals("Pests", text(item, R.id.specificitemTopic));

        ListView comments = item.findViewById(R.id.commentListViews);
        assertEquals(1, comments.getCount());
        // A blank comment is refused with an error on the input field.
        item.findViewById(R.id.submitComments).performClick();
        assertNotNull(((EditText) item.findViewById(R.id.enterComments)).getError());
        type(item, R.id.enterComments, "Thanks");
        item.findViewById(R.id.submitComments).performClick();
        Host.idle();
        // The new comment joins the seeded one and lands at row 0, above the older comment, so
        // comments are also listed newest first.
        assertEquals(2, comments.getCount());
        assertEquals("Thanks", text(comments, 0, R.id.commentComment));

        // Row 1 is the other user's comment, and tapping it starts nothing. Row 0 is the signed-in
        // user's own comment, and tapping it opens the comment editor.
        shadowOf(comments).performItemClick(1);
        assertNull(shadowOf(item).getNextStartedActivity());
        shadowOf(comments).performItemClick(0);
        ConsultancyCommentActivity edit = next(item, ConsultancyCommentActivity.class);
        // The comment's path is built from the time carried in the editor's comment extra, because
        // that time was set when the comment was submitted and cannot be known beforehand.
        String mine = "education/" + T1 + "/comments/" + ((CommentFormat) edit.getIntent().getParcelableExtra("comment")).getmTime();
        assertEquals("Thanks", text(edit, R.id.enterComment));
        type(edit, R.id.enterComment, "Thanks a lot");
        edit.findViewById(R.id.submitComment).performClick();
        Host.idle();
        assertEquals("Thanks a lot", read(mine + "/mComment", String.class));

        // A second editor built from the same intent performs the delete; the positive button of
        // the confirmation dialog carries it out.
        ConsultancyCommentActivity delete = open(ConsultancyCommentActivity.class, edit.getIntent()).get();
        shadowOf(delete).clickMenuItem(R.id.deleteComment);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Only the user's own comment is removed; the seeded comment under the same post remains.
        assertNull(read(mine, Object.class));
        assertNotNull(read("education/" + T1 + "/comments/" + T2, Object.class));
    }

    @Test
    public void replyIsAddedUnderACommentAndListed() {
        Host.signIn("u1", "Asha", "none");
        Consultancy question = post("Best soybean seed?", null, T1, null, "u2", "que");
        write("question/" + T1, question);
        write("question/" + T1 + "/comments/" + T2, new CommentFormat("u3", "Mohan", T2, "JS 335", "que", T1, null));
        // The detail screen is opened directly with the post in the consult extra, bypassing the
        // list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsultancySpecificItem.class).putExtra("consult", question);
        ConsultancySpecificItem item = open(ConsultancySpecificItem.class, open).get();
        // The reply link sits inside the comment row, so it is clicked on the row's own view
        // rather than through an item click.
        row(item, R.id.commentListViews, 0).findViewById(R.id.replyText).performClick();

        ReplyActivity reply = next(item, ReplyActivity.class);
        type(reply, R.id.enterReply, "It does well here");
        reply.findViewById(R.id.submitReply).performClick();
        Host.idle();
        ListView replies = reply.findViewById(R.id.replyListView);
        assertEquals(1, replies.getCount());
        assertEquals("Asha", text(replies, 0, R.id.replyName));
        assertEquals("It does well here", text(replies, 0, R.id.replySuggestion));
        // Replies are stored under the comment's replies/ node, which holds exactly one child for
        // the one reply listed.
        assertEquals(1, read("question/" + T1 + "/comments/" + T2 + "/replies", java.util.Map.class).size());
    }

    @Test
    public void authorEditsPostWithANewPhotoAndDeletesIt() throws Exception {
        Host.signIn("u1", "Asha", "none");
        AddConsultancyActivity add = start(AddConsultancyActivity.class);
        add.findViewById(R.id.edu).performClick();
        type(add, R.id.consultancyTopic, "Mulching");
        type(add, R.id.consultancyEditText, "Keeps moisture");
        pickPhoto(add, R.id.ConsultancyImagePicker, "old-photo");
        shadowOf(add).clickMenuItem(R.id.DoneUpload);
        Host.idle();
        // The post's path is taken from the listed item's time, since the add screen chose that
        // time when it saved the post.
        ConsultancyActivity screen = start(ConsultancyActivity.class);
        Consultancy mine = (Consultancy) ((ListView) screen.findViewById(R.id.educationListView)).getAdapter().getItem(0);
        String path = "education/" + mine.getmTime();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsultancySpecificItem.class).putExtra("consult", mine);

        // The same intent is opened under two users: for another uid the edit item is hidden, and
        // for the author it is visible.
        Host.signIn("u2", "Ravi", "none");
        assertFalse(menu(open(ConsultancySpecificItem.class, open).get()).findItem(R.id.editEdit).isVisible());

        Host.signIn("u1", "Asha", "none");
        ConsultancySpecificItem item = open(ConsultancySpecificItem.class, open).get();
        assertTrue(menu(item).findItem(R.id.editEdit).isVisible());
        shadowOf(item).clickMenuItem(R.id.editEdit);
        EditPostActivity edit = next(item, EditPostActivity.class);
        assertEquals("Keeps moisture", text(edit, R.id.editEditText));
        type(edit, R.id.editEditText, "Keeps moisture in the dry months");
        // A new photo replaces the old one; after saving, the stored post keeps the new text and
        // points at the new photo.
        pickPhoto(edit, R.id.editImagePicker, "new-photo");
        shadowOf(edit).clickMenuItem(R.id.editDone);
        Host.idle();
        assertTrue(edit.isFinishing());
        Consultancy edited = read(path, Consultancy.class);
        assertEquals("Keeps moisture in the dry months", edited.getmContent());
        assertEquals("new-photo", stored(edited.getmPhotoUrl()));

        // The delete runs in a fresh editor built from the same intent. After confirm() accepts
        // the prompt, both the post node and its stored photo are gone.
        EditPostActivity delete = open(EditPostActivity.class, edit.getIntent()).get();
        shadowOf(delete).clickMenuItem(R.id.editDelete);
        confirm();
        assertNull(read(path, Object.class));
        assertNull(stored(edited.getmPhotoUrl()));
    }

    @Test
    public void anEditWithAPhotoIsSavedWhenTheUserSwitchesAwayDuringItsUpload() throws Exception {
        Host.signIn("u1", "Asha", "none");
        Consultancy mine = post("Mulching", "Keeps moisture", T1, null, "u1", "edu");
        write("education/" + T1, mine);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditPostActivity.class).putExtra("edit", mine);
        EditPostActivity edit = open(EditPostActivity.class, open).get();
        type(edit, R.id.editEditText, "Keeps moisture in the dry months");
        pickPhoto(edit, R.id.editImagePicker, "new-photo");
        // Done is invoked directly and Steps.away follows immediately, with no Host.idle in
        // between, so the user leaves while the photo upload is still pending. The edited text
        // must still reach the post's mContent.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.editDone));
        Steps.away(edit);
        assertEquals("Keeps moisture in the dry months", read("education/" + T1 + "/mContent", String.class));
    }
}
