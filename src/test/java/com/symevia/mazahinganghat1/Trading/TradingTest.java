/*
 * Robolectric tests for the trading screens: category tiles, the reel list, the listing detail,
 * the upload form and the owner's edit and delete. Listings are seeded with write, or with upload
 * for Storage photos, under trading/<category>/<TIME>, or are created through the upload form.
 * Each test then opens screens through openTile or openListing and checks the database and stored
 * files. Signing in as the listing's owner, "u1", is what shows the edit entry.
 */
package com.symevia.mazahinganghat1.Trading;

import static com.symevia.mazahinganghat1.Steps.confirm;
import static com.symevia.mazahinganghat1.Steps.menu;
import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.open;
import static com.symevia.mazahinganghat1.Steps.photo;
import static com.symevia.mazahinganghat1.Steps.pickPhoto;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.shown;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.started;
import static com.symevia.mazahinganghat1.Steps.stored;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.tapRow;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.upload;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TradingTest {
    /**
     * Used both as the child key under trading/<category> and as the time field inside each seeded
     * TradingItem.
     */
    private static final String TIME = "2024-02-01 at 08:30:00";

    @Rule
    public final TestRule fresh = Steps.fresh();

    private static TradingReelActivity openTile(int tile) {
        TradingActivity trading = start(TradingActivity.class);
        trading.findViewById(tile).performClick();
        // Tapping a tile finishes TradingActivity and starts the reel for that category.
        assertTrue(trading.isFinishing());
        return next(trading, TradingReelActivity.class);
    }

    /**
     * Always opens the first row, so each test seeds one listing in the category.
     */
    private static TradingSpecificItem openListing(int tile) {
        TradingReelActivity reel = openTile(tile);
        tapRow(reel, R.id.trading_list_view, 0);
        return next(reel, TradingSpecificItem.class);
    }

    @Test
    public void eachTileListsItsOwnCategory() {
        // The three arrays are matched by index: tile i must open the database node nodes[i], and
        // its reel must be titled titles[i].
        int[] tiles = {R.id.bookRelativelay, R.id.elecRelativelay, R.id.fashionRelativelay, R.id.furnitureRelativelay,
                R.id.othersRelativelay, R.id.petsRelativelay, R.id.realestateRelativelay, R.id.sportsRelativelay,
                R.id.vehicleRelativelay, R.id.AgricultureRelativelay};
        String[] nodes = {"books", "electronics", "fashion", "furniture", "others", "pets", "realEstate", "sports",
                "vehicle", "agriculture"};
        String[] titles = {"Books", "Electronics", "Fashion", "Furniture", "Others", "Pets", "Real Estate", "Sports",
                "Vehicles", "Agriculture"};
        for (int i = 0; i < tiles.length; i++) {
            // As the upload form writes a listing of that category.
            write("trading/" + nodes[i] + "/" + TIME, new TradingItem("Item " + i, "Asha", "98", "Ward 1", "Good",
                    "\u20B9 10", titles[i], "file:/item.png", TIME, "u1"));
        }
        for (int i = 0; i < tiles.length; i++) {
            TradingReelActivity reel = openTile(tiles[i]);
            assertEquals(titles[i], reel.getTitle().toString());
            // The reel adds the "Item Name : " prefix to the stored name.
            assertEquals("Item Name : Item " + i, text(row(reel, R.id.trading_list_view, 0), R.id.tradinReelItemName));
        }
    }

    @Test
    public void anUploadWithEveryFieldAndAPhotoIsListedAndAMissingFieldWarns() throws Exception {
        Host.signIn("u1", "Asha", null);
        TradingActivity trading = start(TradingActivity.class);
        // cameraMethod is called with null as the view argument, and it opens the upload form.
        trading.cameraMethod(null);
        TradingUploadActivity upload = next(trading, TradingUploadActivity.class);
        ((Spinner) upload.findViewById(R.id.categorySpinner)).setSelection(9);
        // Selection 9 is the category that is later listed under the Agriculture tile.
        Host.idle();
        type(upload, R.id.UploadItemNameTextView, "Tractor");
        type(upload, R.id.UploadLocationTextView, "Ward 5");
        type(upload, R.id.UploadDescriptionTextView, "Runs well");
        type(upload, R.id.UploadownersNameTextView, "Asha");
        type(upload, R.id.UploadownersnumberTextView, "9800000003");
        pickPhoto(upload, R.id.UploadImagePicker, "tractor");
        // The price is still empty, so the warning shows and nothing is written under trading.
        tapMenu(upload, R.id.DoneUpload);
        assertTrue(shown(upload, R.id.warning));
        assertNull(read("trading", Map.class));

        type(upload, R.id.UploadPriceTextView, "50000");
        tapMenu(upload, R.id.DoneUpload);
        assertTrue(upload.isFinishing());
        View listing = row(openTile(R.id.AgricultureRelativelay), R.id.trading_list_view, 0);
        // The reel shows the typed 50000 as "Price : ₹ 50000", so the stored price carries the
        // rupee sign.
        assertEquals("Price : \u20B9 50000", text(listing, R.id.tradinReelPrice));
        assertEquals("Category : Agriculture", text(listing, R.id.tradinReelCategory));

        TradingSpecificItem item = openListing(R.id.AgricultureRelativelay);
        assertEquals("Tractor", text(item, R.id.specificItemName));
        assertEquals("9800000003", text(item, R.id.specificOwnersNumber));
        assertEquals("tractor", stored((String) photo(item.findViewById(R.id.specificImage))));
    }

    @Test
    public void itsOwnerEditsAnAgricultureListingWithANewPhotoAndDeletesIt() throws Exception {
        // The photo is uploaded to Storage at the same path the listing uses in the database, and
        // the owner field is "u1".
        write("trading/agriculture/" + TIME, new TradingItem("Tractor", "Asha", "98", "Ward 5", "Runs well",
                "\u20B9 50000", "Agriculture", upload("trading/agriculture/" + TIME, "old-tractor"), TIME, "u1"));
        Host.signIn("u2", "Ravi", null);
        // Another user, u2, does not get the edit entry.
        assertFalse(menu(openListing(R.id.AgricultureRelativelay)).findItem(R.id.editEdit).isVisible());

        Host.signIn("u1", "Asha", null);
        TradingSpecificItem item = openListing(R.id.AgricultureRelativelay);
        assertTrue(menu(item).findItem(R.id.editEdit).isVisible());
        tapMenu(item, R.id.editEdit);
        // open is used instead of next so the controller is kept for stopping the screen later.
        ActivityController<EditTradingPost> edit = open(EditTradingPost.class, started(item, EditTradingPost.class));
        type(edit.get(), R.id.UploadItemNameTextViewEdit, "Tractor, serviced");
        pickPhoto(edit.get(), R.id.UploadImagePickerEdit, "new-tractor");
        edit.get().onOptionsItemSelected(new RoboMenuItem(R.id.editDone));
        // Done starts the Agriculture reel at once, before the photo upload finishes.
        assertEquals("Agriculture", started(edit.get(), TradingReelActivity.class).getDataString());
        // The update and the new photo are checked only after the stopped screen's pending work
        // has run.
        edit.pause().stop(); // the list it opened covers it while the photo uploads
        Host.idle();
        TradingItem saved = read("trading/agriculture/" + TIME, TradingItem.class);
        assertEquals("Tractor, serviced", saved.getmItemName());
        assertEquals("new-tractor", stored(saved.getmPhotoUrl()));

        item = openListing(R.id.AgricultureRelativelay);
        tapMenu(item, R.id.editEdit);
        EditTradingPost again = next(item, EditTradingPost.class);
        tapMenu(again, R.id.editDelete);
        // Confirming the delete removes both the record and the stored photo file, then returns to
        // TradingActivity.
        confirm();
        assertNull(read("trading/agriculture/" + TIME, TradingItem.class));
        assertNull(stored(saved.getmPhotoUrl()));
        started(again, TradingActivity.class);
    }

    @Test
    public void aListingTappedDoneTwiceIsStoredOnceWhenTheUserSwitchesAwayDuringItsUpload() throws Exception {
        Host.signIn("u1", "Asha", null);
        TradingUploadActivity upload = start(TradingUploadActivity.class);
        ((Spinner) upload.findViewById(R.id.categorySpinner)).setSelection(9);
        Host.idle();
        for (int id : new int[]{R.id.UploadItemNameTextView, R.id.UploadLocationTextView, R.id.UploadDescriptionTextView,
                R.id.UploadPriceTextView, R.id.UploadownersNameTextView, R.id.UploadownersnumberTextView}) {
            type(upload, id, "Plough");
        }
        pickPhoto(upload, R.id.UploadImagePicker, "plough");
        upload.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Steps.nextSecond();
        upload.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Steps.away(upload);
        assertEquals(1, read("trading/agriculture", Map.class).size());
    }

    @Test
    public void aListingWhosePhotoIsGoneCanStillBeDeleted() throws Exception {
        String photo = upload("trading/agriculture/" + TIME, "old-tractor");
        // The stored photo is deleted before the listing is written, and the delete flow must
        // still remove the record and return to TradingActivity.
        new File(Uri.parse(photo).getPath()).delete(); // as when it was removed before
        write("trading/agriculture/" + TIME, new TradingItem("Tractor", "Asha", "98", "Ward 5", "Runs well",
                "\u20B9 50000", "Agriculture", photo, TIME, "u1"));
        Host.signIn("u1", "Asha", null);
        TradingSpecificItem item = openListing(R.id.AgricultureRelativelay);
        tapMenu(item, R.id.editEdit);
        EditTradingPost edit = next(item, EditTradingPost.class);
        tapMenu(edit, R.id.editDelete);
        confirm();
        assertNull(read("trading/agriculture/" + TIME, TradingItem.class));
        started(edit, TradingActivity.class);
    }
}
