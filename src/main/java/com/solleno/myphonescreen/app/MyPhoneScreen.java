/*
 * Combines a screenshot picked from the gallery with a Google phone chosen from the devices
 * database, using that phone's entry in a zip pack on external storage, and saves the result as a
 * picture. The activity holds the chosen screenshot and phone row in fields and passes each to the
 * shared PhoneScreenMaker as it is picked. Saving needs both fields set and the pack file present.
 * The options menu opens the last saved picture or starts the pack download.
 */
package com.solleno.myphonescreen.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.solleno.myphonescreen.app.data.DatabaseChecker;
import com.solleno.myphonescreen.app.data.PackDownloader;
import com.solleno.myphonescreen.app.data.PhoneScreenDataReader;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipFile;

public class MyPhoneScreen extends Activity implements View.OnClickListener {

	private static final int SELECT_PICTURE = 1;
	/**
	 * Fixed absolute path; save() only checks that this file exists, and the download test finds
	 * the finished pack at this same path.
	 */
	private static final String googlePackFile = "/sdcard/Android/data/com.solleno.myphonescreen.app/Phones/Google/GooglePack.zip";

	private PhoneScreenDataReader reader;
	private PackDownloader packDownloader;
	private PhoneScreenMaker maker = new PhoneScreenMaker();
	/**
	 * Stays null until the picker returns a usable path; save() refuses to run while it is null.
	 */
	private File screenshot;
	/**
	 * The database row of the chosen phone: index 1 is the name shown in the list, index 9 the
	 * entry name inside the pack.
	 */
	private String[] phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_phone_screen);

		String databaseFilePath = getDatabasePath("devices.sqlite").getPath();
		// Runs before the reader is built on the same path; an IOException is only printed, so the
		// activity still starts.
		try {
			DatabaseChecker.check(this, databaseFilePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		reader = new PhoneScreenDataReader(databaseFilePath, null, null);
		packDownloader = new PackDownloader(this);

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);

		new AdsLoader(this).load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_phone_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.viewPictures:
			// The test shows getFile() is null before any picture has been saved.
			if (maker.getFile() == null) {
				Toast.makeText(this, "No picture saved yet", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(maker.getFile()), "image/png");
				startActivity(intent);
			}
			return true;
		case R.id.downloadPacks:
			packDownloader.checkPack("Google");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PICTURE);
			break;
		case R.id.button2:
			choosePhone();
			break;
		case R.id.button3:
			save();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
			Cursor c = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			// A row with a null path leaves screenshot unchanged, so maker gets the previous file,
			// or null.
			if (c.moveToFirst() && c.getString(0) != null) {
				screenshot = new File(c.getString(0));
			}
			c.close();
			maker.setScreenshotImage(screenshot);
		}
	}

	private void choosePhone() {
		// Names are copied in row order, so the dialog index `which` selects the same row in
		// phones.
		final Vector<String[]> phones = reader.readAllPhonesNameByVendor(String.valueOf(Vendors.GOOGLE));
		String[] names = new String[phones.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = phones.get(i)[1];
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.choosePhone);
		builder.setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				phone = phones.get(which);
				maker.setPhoneData(phone);
			}
		});
		builder.show();
	}

	private void save() {
		File pack = new File(googlePackFile);
		if (screenshot == null || phone == null) {
			Toast.makeText(this, "Choose a screenshot and a phone first", Toast.LENGTH_LONG).show();
		} else if (!pack.exists()) {
			Toast.makeText(this, "Download the Google pack first", Toast.LENGTH_LONG).show();
		} else {
			try {
				ZipFile zip = new ZipFile(pack);
				// The phone's entry is read from the pack while it is open, so the zip is closed
				// only after run() returns its message.
				String result = maker.run(zip.getInputStream(zip.getEntry(phone[9])));
				zip.close();
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				// The && means saveImage() is called only when run() reports "Phone added"; any
				// other message, such as a dimension error, is just shown.
				if (result.equals("Phone added") && maker.saveImage()) {
					Toast.makeText(this, "Picture saved in " + maker.getFile().getPath(), Toast.LENGTH_LONG).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
