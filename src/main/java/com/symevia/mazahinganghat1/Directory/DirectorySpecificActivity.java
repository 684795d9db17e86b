/*
 * Shows the details of one item passed in the starting Intent, either a Directory under the extra
 * "specific" or a RepresentativeFormat under "representative". If both are present the Directory
 * is used, and if neither is present the layout stays as it is. onCreate copies the item's fields
 * into this activity's string fields, then switches on the category string to fill, relabel or
 * hide each label and value row pair. When a number exists, the call icon opens a chooser of the
 * comma- or slash-separated numbers and passes the picked one to the dialer. The options menu
 * shows an edit item only when MainActivity.mUserAdmin equals "yes".
 */
package com.symevia.mazahinganghat1.Directory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Administration.Representatives.RepresentativeFormat;
import com.symevia.mazahinganghat1.Directory.Database.Directory;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

public class DirectorySpecificActivity extends AppCompatActivity {


    /**
     * Copies of the current item's fields. The click listeners below read number from here, so it
     * must be set before the icon is tapped.
     */
    private String category;
    private String name;
    private String number;
    private String address;
    private String propritor;
    private String type;
    private String aoi;
    private String timing;
    private String doctorName;
    private String qualification;
    /**
     * Read from the "propName" extra and used only by directory category "2" to choose the
     * proprietor label.
     */
    private int isAreaOfInt;


    /**
     * Set from the Intent in onCreate, and left null when the extra is absent.
     */
    private Directory currentItem = null;
    /**
     * Stays null until onCreateOptionsMenu runs.
     */
    private MenuItem mEdit = null;
    private RepresentativeFormat currentRepresentative = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_specific);

        // Value views. Each has a matching label view below, and the code hides both views of a
        // row together.
        TextView tvName = (TextView)findViewById(R.id.SpecificNameTextView);
        TextView tvNumber = (TextView)findViewById(R.id.SpecificNumberTextView);
        TextView tvAddress = (TextView)findViewById(R.id.SpecificAdressTextView);
        TextView tvspecial = (TextView)findViewById(R.id.SpecificSpecTextView);
        TextView tvTiming = (TextView)findViewById(R.id.SpecificTimingTextView);
        TextView tvType = (TextView)findViewById(R.id.SpecificTypeTextView);
        TextView tvDocName = (TextView)findViewById(R.id.SpecificDocTextView);

        ImageView ivCall = (ImageView)findViewById(R.id.call);

        TextView tvNameLabel = (TextView)findViewById(R.id.nameTV);
        TextView tvNumberLabel = (TextView)findViewById(R.id.numberTV);
        TextView tvAddressLabel = (TextView)findViewById(R.id.addressTV);
        TextView tvQualLabel = (TextView)findViewById(R.id.qualTV);
        TextView tvTimingLabel = (TextView)findViewById(R.id.timingTV);
        TextView tvTypeLabel = (TextView)findViewById(R.id.typeTV);
        TextView tvDocNameLabel = (TextView)findViewById(R.id.docNameTV);


        Intent intentSpecific = getIntent();
        // getParcelableExtra returns null when the extra is missing, and these nulls pick the
        // branch below.
        currentItem = intentSpecific.getParcelableExtra("specific");
        currentRepresentative = intentSpecific.getParcelableExtra("representative");

        if(currentItem != null ) {

            // The cases below trim name and number without a null check, so a Directory with
            // category "1", "2" or "3" needs both to be non-null.
            name = currentItem.getmName();
            number = currentItem.getmNumber();
            address = currentItem.getmAddress();
            qualification = currentItem.getmQualification();
            timing = currentItem.getmTiming();
            type = currentItem.getmHospitalType();
            doctorName = currentItem.getmDoctorsName();
            propritor = currentItem.getmProp();
            category = currentItem.getmCategory();

            // Selects the label shown next to the proprietor field
            isAreaOfInt = intentSpecific.getIntExtra("propName", 10);

            // For any category other than "1", "2" or "3" no branch runs, and the views keep
            // their layout defaults. Category must not be null,
            // because switching on a null String throws.
            // Category "1" may show every detail row, each hidden with its label when empty.
            // Categories "2" and "3" show only name, number, address and proprietor, and always
            // hide the qualification, timing and doctor rows.
            switch (category) {
                case "1":
                {

                    tvName.setText(name.trim());
                    tvNumber.setText(number.trim());
                    // TextUtils.isEmpty treats both null and "" as empty, so a missing optional
                    // field hides its row instead of failing in trim().
                    if (TextUtils.isEmpty(address)) {
                        tvAddress.setVisibility(View.GONE);
                        tvAddressLabel.setVisibility(View.GONE);
                    } else {
                        tvAddress.setText(address.trim());
                    }
                    if (TextUtils.isEmpty(qualification)) {
                        tvspecial.setVisibility(View.GONE);
                        tvQualLabel.setVisibility(View.GONE);
                    } else {
                        tvspecial.setText(qualification.trim());
                    }
                    if (TextUtils.isEmpty(timing)) {
                        tvTiming.setVisibility(View.GONE);
                        tvTimingLabel.setVisibility(View.GONE);
                    } else {
                        tvTiming.setText(timing.trim());
                    }
                    // In category "1" the type row shows the hospital type. Categories "2" and "3"
                    // reuse the same row for the proprietor.
                    if (TextUtils.isEmpty(type)) {
                        tvType.setVisibility(View.GONE);
                        tvTypeLabel.setVisibility(View.GONE);
                    } else {
                        tvType.setText(type.trim());
                    }
                    if (TextUtils.isEmpty(doctorName)) {
                        tvDocName.setVisibility(View.GONE);
                        tvDocNameLabel.setVisibility(View.GONE);
                    } else {
                        tvDocName.setText(doctorName.trim());
                    }
                    break;
                }
                case "2":
                {

                    tvName.setText(name.trim());
                    tvNumber.setText(number.trim());

                    if (TextUtils.isEmpty(address)) {
                        tvAddress.setVisibility(View.GONE);
                        tvAddressLabel.setVisibility(View.GONE);
                    } else {
                        tvAddress.setText(address.trim());
                    }
                    // The label depends on isAreaOfInt. Values 1 to 4 give "Area of Interest",
                    // "Owner", "Occupation" and "Person in charge". Any other value, including the
                    // default 10 when the extra is missing, gives "Proprietor". For example,
                    // propName 3 shows "Occupation : ".
                    if (TextUtils.isEmpty(propritor)) {
                        tvType.setVisibility(View.GONE);
                        tvTypeLabel.setVisibility(View.GONE);
                    } else {
                        tvType.setText(propritor.trim());
                        if (isAreaOfInt == 1) {
                            tvTypeLabel.setText("Area of Interest : ");
                        } else if (isAreaOfInt == 2) {
                            tvTypeLabel.setText("Owner : ");
                        } else if (isAreaOfInt == 3) {
                            tvTypeLabel.setText("Occupation : ");
                        } else if (isAreaOfInt == 4) {
                            tvTypeLabel.setText("Person in charge : ");
                        } else {
                            tvTypeLabel.setText("Proprietor : ");
                        }
                    }
                    tvspecial.setVisibility(View.GONE);
                    tvQualLabel.setVisibility(View.GONE);
                    tvTiming.setVisibility(View.GONE);
                    tvTimingLabel.setVisibility(View.GONE);
                    tvDocName.setVisibility(View.GONE);
                    tvDocNameLabel.setVisibility(View.GONE);
                    break;
                }
                case "3":
                {

                    tvName.setText(name.trim());
                    tvNumber.setText(number.trim());
                    if (TextUtils.isEmpty(address)) {
                        tvAddress.setVisibility(View.GONE);
                        tvAddressLabel.setVisibility(View.GONE);
                    } else {
                        tvAddress.setText(address.trim());
                    }
                    if (TextUtils.isEmpty(propritor)) {
                        tvType.setVisibility(View.GONE);
                        tvTypeLabel.setVisibility(View.GONE);
                    } else {
                        tvType.setText(propritor.trim());
                        // Category "3" ignores isAreaOfInt and always uses this label.
                        tvTypeLabel.setText("Area of Interest : ");
                    }
                    tvspecial.setVisibility(View.GONE);
                    tvQualLabel.setVisibility(View.GONE);
                    tvTiming.setVisibility(View.GONE);
                    tvTimingLabel.setVisibility(View.GONE);
                    tvDocName.setVisibility(View.GONE);
                    tvDocNameLabel.setVisibility(View.GONE);
                    break;
                }
            }

            // Runs for every category, including ones the switch skipped. An empty number hides
            // the call icon instead of wiring a listener.
            if (!number.isEmpty()) {
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(DirectorySpecificActivity.this);
                        builderSingle.setTitle("Choose a Number");
                        // The number is split on commas first, and on slashes only if that gives
                        // one piece. For example, "111, 222" gives "111" and " 222", and "111/222"
                        // gives "111" and "222". A single number gives a one-item chooser.
                        // String.split drops trailing empty pieces.
                        String[] numArray = number.split(",");
                        if (numArray.length == 1) {
                            numArray = number.split("/");
                        }
                        // numArray is reassigned above, so it is not effectively final and the
                        // inner listener cannot capture it. This final copy gives the listener the
                        // array.
                        final String[] finalNumArray = numArray;
                        builderSingle.setItems(numArray, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String num = "";
                                // Each branch, the default included, ends with
                                // finalNumArray[which].trim(). which is the index of the tapped
                                // item in the array shown, so it stays in range.
                                switch (which) {
                                    case 0:
                                        num = finalNumArray[0].trim();
                                        break;
                                    case 1:
                                        num = finalNumArray[1].trim();
                                        break;
                                    case 2:
                                        num = finalNumArray[2].trim();
                                        break;
                                    default:
                                        num = finalNumArray[which].trim();
                                        break;
                                }
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call, so no calling permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + num));
                                startActivity(intent);

                            }
                        });
                        builderSingle.create().show();


                    }
                });
            } else {
                ivCall.setVisibility(View.GONE);
            }
        } else if(currentRepresentative != null) {
            name = currentRepresentative.getmName();
            number = currentRepresentative.getmNumber();
            address = currentRepresentative.getmAddress();
            // Designation is stored in qualification and ward number in timing, so the existing
            // qualification and timing rows display them under new labels.
            qualification = currentRepresentative.getmDesignation();
            timing = currentRepresentative.getmWardNumber();
            category = currentRepresentative.getmCategory();

            // Representatives accept a fourth category, "4". For other values no case runs,
            // and only the shared hiding after the switch applies.
            switch (category) {
                // Category "1" shows only name and designation, hiding the address, timing, number
                // label and call icon.
                case "1":
                {
                    tvName.setText(name.trim());
                    tvspecial.setText(qualification.trim());
                    tvQualLabel.setText("Designation : ");
                    tvAddress.setVisibility(View.GONE);
                    tvAddressLabel.setVisibility(View.GONE);
                    tvTiming.setVisibility(View.GONE);
                    tvTimingLabel.setVisibility(View.GONE);
                    tvNumberLabel.setVisibility(View.GONE);
                    ivCall.setVisibility(View.GONE);
                    break;
                }
                case "2":
                {
                    // Category "2" shows the ward number in the timing row under a "Circle : "
                    // label. The number label and call icon are hidden.
                    tvName.setText(name.trim());
                    tvspecial.setText(qualification.trim());
                    tvQualLabel.setText("Designation : ");
                    // The address row is made visible again here, whatever the layout started
                    // with.
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddressLabel.setVisibility(View.VISIBLE);
                    // address is trimmed without a null check, so representatives in categories
                    // "2", "3" and "4" need a non-null address.
                    tvAddress.setText(address.trim());
                    tvTiming.setText(timing.trim());
                    tvTimingLabel.setText("Circle : ");
                    tvNumberLabel.setVisibility(View.GONE);
                    ivCall.setVisibility(View.GONE);
                    break;
                }
                case "3":
                {
                    tvName.setText(name.trim());
                    tvspecial.setText(qualification.trim());
                    tvQualLabel.setText("Designation : ");
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddressLabel.setVisibility(View.VISIBLE);
                    tvAddress.setText(address.trim());
                    tvTiming.setVisibility(View.GONE);
                    tvTimingLabel.setVisibility(View.GONE);
                    tvNumberLabel.setVisibility(View.GONE);
                    ivCall.setVisibility(View.GONE);
                    break;
                }
                case "4": {
                    tvName.setText(name.trim());
                    tvspecial.setText(qualification.trim());
                    // Case "4" puts the trimmed address into the qualification label slot, so the
                    // address text itself serves as the heading for the designation.
                    tvQualLabel.setText(address.trim());
                    tvAddress.setVisibility(View.GONE);
                    tvAddressLabel.setVisibility(View.GONE);
                    tvTiming.setVisibility(View.GONE);
                    tvTimingLabel.setVisibility(View.GONE);
                    // Only category "4" shows the number row and can enable calling.
                    tvNumberLabel.setVisibility(View.VISIBLE);
                    // Both the value and its label are set visible here, so the number row shows
                    // in category "4" whatever the layout default.
                    tvNumber.setVisibility(View.VISIBLE);
                    tvNumber.setText(number.trim());
                    // Wires the same chooser as the directory path: comma split first, slash split
                    // as fallback, then the dialer.
                    if (!number.isEmpty()) {
                        ivCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(DirectorySpecificActivity.this);
                                builderSingle.setTitle("Choose a Number");
                                // Same split rules as above. For example, "333,444" gives two
                                // items and "333" gives one.
                                String[] numArray = number.split(",");
                                if (numArray.length == 1) {
                                    numArray = number.split("/");
                                }
                                final String[] finalNumArray = numArray;
                                builderSingle.setItems(numArray, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String num = "";
                                        switch (which) {
                                            case 0:
                                                num = finalNumArray[0].trim();
                                                break;
                                            case 1:
                                                num = finalNumArray[1].trim();
                                                break;
                                            case 2:
                                                num = finalNumArray[2].trim();
                                                break;
                                            default:
                                                num = finalNumArray[which].trim();
                                                break;
                                        }
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + num));
                                        startActivity(intent);

                                    }
                                });
                                builderSingle.create().show();


                            }
                        });
                    } else {
                        // With an empty number the icon is hidden, so category "4" never shows a
                        // call icon that does nothing.
                        ivCall.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            // Runs after the switch for every representative category, and for unmatched ones too.
            // The doctor and type rows are always hidden on this path.
            tvDocName.setVisibility(View.GONE);
            tvDocNameLabel.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            tvTypeLabel.setVisibility(View.GONE);


        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items start hidden. Only the edit item is shown again, and only for an admin.
        getMenuInflater().inflate(R.menu.popupmenu,menu);
        mEdit = menu.findItem(R.id.editEdit);
        MenuItem done=menu.findItem(R.id.editDone);
        MenuItem delete=menu.findItem(R.id.editDelete);
        mEdit.setVisible(false);
        done.setVisible(false);
        delete.setVisible(false);
        // MainActivity.mUserAdmin is static state shared with that activity. The null check comes
        // before equals, and only the exact, case-sensitive "yes" counts as admin.
        if(MainActivity.mUserAdmin!=null)
        {
            if(MainActivity.mUserAdmin.equals("yes"))
            {
                mEdit.setVisible(true);
            }

        }
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only editEdit, the item shown to admins, is handled here. Every other item goes to the
        // default handling.
        int id=item.getItemId();
        if(id==R.id.editEdit)
        {
            // The Intent carries no extras, so the editor is not told which item was being shown.
            Intent intent=new Intent(DirectorySpecificActivity.this,EditDirectoryActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
