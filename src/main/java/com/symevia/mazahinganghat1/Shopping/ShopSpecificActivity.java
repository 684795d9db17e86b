/*
 * Shows the details of one shop received as the shopDetails extra and, for the shop's owner,
 * offers a verify button that stores this device's Firebase Instance ID token on the shop record.
 * onCreate fills the text views and loads the photo with Glide, and Verify performs the database
 * write.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.Shop.ShopFormat;

public class ShopSpecificActivity extends AppCompatActivity {
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_specific);

        ShopFormat shopFormat = getIntent().getParcelableExtra("shopDetails");

        TextView shopName = (TextView) findViewById(R.id.shopname);
        TextView shopAddress = (TextView) findViewById(R.id.shopaddress);
        TextView shopProp = (TextView) findViewById(R.id.shoppro);
        TextView shopCont = (TextView) findViewById(R.id.shopcontact);
        TextView shopType = (TextView) findViewById(R.id.shoptype);
        ImageView shopImage = (ImageView) findViewById(R.id.shopSpecificImage);
        button = (Button)findViewById(R.id.verifyButton);
        TextView shopOrder = (TextView)findViewById(R.id.shoporder);
        TextView shopDetails = (TextView)findViewById(R.id.shopDetails);
        TextView detailsTextView = (TextView) findViewById(R.id.shopdetailsTV);

        // The verify button appears only while the shop has no stored token and its mUid equals
        // the signed-in user's uid. Once a token is saved, the button stays hidden on later
        // visits.
        if (shopFormat.getmToken() == null && shopFormat.getmUid().equals(MainActivity.mUserUid)){
            button.setVisibility(View.VISIBLE);
        }

        setTitle(shopFormat.getmShopName());
        shopName.setText(shopFormat.getmShopName());
        shopAddress.setText(shopFormat.getmLocation());
        shopProp.setText(shopFormat.getmProprietor());
        shopCont.setText(shopFormat.getmNumber());
        shopType.setText(shopFormat.getmShopType());
        shopOrder.setText(shopFormat.getmOrder());
        // A missing description falls back to a fixed message instead of leaving the field blank.
        if (shopFormat.getmDescription() == null){
            detailsTextView.setText("No details available");
        }
        else {
            detailsTextView.setText(shopFormat.getmDescription());
        }

        Glide.with(getApplicationContext())
                .load(shopFormat.getmPhotoUrl())
                .into(shopImage);

    }

    public void Verify(View view){

        // Writes the current instance token into mToken under the shopping child keyed by
        // MainActivity.mUserUid, the same uid that the visibility check compared with mUid.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        FirebaseDatabase.getInstance().getReference().child("shopping").child(MainActivity.mUserUid)
                .child("mToken")
                .setValue(refreshedToken);
    }
}
