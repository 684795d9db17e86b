package com.symevia.mazahinganghat1.FarmersCorner;

import static com.symevia.mazahinganghat1.Consultancy.Screens.back;
import static com.symevia.mazahinganghat1.Consultancy.Screens.next;
import static com.symevia.mazahinganghat1.Consultancy.Screens.nextSecond;
import static com.symevia.mazahinganghat1.Consultancy.Screens.pickPhoto;
import static com.symevia.mazahinganghat1.Consultancy.Screens.read;
import static com.symevia.mazahinganghat1.Consultancy.Screens.row;
import static com.symevia.mazahinganghat1.Consultancy.Screens.start;
import static com.symevia.mazahinganghat1.Consultancy.Screens.stored;
import static com.symevia.mazahinganghat1.Consultancy.Screens.type;
import static com.symevia.mazahinganghat1.Consultancy.Screens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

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
import com.symevia.mazahinganghat1.Consultancy.Screens;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FarmersCornerTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static FarmersCornerActivity hub() {
        return start(FarmersCornerActivity.class, null);
    }

    @Test
    public void cropInformationShowsItsSectionsAndWeatherOpensItsForecast() {
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.cropInfoCard).performClick();
        CropInformationActivity crops = next(hub, CropInformationActivity.class);
        ListView sections = crops.findViewById(R.id.cropInfoListView);
        assertEquals(5, sections.getCount());
        assertEquals("Cotton", row(sections, 0, R.id.heading).getText().toString());
        assertEquals(View.GONE, row(sections, 0, R.id.matter).getVisibility());
        shadowOf(sections).performItemClick(0);
        assertEquals(View.VISIBLE, row(sections, 0, R.id.matter).getVisibility());
        assertTrue(row(sections, 0, R.id.matter).getText().toString().startsWith("Season: kharif"));

        hub.findViewById(R.id.weatherForecastCard).performClick();
        WeatherForecastActivity weather = next(hub, WeatherForecastActivity.class);
        String url = shadowOf((WebView) weather.findViewById(R.id.webViewWeather)).getLastLoadedUrl();
        assertTrue(url, url.contains("accuweather.com/en/in/hinganghat/189276/daily-weather-forecast"));
    }

    @Test
    public void adminAddsAndChangesACropPriceOthersCannot() {
        Host.signIn("a1", "Admin", "yes");
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.cropPriceCard).performClick();
        CropPriceActivity prices = next(hub, CropPriceActivity.class);
        Menu menu = new RoboMenu(prices);
        prices.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.addData).isVisible());
        shadowOf(prices).clickMenuItem(R.id.addData);
        AddCropPriceActivity add = next(prices, AddCropPriceActivity.class);
        type(add, R.id.cropNamePrice, "Cotton");
        type(add, R.id.cropPricePrice, "6500");
        type(add, R.id.cropUnitPrice, "quintal");
        shadowOf(add).clickMenuItem(R.id.DoneUpload);
        back(prices);
        Host.idle();
        ListView list = prices.findViewById(R.id.cropPriceLV);
        assertEquals("₹ 6500 per quintal", row(list, 0, R.id.cropPriceAdapter).getText().toString());
        assertEquals("INC", row(list, 0, R.id.cropPriceChangeAdapter).getText().toString());
        assertEquals(Color.parseColor("#FF0000"), row(list, 0, R.id.cropPriceChangeAdapter).getCurrentTextColor());

        shadowOf(list).performItemClick(0);
        AddCropPriceActivity change = next(prices, AddCropPriceActivity.class);
        type(change, R.id.cropPricePrice, "6200");
        shadowOf(change).clickMenuItem(R.id.DoneUpload);
        back(prices);
        Host.idle();
        assertEquals("DEC", row(list, 0, R.id.cropPriceChangeAdapter).getText().toString());
        assertEquals(Color.parseColor("#00FF00"), row(list, 0, R.id.cropPriceChangeAdapter).getCurrentTextColor());

        Host.signIn("f1", "Farmer", "farmer");
        CropPriceActivity other = start(CropPriceActivity.class, null);
        Host.idle();
        Menu others = new RoboMenu(other);
        other.onCreateOptionsMenu(others);
        assertFalse(others.findItem(R.id.addData).isVisible());
        shadowOf((ListView) other.findViewById(R.id.cropPriceLV)).performItemClick(0);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void forumPostWithPhotoIsListedFirstAndTakesACommentAndAReply() throws Exception {
        Host.signIn("f1", "Asha", "farmer");
        String old = "2024-05-01 at 10:00:00";
        write("FarmerCorner/discussion/" + old, new Consultancy("Rain", "Ravi", "Late this year", old, null, "u2", "agri", null, null));
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.discussionForum).performClick();
        DiscussionForumActivity forum = next(hub, DiscussionForumActivity.class);
        Host.idle();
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
        assertEquals("Bollworm", row(list, 0, R.id.itemTopic).getText().toString());
        shadowOf(list).performItemClick(0);
        FarmerSpecificActivity item = next(forum, FarmerSpecificActivity.class);
        Host.idle();
        assertEquals("Asha's post", item.getTitle().toString());
        assertEquals("worm-photo", stored(((Consultancy) item.getIntent().getParcelableExtra("consult")).getmPhotoUrl()));
        type(item, R.id.enterCommentsFarmer, "Use pheromone traps");
        item.findViewById(R.id.submitCommentsFarmer).performClick();
        Host.idle();
        ListView comments = item.findViewById(R.id.commentListViewsFarmer);
        assertEquals("Use pheromone traps", row(comments, 0, R.id.commentComment).getText().toString());

        row(comments, 0, R.id.replyText).performClick();
        FarmerReplyActivity reply = next(item, FarmerReplyActivity.class);
        type(reply, R.id.enterReplyFarmer, "Worked for me");
        reply.findViewById(R.id.submitReplyFarmer).performClick();
        Host.idle();
        assertEquals("Worked for me", row((ListView) reply.findViewById(R.id.replyListViewFarmer), 0, R.id.replySuggestion).getText().toString());
    }

    @Test
    public void forumAuthorEditsAndDeletesTheirPost() throws Exception {
        Host.signIn("f1", "Asha", "farmer");
        NewPostActivity post = start(NewPostActivity.class, null);
        type(post, R.id.discussionTopic, "Bollworm");
        pickPhoto(post, R.id.DiscussionImagePicker, "worm-photo");
        shadowOf(post).clickMenuItem(R.id.DoneUpload);
        DiscussionForumActivity forum = start(DiscussionForumActivity.class, null);
        Host.idle();
        shadowOf((ListView) forum.findViewById(R.id.forumListView)).performItemClick(0);
        FarmerSpecificActivity item = next(forum, FarmerSpecificActivity.class);
        Menu menu = new RoboMenu(item);
        item.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.editEdit).isVisible());
        shadowOf(item).clickMenuItem(R.id.editEdit);

        FarmerEditPostActivity edit = next(item, FarmerEditPostActivity.class);
        Consultancy mine = edit.getIntent().getParcelableExtra("edit");
        String path = "FarmerCorner/discussion/" + mine.getmTime();
        type(edit, R.id.editEditTextFarmer, "Seen in three fields now");
        shadowOf(edit).clickMenuItem(R.id.editDone);
        Host.idle();
        assertTrue(edit.isFinishing());
        assertEquals("Seen in three fields now", read(path + "/mContent", String.class));

        FarmerEditPostActivity delete = start(FarmerEditPostActivity.class, edit.getIntent());
        shadowOf(delete).clickMenuItem(R.id.editDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertNull(read(path, Object.class));
        assertNull(stored(mine.getmPhotoUrl()));
    }

    @Test
    public void farmerChatsWithExpertsAndOthersAreNotSubscribed() throws Exception {
        write("FarmerCorner/consultancy/f1/chat/2024-05-01 at 14:05:09",
                new MessageFormat("f1", "2024-05-01 at 14:05:09", "Hello", "#D4C1FF", "0"));
        Host.signIn("f1", "Asha", "farmer");
        FarmersCornerActivity hub = hub();
        hub.findViewById(R.id.consultancyCard).performClick();
        FarmerConsultancyActivity chat = next(hub, FarmerConsultancyActivity.class);
        Host.idle();
        ListView messages = chat.findViewById(R.id.FCConsultancyLV);
        assertEquals("02:05 PM", row(messages, 0, R.id.messageTime).getText().toString());
        pickPhoto(chat, R.id.sendPhoto, "leaf-photo");
        chat.findViewById(R.id.sendMessage).performClick();
        Host.idle();
        nextSecond();
        type(chat, R.id.messageET, "Leaves are curling");
        chat.findViewById(R.id.sendMessage).performClick();
        Host.idle();
        assertEquals(3, messages.getCount());
        MessageFormat photo = (MessageFormat) messages.getAdapter().getItem(1);
        assertEquals("leaf-photo", stored(photo.getmPhotoUrl()));
        MessageFormat text = (MessageFormat) messages.getAdapter().getItem(2);
        assertEquals("Leaves are curling", text.getmMessage());
        assertNull(text.getmPhotoUrl());

        Host.signIn("e1", "Expert", "expert");
        hub.findViewById(R.id.consultancyCard).performClick();
        ExpertActivity experts = next(hub, ExpertActivity.class);
        Host.idle();
        ListView farmers = experts.findViewById(R.id.expertListView);
        assertEquals(1, farmers.getCount());
        assertEquals("Asha", row(farmers, 0, R.id.expertTV).getText().toString());
        shadowOf(farmers).performItemClick(0);
        FarmerConsultancyActivity answer = next(experts, FarmerConsultancyActivity.class);
        Host.idle();
        assertEquals("f1", answer.getIntent().getDataString());
        nextSecond();
        type(answer, R.id.messageET, "Spray neem oil");
        answer.findViewById(R.id.sendMessage).performClick();
        Host.idle();
        ListView thread = answer.findViewById(R.id.FCConsultancyLV);
        assertEquals(4, thread.getCount());
        assertEquals("#EDE5FD", ((MessageFormat) thread.getAdapter().getItem(3)).getmColor());
        assertEquals("Asha", read("FarmerCorner/consultancy/f1/mName", String.class));

        Host.signIn("s1", "Shop", "shop");
        hub.findViewById(R.id.consultancyCard).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("You have not subscribed to this feature! For more information please contact us.", ShadowToast.getTextOfLatestToast());
    }
}
