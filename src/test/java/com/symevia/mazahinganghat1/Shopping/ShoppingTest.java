/*
 * Robolectric tests that drive the shopping screens through the Steps helpers and check what lands
 * in the database. The flows are an admin registering a shop, the owner posting to it and
 * verifying it, and a customer ordering from it and seeing the order in My Orders. Each test first
 * seeds data with registerShop or through the admin form. It then switches accounts with startAs
 * and reopens screens, because the menus and lists depend on who is signed in. Every test shares
 * the fresh rule, so database state and opened screens do not carry over between tests.
 */
package com.symevia.mazahinganghat1.Shopping;

import static com.symevia.mazahinganghat1.Steps.menu;
import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.photo;
import static com.symevia.mazahinganghat1.Steps.pickPhoto;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.shown;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.stored;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.tapRow;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.symevia.mazahinganghat1.ForYou.Offers.OffersFormat;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;
import com.symevia.mazahinganghat1.Shopping.Shop.AddShopActivity;
import com.symevia.mazahinganghat1.Shopping.Shop.ShopFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * Runs Host.reset before each test and Steps.closeAll after it, which pauses every screen
     * opened through Steps so their listeners stop before the next test.
     */
    @Rule
    public final TestRule fresh = Steps.fresh();

    /** Signs the account in and starts the app, which reads its role and keeps its uid for My Orders. */
    private static void startAs(String uid, String name, String role) {
        // The role argument is "yes" for the admin, "shop" for an owner and null for a customer;
        // with null, the first test shows MainActivity still reading "shop" for owner1 once the
        // shop is registered.
        Host.signIn(uid, name, role);
        // MainActivity must start after signIn so it picks up this account's role and uid.
        start(MainActivity.class);
    }

    /** A shop as the admin's shop form writes it. */
    private static void registerShop() {
        // Seeds the shop directly under the owner's uid, as the admin form would, so tests that
        // start from an existing shop skip the upload flow.
        write("shopping/owner1", new ShopFormat("Sita Stores", "Grocery", "Sita", "owner1", "Main road", "9800000001",
                "file:/shop.png", "yes", null, "Fresh vegetables"));
        // Marks owner1 as a shop account, the same value the first test expects
        // MainActivity.mUserAdmin to hold for that owner.
        write("users/owner1/mAdmin", "shop");
    }

    /**
     * Always taps position 0, so it relies on exactly one shop being listed.
     */
    private static ShoppingActivity openShop() {
        SelectShopActivity shops = start(SelectShopActivity.class);
        tapRow(shops, R.id.shopname_list, 0);
        return next(shops, ShoppingActivity.class);
    }

    /**
     * My Orders is visible for every role; the admin sees both add entries, an owner only Add
     * Post, a customer neither.
     */
    private static void assertMenu(boolean addShop, boolean addPost) {
        Menu menu = menu(start(SelectShopActivity.class));
        assertEquals(addShop, menu.findItem(R.id.action_addShop).isVisible());
        assertEquals(addPost, menu.findItem(R.id.action_addPost).isVisible());
        assertTrue(menu.findItem(R.id.action_myorders).isVisible());
    }

    @Test
    public void anAdminRegistersAShopWhoseOwnerBecomesAShopAccount() throws Exception {
        startAs("adm", "Admin", "yes");
        assertMenu(true, true);
        SelectShopActivity shops = start(SelectShopActivity.class);
        tapMenu(shops, R.id.action_addShop);
        AddShopActivity add = next(shops, AddShopActivity.class);
        type(add, R.id.addShopName, "Sita Stores");
        type(add, R.id.addShopProprietor, "Sita");
        type(add, R.id.addShopType, "Grocery");
        type(add, R.id.addShopAddress, "Main road");
        type(add, R.id.addShopNumber, "9800000001");
        // The checkboxes are found as siblings of the name field and every one is clicked,
        // whatever its id; moving them to another parent would leave them unchecked.
        ViewGroup form = (ViewGroup) add.findViewById(R.id.addShopName).getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof CheckBox) form.getChildAt(i).performClick();
        }
        // Both taps happen with the shop uid still empty, the second after a photo is picked, and
        // neither may write or close the form.
        tapMenu(add, R.id.DoneUpload); // no shop id, with no photo and then with one
        pickPhoto(add, R.id.addShopImagePicker, "shop-front");
        tapMenu(add, R.id.DoneUpload);
        assertFalse(add.isFinishing());
        assertNull(read("shopping", Map.class));

        // Once the uid is filled in, failUpload deletes the cached photo, taps Done and expects
        // the toast, the uid field shown and the progress bar hidden.
        type(add, R.id.addShopUid, "owner1");
        Steps.failUpload(add, "shop-front", R.id.addShopUid, R.id.addShopProgress);
        assertNull(read("shopping", Map.class));
        // The photo is picked again because losePhoto deleted the file the earlier pick had
        // created.
        pickPhoto(add, R.id.addShopImagePicker, "shop-front");
        tapMenu(add, R.id.DoneUpload);
        assertTrue(add.isFinishing());
        // The record is keyed by the typed uid, and its photo URL points at a stored copy whose
        // contents are the picked "shop-front" text.
        ShopFormat shop = read("shopping/owner1", ShopFormat.class);
        assertEquals("Sita Stores", shop.getmShopName());
        assertEquals("yes", shop.getmOrder());
        assertEquals("shop-front", stored(shop.getmPhotoUrl()));
        // The status/shopping counter reads 1 after this single registration.
        assertEquals(1L, (long) read("status/shopping", Long.class));

        startAs("owner1", "Sita", null);
        assertEquals("shop", MainActivity.mUserAdmin);
        assertMenu(false, true);
        startAs("c1", "Ravi", null);
        assertMenu(false, false);
    }

    @Test
    public void aShopOwnersPostsShowNewestFirstWithTheShopsDetails() throws Exception {
        registerShop();
        startAs("owner1", "Sita", "shop");
        // Posts three items in this order: the empty description first, then Mangoes, then Grapes;
        // the empty one still gets a photo named "-photo".
        for (String post : new String[]{"", "Mangoes", "Grapes"}) {
            SelectShopActivity shops = start(SelectShopActivity.class);
            tapMenu(shops, R.id.action_addPost);
            AddPostActivity add = next(shops, AddPostActivity.class);
            type(add, R.id.addPostDescription, post);
            pickPhoto(add, R.id.addPostImagePicker, post + "-photo");
            tapMenu(add, R.id.DoneUpload);
            assertTrue(add.isFinishing());
        }

        startAs("c1", "Ravi", null);
        ShoppingActivity shop = openShop();
        // Newest first means the order is reversed: Grapes at 0, Mangoes at 1 and the
        // description-less post at 2.
        assertEquals("Grapes", text(row(shop, R.id.shopping_list, 0), R.id.offersDescription));
        assertEquals("Mangoes", text(row(shop, R.id.shopping_list, 1), R.id.offersDescription));
        View photoOnly = row(shop, R.id.shopping_list, 2);
        // An empty description hides the text view entirely.
        assertEquals(View.GONE, photoOnly.findViewById(R.id.offersDescription).getVisibility());
        ListView list = shop.findViewById(R.id.shopping_list);
        // Reusing the photo-only row's view for position 0 must make the description visible
        // again, so the adapter has to reset visibility and not only set it to GONE.
        View recycled = list.getAdapter().getView(0, photoOnly, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.offersDescription).getVisibility());
        assertTrue(shown(shop, R.id.fab));
        tapRow(shop, R.id.shopping_list, 0);
        PostSpecificActivity post = next(shop, PostSpecificActivity.class);
        assertEquals("Grapes", text(post, R.id.postSpecificDescription));
        // photo reflects the Glide request's model off the view tag, and stored reads the file
        // behind that URL.
        assertEquals("Grapes-photo", stored((String) photo(post.findViewById(R.id.postSpecificPhoto))));

        tapMenu(shop, R.id.getInfo);
        ShopSpecificActivity details = next(shop, ShopSpecificActivity.class);
        assertEquals("Sita Stores", text(details, R.id.shopname));
        assertEquals("Main road", text(details, R.id.shopaddress));
        assertEquals("Sita", text(details, R.id.shoppro));
        assertEquals("9800000001", text(details, R.id.shopcontact));
        assertEquals("Fresh vegetables", text(details, R.id.shopdetailsTV));
        // The verify button stays hidden for a customer looking at the shop's details.
        assertFalse(shown(details, R.id.verifyButton));
    }

    @Test
    public void aPostWithoutAPhotoIsListedAndAFailedUploadGivesTheFormBack() throws Exception {
        registerShop();
        startAs("owner1", "Sita", "shop");
        SelectShopActivity shops = start(SelectShopActivity.class);
        tapMenu(shops, R.id.action_addPost);
        AddPostActivity add = next(shops, AddPostActivity.class);
        type(add, R.id.addPostDescription, "Open on Sunday");
        pickPhoto(add, R.id.addPostImagePicker, "sunday");
        // The first attempt loses its photo, so nothing may appear under shoppingpost.
        Steps.failUpload(add, "sunday", R.id.addPostDescription, R.id.addPostprog);
        assertNull(read("shoppingpost", Map.class));

        // A fresh form is opened, and this time no photo is picked at all.
        shops = start(SelectShopActivity.class);
        tapMenu(shops, R.id.action_addPost);
        add = next(shops, AddPostActivity.class);
        type(add, R.id.addPostDescription, "Open on Sunday");
        tapMenu(add, R.id.DoneUpload);
        assertTrue(add.isFinishing());
        ListView list = openShop().findViewById(R.id.shopping_list);
        // A null convertView forces a newly inflated row.
        View noPhoto = list.getAdapter().getView(0, null, list);
        assertEquals("Open on Sunday", text(noPhoto, R.id.offersDescription));
        assertEquals(View.GONE, noPhoto.findViewById(R.id.offersPhoto).getVisibility());
        // After p2 is written and the listener runs, position 0 holds a post with a photo; reusing
        // the no-photo row's view must turn offersPhoto back on.
        write("shoppingpost/owner1/p2", new OffersFormat(null, null, "file:/p2.png", null, "Mangoes"));
        Host.idle();
        View recycled = list.getAdapter().getView(0, noPhoto, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.offersPhoto).getVisibility());
    }

    @Test
    public void theOwnerVerifiesTheShopAndAnOrderReachesBothSides() {
        registerShop();
        startAs("owner1", "Sita", "shop");
        ShoppingActivity shop = openShop();
        tapMenu(shop, R.id.getInfo);
        ShopSpecificActivity details = next(shop, ShopSpecificActivity.class);
        // Only the owner sees the verify button.
        assertTrue(shown(details, R.id.verifyButton));
        details.findViewById(R.id.verifyButton).performClick();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Verifying stores this device's instance token on the shop record.
        assertEquals(token, read("shopping/owner1/mToken", String.class));

        startAs("c1", "Ravi", null);
        shop = openShop();
        shop.findViewById(R.id.fab).performClick();
        OrderActivity order = next(shop, OrderActivity.class);
        type(order, R.id.order_name, "Ravi");
        type(order, R.id.order_number, "9800000002");
        type(order, R.id.order_address, "Ward 3");
        // With the order text still empty, Done must neither close the form nor write under
        // order/owner1.
        tapMenu(order, R.id.DoneUpload);
        assertFalse(order.isFinishing());
        assertNull(read("order/owner1", Map.class));
        type(order, R.id.order, "2 kg rice");
        tapMenu(order, R.id.DoneUpload);
        assertTrue(order.isFinishing());
        // Orders sit under a generated child of order/owner1, so the first child is taken; it
        // carries the shop's token saved when the shop was verified.
        Map<?, ?> toShop = read("order/owner1", Map.class);
        assertEquals(token, ((Map<?, ?>) toShop.values().iterator().next()).get("mToken"));

        SelectShopActivity shops = start(SelectShopActivity.class);
        tapMenu(shops, R.id.action_myorders);
        MyOrdersActivity mine = next(shops, MyOrdersActivity.class);
        View given = row(mine, R.id.myorder_list, 0);
        assertEquals("Sita Stores", text(given, R.id.shopName_specific));
        // On the customer's side the row shows the shop name and the fixed "Order Given" label in
        // the two text views.
        assertEquals("Order Given", text(given, R.id.shopType_specific));
        tapRow(mine, R.id.myorder_list, 0);
        OrderSpecificActivity shownOrder = next(mine, OrderSpecificActivity.class);
        assertEquals("2 kg rice", text(shownOrder, R.id.specificOrder));
        assertEquals("Ward 3", text(shownOrder, R.id.specificOrderAddress));

        startAs("owner1", "Sita", "shop");
        shops = start(SelectShopActivity.class);
        tapMenu(shops, R.id.action_myorders);
        View received = row(next(shops, MyOrdersActivity.class), R.id.myorder_list, 0);
        // On the owner's side the same two views show the customer's name and the order text
        // instead.
        assertEquals("Ravi", text(received, R.id.shopName_specific));
        assertEquals("2 kg rice", text(received, R.id.shopType_specific));
    }
}
