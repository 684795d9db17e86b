/*
 * Shows the full details of one trading post, received as a Parcelable extra, with its photo
 * loaded by Glide into a zoomable image view. The options menu shows an edit entry only when the
 * signed-in uid in MainActivity.mUserUid equals the post's uid. Choosing edit passes the post on
 * to EditTradingPost.
 */
package com.symevia.mazahinganghat1.Trading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

public class TradingSpecificItem extends AppCompatActivity {
    private TradingItem currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_specific_item);
        // This is null when the activity starts without the "tradingItem" extra, and every line
        // below assumes it is present.
        currentItem = getIntent().getParcelableExtra("tradingItem");

        ZoomageView specificImage = (ZoomageView) findViewById(R.id.specificImage);
        TextView specificItemName = (TextView) findViewById(R.id.specificItemName);
        TextView specificPrice = (TextView) findViewById(R.id.specificPrice);
        TextView specificOwnersName = (TextView) findViewById(R.id.specificOwnersName);
        TextView specificOwnersNumber = (TextView) findViewById(R.id.specificOwnersNumber);
        TextView specificLocation = (TextView) findViewById(R.id.specificLocation);
        TextView specificDescription = (TextView) findViewById(R.id.specificDescription);


        Glide.with(specificImage.getContext()).load(currentItem.getmPhotoUrl()).into(specificImage);
        specificItemName.setText(currentItem.getmItemName());
        specificPrice.setText(currentItem.getmPrice());
        specificOwnersName.setText(currentItem.getmOwnersName());
        specificOwnersNumber.setText(currentItem.getmOwnersNumber());
        specificLocation.setText(currentItem.getmLocation());
        specificDescription.setText(currentItem.getmDescription());
        // Only the title is trimmed. The name field above shows the raw string.
        setTitle(currentItem.getmItemName().trim());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.popupmenu, menu);
        MenuItem editing = menu.findItem(R.id.editEdit);
        MenuItem editDone = menu.findItem(R.id.editDone);
        MenuItem deleting = menu.findItem(R.id.editDelete);
        // Matching uids show edit. Done and delete stay hidden in every case on this screen.
        // mUserUid must be non-null here, or the equals call throws.
        if (MainActivity.mUserUid.equals(currentItem.getmUid())) {
            editing.setVisible(true);

        } else {
            editing.setVisible(false);
        }
        editDone.setVisible(false);
        deleting.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Menu items other than edit fall through to the default handling.
        if (id != R.id.editEdit) {
            return super.onOptionsItemSelected(item);
        }
        // This screen is finished before EditTradingPost starts, so it is not left in the back
        // stack. The post travels under the "edit" key.
        finish();
        Intent intent = new Intent(this, EditTradingPost.class);
        intent.putExtra("edit", currentItem);
        startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default handling finishes this screen, and TradingActivity then starts, because the
        // reel list was already finished when the row was tapped.
        startActivity(new Intent(TradingSpecificItem.this, TradingActivity.class));

    }
}
