package com.solleno.myphonescreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.ads.AdView;
import com.solleno.myphonescreen.app.data.PhoneScreenDataReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneScreenTest {

	@Test
	public void start() {
		MyPhoneScreen mps = Robolectric.buildActivity(MyPhoneScreen.class).setup().get();
		assertEquals("Choose screenshot", ((Button) mps.findViewById(R.id.button1)).getText().toString());
		assertTrue(mps.findViewById(R.id.ad) instanceof AdView);
		PhoneScreenDataReader reader = new PhoneScreenDataReader(mps.getDatabasePath("devices.sqlite").getPath(), null, null);
		assertEquals("Nexus One", reader.readAllPhonesNameByVendor("1").get(0)[1]);
	}
}
