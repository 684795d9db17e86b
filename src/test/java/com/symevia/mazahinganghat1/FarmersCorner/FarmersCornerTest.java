/*
 * Exercises the farmers corner hub and the screens its cards open: crop information, the weather
 * page, crop prices that only an admin can change, the discussion forum with posting, comments,
 * replies, editing and deleting, and the chat between farmers and experts. Each test runs inside
 * the rule from Steps.fresh(). The third Host.signIn argument sets the user's kind, and that kind
 * decides which menu items show and which screen the consultancy card opens, if any.
 */
package com.symevia.mazahinganghat1.FarmersCorner;

import static com.symevia.mazahinganghat1.Steps.back;
import static com.symevia.mazahinganghat1.Steps.confirm;
import static com.symevia.mazahinganghat1.Steps.menu;
import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.nextSecond;
import static com.symevia.mazahinganghat1.Steps.open;
import static com.symevia.mazahinganghat1.Steps.pickPhoto;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.shown;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.stored;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.FarmersCorner.Consultancy.ExpertActivity;
import com.symevia.mazahinganghat1.FarmersCorner.Consultancy.FarmerConsultancyActivity;
import com.symevia.mazahinganghat1.FarmersCorner.Consultancy.MessageFormat;
import com.symevia.mazahinganghat1.FarmersCorner.CropInformation.CropInformationActivity;
import com.symevia.mazahinganghat1.FarmersCorner.CropPrize.AddCropPriceActivity;
import com.symevia.mazahinganghat1.FarmersCorner.CropPrize.CropPriceActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.DiscussionForumActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.FarmerEditPostActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.FarmerReplyActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.FarmerSpecificActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.NewPostActivity;
import com.symevia.mazahinganghat1.FarmersCorner.WeatherForecast.WeatherForecastActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FarmersCornerTest {

    @Rule
    public final TestRule fresh = Steps.fresh();

    /**
     * Starts the hub; most tests tap one of its cards.
     */
    private static FarmersCornerActivity hub() {
        return start(FarmersCornerActivity.class);
    }

    @Test
    public void cropInformationShowsItsSectionsAndWeatherOpensItsForecast() {
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.cropInfoCard).performClick();
        CropInformationActivity crops = next(hub, CropInformationActivity.class);
        ListView sections = crops.findViewById(R.id.cropInfoListView);
        // Five crop sections start collapsed with their text hidden. Tapping row 0 expands it, and
        // its text begins with the season.
        assertEquals(5, sections.getCount());
        assertEquals("Cotton", text(sections, 0, R.id.heading));
        assertEquals(View.GONE, row(crops, R.id.cropInfoListView, 0).findViewById(R.id.matter).getVisibility());
        shadowOf(sections).performItemClick(0);
        assertEquals(View.VISIBLE, row(crops, R.id.cropInfoListView, 0).findViewById(R.id.matter).getVisibility());
        assertTrue(text(sections, 0, R.id.matter).startsWith("Season: kharif"));

        hub.findViewById(R.id.weatherForecastCard).performClick();
        WeatherForecastActivity weather = next(hub, WeatherForecastActivity.class);
        // The weather screen loads a fixed forecast page into its WebView; only part of the
        // address is checked.
        String url = shadowOf((WebView) weather.findViewById(R.id.webViewWeather)).getLastLoadedUrl();
        assertTrue(url, url.contains("accuweather.com/en/in/hinganghat/189276/daily-weather-forecast"));
    }

    @Test
    public void adminAddsAndChangesACropPriceOthersCannot() {
        // Under the admin kind the add item shows; the test later signs in a farmer to show that
        // other kinds get neither the item nor the row tap.
        Host.signIn("a1", "Admin", "yes");
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.cropPriceCard).performClick();
        CropPriceActivity prices = next(hub, CropPriceActivity.class);
        assertTrue(menu(prices).findItem(R.id.addData).isVisible());
        shadowOf(prices).clickMenuItem(R.id.addData);
        AddCropPriceActivity add = next(prices, AddCropPriceActivity.class);
        type(add, R.id.cropNamePrice, "Cotton");
        type(add, R.id.cropPricePrice, "6500");
        type(add, R.id.cropUnitPrice, "quintal");
        shadowOf(add).clickMenuItem(R.id.DoneUpload);
        // Returning to the price list and idling lets the list show the saved price.
        back(prices);
        Host.idle();
        ListView list = prices.findViewById(R.id.cropPriceLV);
        // A price row reads as rupee sign, price, "per" and unit. A crop's first price is marked
        // INC in red.
        assertEquals("₹ 6500 per quintal", text(list, 0, R.id.cropPriceAdapter));
        TextView trend = row(prices, R.id.cropPriceLV, 0).findViewById(R.id.cropPriceChangeAdapter);
        assertEquals("INC", trend.getText().toString());
        assertEquals(Color.parseColor("#FF0000"), trend.getCurrentTextColor());

        shadowOf(list).performItemClick(0);
        // Tapping the row reopens the add screen for that crop. Lowering 6500 to 6200 turns the
        // mark to DEC in green, so a fall shows green and a rise red.
        AddCropPriceActivity change = next(prices, AddCropPriceActivity.class);
        type(change, R.id.cropPricePrice, "6200");
        shadowOf(change).clickMenuItem(R.id.DoneUpload);
        back(prices);
        Host.idle();
        trend = row(prices, R.id.cropPriceLV, 0).findViewById(R.id.cropPriceChangeAdapter);
        assertEquals("DEC", trend.getText().toString());
        assertEquals(Color.parseColor("#00FF00"), trend.getCurrentTextColor());

        Host.signIn("f1", "Farmer", "farmer");
        CropPriceActivity other = start(CropPriceActivity.class);
        assertFalse(menu(other).findItem(R.id.addData).isVisible());
        // For a non-admin, tapping a price row starts nothing.
        shadowOf((ListView) other.findViewById(R.id.cropPriceLV)).performItemClick(0);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void aPriceWithAFractionOfARupeeIsSaved() {
        AddCropPriceActivity add = start(AddCropPriceActivity.class);
        type(add, R.id.cropNamePrice, "Tur");
        // The price is kept as the typed text, so 6500.50 is stored with both decimals.
        type(add, R.id.cropPricePrice, "6500.50");
        type(add, R.id.cropUnitPrice, "quintal");
        tapMenu(add, R.id.DoneUpload);
        // Prices are keyed by crop name under FarmerCorner/CropPrice/, which is why the change
        // above updates the same row.
        assertEquals("6500.50", read("FarmerCorner/CropPrice/Tur/mPrice", String.class));
    }

    @Test
    public void theEmptyForumHidesItsPlaceholderOnceAPostIsListed() {
        // The placeholder shows while the forum is empty. It hides once a post is written and the
        // screen has been left and resumed.
        DiscussionForumActivity forum = start(DiscussionForumActivity.class);
        assertTrue(shown(forum, R.id.emptyImageForum));
        String time = "2024-05-01 at 10:00:00";
        write("FarmerCorner/discussion/" + time, new Consultancy("Rain", "Ravi", "Late this year", time, null, "u2", "agri", null, null));
        back(forum);
        Host.idle();
        assertFalse(shown(forum, R.id.emptyImageForum));
    }

    /** Done tapped twice, a second apart, while the photo uploads; then the user switches away. */
    @Test
    public void aPostIsStoredOnceWhenDoneIsTappedTwiceAndTheUserSwitchesAway() throws Exception {
        Host.signIn("f1", "Asha", "farmer");
        NewPostActivity post = start(NewPostActivity.class);
        type(post, R.id.discussionTopic, "Bollworm");
        type(post, R.id.discussionEditText, "Seen in my field");
        pickPhoto(post, R.id.DiscussionImagePicker, "worm-photo");
        // Onlyone child may exist under discussion afterwards, so a repeated Done during a pending
        // upload must not store the post twice.
        post.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        nextSecond();
        post.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Steps.away(post);
        assertEquals(1, read("FarmerCorner/discussion", java.util.Map.class).size());
    }

    @Test
    public void forumPostWithPhotoIsListedFirstAndTakesACommentAndAReply() throws Exception {
        Host.signIn("f1", "Asha", "farmer");
        // An older post exists first, so the new post must sort above it to be row 0.
        String old = "2024-05-01 at 10:00:00";
        write("FarmerCorner/discussion/" + old, new Consultancy("Rain", "Ravi", "Late this year", old, null, "u2", "agri", null, null));
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.discussionForum).performClick();
        DiscussionForumActivity forum = next(hub, DiscussionForumActivity.class);
        forum.findViewById(R.id.share_something_disscussion).performClick();
        NewPostActivity post = next(forum, NewPostActivity.class);
        type(post, R.id.discussionTopic, "Bollworm");
        type(post, R.id.discussionEditText, "Seen in my field");
        pickPhoto(post, R.id.DiscussionImagePicker, "worm-photo");
        shadowOf(post).clickMenuItem(R.id.DoneUpload);
        Host.idle();
        assertTrue(post.isFinishing());

        ListView list = forum.findViewById(R.id.forumListView);
        assertEquals(2, list.getCount());
        assertEquals("Bollworm", text(list, 0, R.id.itemTopic));
        shadowOf(list).performItemClick(0);
        FarmerSpecificActivity item = next(forum, FarmerSpecificActivity.class);
        // The detail title is the author's name followed by 's post.
        assertEquals("Asha's post", item.getTitle().toString());
        assertEquals("worm-photo", stored(((Consultancy) item.getIntent().getParcelableExtra("consult")).getmPhotoUrl()));
        type(item, R.id.enterCommentsFarmer, "Use pheromone traps");
        item.findViewById(R.id.submitCommentsFarmer).performClick();
        Host.idle();
        ListView comments = item.findViewById(R.id.commentListViewsFarmer);
        assertEquals("Use pheromone traps", text(comments, 0, R.id.commentComment));

        // The reply link sits inside the comment row, so it is clicked on that row's view.
        row(item, R.id.commentListViewsFarmer, 0).findViewById(R.id.replyText).performClick();
        FarmerReplyActivity reply = next(item, FarmerReplyActivity.class);
        type(reply, R.id.enterReplyFarmer, "Worked for me");
        reply.findViewById(R.id.submitReplyFarmer).performClick();
        Host.idle();
        assertEquals("Worked for me", text(row(reply, R.id.replyListViewFarmer, 0), R.id.replySuggestion));
    }

    @Test
    public void forumAuthorEditsAndDeletesTheirPost() throws Exception {
        Host.signIn("f1", "Asha", "farmer");
        NewPostActivity post = start(NewPostActivity.class);
        type(post, R.id.discussionTopic, "Bollworm");
        pickPhoto(post, R.id.DiscussionImagePicker, "worm-photo");
        // The post is saved without idling; its author then opens it from the forum and sees the
        // edit item.
        shadowOf(post).clickMenuItem(R.id.DoneUpload);
        DiscussionForumActivity forum = start(DiscussionForumActivity.class);
        shadowOf((ListView) forum.findViewById(R.id.forumListView)).performItemClick(0);
        FarmerSpecificActivity item = next(forum, FarmerSpecificActivity.class);
        assertTrue(menu(item).findItem(R.id.editEdit).isVisible());
        shadowOf(item).clickMenuItem(R.id.editEdit);

        FarmerEditPostActivity edit = next(item, FarmerEditPostActivity.class);
        // The post's path is built from the time in the editor's edit extra.
        Consultancy mine = edit.getIntent().getParcelableExtra("edit");
        String path = "FarmerCorner/discussion/" + mine.getmTime();
        type(edit, R.id.editEditTextFarmer, "Seen in three fields now");
        shadowOf(edit).clickMenuItem(R.id.editDone);
        Host.idle();
        assertTrue(edit.isFinishing());
        assertEquals("Seen in three fields now", read(path + "/mContent", String.class));

        FarmerEditPostActivity delete = open(FarmerEditPostActivity.class, edit.getIntent()).get();
        shadowOf(delete).clickMenuItem(R.id.editDelete);
        // After confirm both the post node and its stored photo are gone.
        confirm();
        assertNull(read(path, Object.class));
        assertNull(stored(mine.getmPhotoUrl()));
    }

    @Test
    public void farmerChatsWithExpertsAndOthersAreNotSubscribed() throws Exception {
        // A seeded message in the farmer's chat under f1, keyed by its time. Its time shows in
        // twelve-hour form, so 14:05:09 becomes 02:05 PM.
        write("FarmerCorner/consultancy/f1/chat/2024-05-01 at 14:05:09",
                new MessageFormat("f1", "2024-05-01 at 14:05:09", "Hello", "#D4C1FF", "0"));
        Host.signIn("f1", "Asha", "farmer");
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.consultancyCard).performClick();
        FarmerConsultancyActivity chat = next(hub, FarmerConsultancyActivity.class);
        ListView messages = chat.findViewById(R.id.FCConsultancyLV);
        assertEquals("02:05 PM", text(messages, 0, R.id.messageTime));
        // A photo is sent with an empty text box, and then a text message a second later, so the
        // two messages get distinct time keys.
        pickPhoto(chat, R.id.sendPhoto, "leaf-photo");
        chat.findViewById(R.id.sendMessage).performClick();
        Host.idle();
        nextSecond();
        type(chat, R.id.messageET, "Leaves are curling");
        chat.findViewById(R.id.sendMessage).performClick();
        Host.idle();
        // The thread now holds three messages: the seeded one, the photo message with a stored
        // URL, and the text message with no photo URL.
        assertEquals(3, messages.getCount());
        MessageFormat photo = (MessageFormat) messages.getAdapter().getItem(1);
        assertEquals("leaf-photo", stored(photo.getmPhotoUrl()));
        MessageFormat text = (MessageFormat) messages.getAdapter().getItem(2);
        assertEquals("Leaves are curling", text.getmMessage());
        assertNull(text.getmPhotoUrl());

        // An expert tapping the same card gets the list of farmers who have chats, each named by
        // the name stored on its chat node.
        Host.signIn("e1", "Expert", "expert");
        hub.findViewById(R.id.consultancyCard).performClick();
        ExpertActivity experts = next(hub, ExpertActivity.class);
        ListView farmers = experts.findViewById(R.id.expertListView);
        assertEquals(1, farmers.getCount());
        assertEquals("Asha", text(farmers, 0, R.id.expertTV));
        shadowOf(farmers).performItemClick(0);
        FarmerConsultancyActivity answer = next(experts, FarmerConsultancyActivity.class);
        // The farmer's uid is passed as the intent data, so the expert's screen opens that
        // farmer's thread.
        assertEquals("f1", answer.getIntent().getDataString());
        nextSecond();
        type(answer, R.id.messageET, "Spray neem oil");
        answer.findViewById(R.id.sendMessage).performClick();
        Host.idle();
        ListView thread = answer.findViewById(R.id.FCConsultancyLV);
        assertEquals(4, thread.getCount());
        // The expert's message is stored with a different colour from the farmer's, and the chat
        // node keeps the farmer's name for the expert list.
        assertEquals("#EDE5FD", ((MessageFormat) thread.getAdapter().getItem(3)).getmColor());
        assertEquals("Asha", read("FarmerCorner/consultancy/f1/mName", String.class));

        // A shop user tapping the card gets a not-subscribed toast, and no screen opens.
        Host.signIn("s1", "Shop", "shop");
        hub.findViewById(R.id.consultancyCard).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("You have not subscribed to this feature! For more information please contact us.", ShadowToast.getTextOfLatestToast());
    }
}
