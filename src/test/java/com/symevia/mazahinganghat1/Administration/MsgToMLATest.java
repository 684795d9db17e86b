package com.symevia.mazahinganghat1.Administration;

import static com.symevia.mazahinganghat1.Admin.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Administration.Representatives.Message.MsgToMLAActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MsgToMLATest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void messageIsStoredAndReadableByTheMlaAndAdmins() {
        Host.signIn("u1", "Asha", "farmer");
        MsgToMLAActivity form = Robolectric.setupActivity(MsgToMLAActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.readMsg).getVisibility());
        ((EditText) form.findViewById(R.id.msgName)).setText("Asha");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        assertEquals(View.VISIBLE, form.findViewById(R.id.msgwarning).getVisibility());
        assertEquals("Enter your number", ((EditText) form.findViewById(R.id.msgNumber)).getError().toString());
        assertNull(read("mlaMessage"));

        ((EditText) form.findViewById(R.id.msgNumber)).setText("98");
        ((EditText) form.findViewById(R.id.msgSuggestion)).setText("Repair the road");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        assertTrue(form.isFinishing());
        Map<?, ?> stored = (Map<?, ?>) ((Map<?, ?>) read("mlaMessage")).values().iterator().next();
        assertEquals("u1", stored.get("mUid"));
        assertEquals("Repair the road", stored.get("mSuggestion"));

        for (String role : new String[]{"mla", "yes"}) {
            Host.signIn("m1", "Mla", role);
            MsgToMLAActivity reader = Robolectric.setupActivity(MsgToMLAActivity.class);
            Host.idle();
            reader.findViewById(R.id.readMsg).performClick();
            ListView list = reader.findViewById(R.id.msgListView);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Repair the road", ((TextView) row.findViewById(R.id.specificMsg)).getText().toString());
        }
    }
}
