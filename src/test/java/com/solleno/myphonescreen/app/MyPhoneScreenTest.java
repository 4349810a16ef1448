/*
 * Robolectric tests drive MyPhoneScreen through its buttons, menu items and dialogs, then check
 * toasts, started intents, dialogs and the saved picture. The helpers build on each other: save()
 * calls choose(), which calls pick(). pick() answers the gallery through GalleryProvider. choose()
 * writes a solid red PNG into a temporary folder and taps a phone. save() copies the pack zip to
 * the folder the app reads and saves. The download test serves the pack from a local HTTP server
 * whose first response breaks off. Files left under /sdcard are removed after each test.
 */
package com.solleno.myphonescreen.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.google.ads.AdView;
import com.solleno.myphonescreen.app.data.Downloader;
import com.solleno.myphonescreen.app.data.PhoneScreenDataReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneScreenTest {

	private static final String PACK_FOLDER = "/sdcard/Android/data/com.solleno.myphonescreen.app/Phones/Google/";
	private static final Path SERVED_PACK = Paths.get("stubs/packs/Pack Google.zip");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new test instance per test, so each test gets a freshly created and resumed
	 * activity.
	 */
	private MyPhoneScreen mps = Robolectric.buildActivity(MyPhoneScreen.class).setup().get();

	@After
	public void removeSdcardFiles() throws Exception {
		// Reverse order lists children before their folders, so each folder is empty when its turn
		// to be deleted comes.
		for (String dir : new String[]{"/sdcard/My Phone Screen", "/sdcard/Android/data/com.solleno.myphonescreen.app"}) {
			if (new File(dir).exists()) {
				Files.walk(Paths.get(dir)).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		new File("/sdcard/Android/data").delete();
		new File("/sdcard/Android").delete();
		new File("/sdcard").delete();
	}

	@Test
	public void start() {
		assertEquals("Choose screenshot", ((Button) mps.findViewById(R.id.button1)).getText().toString());
		assertEquals("Save", ((Button) mps.findViewById(R.id.button3)).getText().toString());
		assertTrue(mps.findViewById(R.id.ad) instanceof AdView);
		PhoneScreenDataReader reader = new PhoneScreenDataReader(mps.getDatabasePath("devices.sqlite").getPath(), null, null);
		// Four Google phones, so the indexes 0 to 3 used below are all valid.
		assertEquals(4, reader.readAllPhonesNameByVendor(String.valueOf(Vendors.GOOGLE)).size());
	}

	@Test
	public void savesScreenshotInsidePhone() throws Exception {
		Bitmap saved = BitmapFactory.decodeFile(save(0, 480, 800).getPath());
		// Phone 0 gives a 600x1100 picture with the 480x800 screenshot at offset (60,150): red
		// runs from x 60 to 539 and y 150 to 949, and x 59 is already frame colour.
		assertEquals(600, saved.getWidth());
		assertEquals(1100, saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(60, 150));
		assertEquals(Color.RED, saved.getPixel(60 + 479, 150 + 799));
		assertEquals(0xFF37474F, saved.getPixel(59, 150));
	}

	@Test
	public void scalesLargerScreenshotToPhoneScreen() throws Exception {
		Bitmap saved = BitmapFactory.decodeFile(save(2, 1440, 2560).getPath());
		// The 1440x2560 shot ends up 720x1280 at offset (70,140): (789,1419) is its last red pixel
		// and (790,1420) is frame colour.
		assertEquals(Color.RED, saved.getPixel(70 + 719, 140 + 1279));
		assertEquals(0xFF0D47A1, saved.getPixel(70 + 720, 140 + 1280));
	}

	@Test
	public void refusesPhoneWithOtherScreen() throws Exception {
		// No file is saved here, so the File returned by save() is ignored and only the toast is
		// checked.
		save(3, 768, 1280);
		assertEquals("Screenshot dimensions error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewsSavedPicture() throws Exception {
		File picture = save(0, 480, 800);
		mps.onOptionsItemSelected(new RoboMenuItem(R.id.viewPictures));
		Intent view = shadowOf(mps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(picture), view.getData());
		assertEquals("image/png", view.getType());
	}

	@Test
	public void mistakesAnswerWithToasts() throws Exception {
		// A null path from the gallery leaves no screenshot, so the first save complaint appears.
		pick(null);
		mps.findViewById(R.id.button3).performClick();
		assertEquals("Choose a screenshot and a phone first", ShadowToast.getTextOfLatestToast());
		choose(0, 480, 800);
		mps.findViewById(R.id.button3).performClick();
		// Screenshot and phone are now set but no pack was copied, so the second message appears;
		// nothing was saved, so viewing pictures is refused too.
		assertEquals("Download the Google pack first", ShadowToast.getTextOfLatestToast());
		mps.onOptionsItemSelected(new RoboMenuItem(R.id.viewPictures));
		assertEquals("No picture saved yet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadsGooglePack() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		int[] requests = {0};
		server.createContext("/", exchange -> {
			byte[] pack = Files.readAllBytes(SERVED_PACK);
			// Only the first request is cut: it sends half the bytes, then the handler throws and
			// the connection drops.
			if (requests[0]++ == 0) {
				// The first download breaks off midway.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(pack, 0, pack.length / 2);
				exchange.getResponseBody().flush();
				throw new IOException("Broken off");
			}
			exchange.sendResponseHeaders(200, pack.length);
			exchange.getResponseBody().write(pack);
			exchange.close();
		});
		server.start();
		// %20 is the space in the served file name.
		System.setProperty("myphonescreen.googlePackURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/Pack%20Google.zip");
		try {
			mps.onOptionsItemSelected(new RoboMenuItem(R.id.downloadPacks));
			assertEquals("Google Pack Folder created", ShadowToast.getTextOfLatestToast());
			AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to download the Google Pack ?", shadowOf(question).getMessage().toString());
			// After the broken first download, the question dialog has been dismissed.
			assertFalse(answerYes(question).isShowing());

			mps.onOptionsItemSelected(new RoboMenuItem(R.id.downloadPacks));
			assertEquals("Google Pack Folder exists", ShadowToast.getTextOfLatestToast());
			question = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(question.isShowing());
			Dialog progress = answerYes(question);
			// The second, complete download leaves a byte-for-byte copy of the served file.
			assertArrayEquals(Files.readAllBytes(SERVED_PACK), Files.readAllBytes(Paths.get(PACK_FOLDER + "GooglePack.zip")));

			mps.onOptionsItemSelected(new RoboMenuItem(R.id.downloadPacks));
			assertEquals("Google Pack Folder exists", ShadowToast.getTextOfLatestToast());
			// The latest dialog is still the earlier progress dialog, so this third request showed
			// no new dialog.
			assertSame(progress, ShadowDialog.getLatestDialog());
		} finally {
			server.stop(0);
		}
	}

	// Answers Yes to the download question, waits for the download and answers its progress dialog.
	private Dialog answerYes(AlertDialog question) throws Exception {
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click, so the progress dialog exists before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Joining each Downloader thread waits for the file to be written; the second idle then
		// runs what the thread posted back to the main thread.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof Downloader) {
				t.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return progress;
	}

	// Plays the gallery for the picker, giving it the picture's path.
	private void pick(String path) {
		Robolectric.setupContentProvider(GalleryProvider.class, "media");
		GalleryProvider.path = path;
		mps.findViewById(R.id.button1).performClick();
		// Sends the picker intent's result back into onActivityResult with a content URI that
		// GalleryProvider answers.
		shadowOf(mps).receiveResult(shadowOf(mps).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	// Picks a screenshot and taps the phone at index in the list dialog.
	private void choose(int phone, int width, int height) throws Exception {
		File screenshot = tmp.newFile();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(screenshot)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(screenshot.getPath());
		mps.findViewById(R.id.button2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(phone);
	}

	// Chooses, puts the stub pack where the download puts it, saves, and answers the saved file.
	private File save(int phone, int width, int height) throws Exception {
		choose(phone, width, height);
		new File(PACK_FOLDER).mkdirs();
		// Files.copy fails if the target exists, which holds because each test saves at most once
		// and @After clears the folder.
		Files.copy(SERVED_PACK, Paths.get(PACK_FOLDER + "GooglePack.zip"));
		mps.findViewById(R.id.button3).performClick();
		String told = ShadowToast.getTextOfLatestToast();
		// When saving fails, the latest toast is the error text, and the returned File is built
		// from that text.
		return new File(told.replace("Picture saved in ", ""));
	}

	public static class GalleryProvider extends ContentProvider {
		static String path;

		public boolean onCreate() { return true; }

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// One row with the requested columns, so moveToFirst() succeeds and column 0 holds
			// path, or null.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[]{path});
			return cursor;
		}

		public String getType(Uri uri) { return null; }

		public Uri insert(Uri uri, ContentValues values) { return null; }

		public int delete(Uri uri, String selection, String[] args) { return 0; }

		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
