/*
 * Tests the home page's sprite download and hide-images buttons against a local HTTP server. setUp
 * serves a generated gzip tar archive and a body that is not an archive. It also makes AsyncTask
 * work run at once on the calling thread, starts the app and opens the first tab. Each test then
 * drives the page's buttons and reads the resulting dialog's title and the files written under
 * external storage.
 */
package com.dornelix.dex.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornelix.dex.two.R;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeSectionFragmentTest {

	static final String SPRITES = "pokemon/main-sprites/black-white/";
	HttpServer server;
	MainActivity activity;
	View home;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system choose a free port, which download reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/sprites.tar.gz", archive());
		serve("/broken.tar.gz", "not an archive".getBytes());
		server.start();
		// With the executor running tasks inline, the download's background work finishes inside
		// the button click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Screens.start();
		home = Screens.open(activity, 0);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	void serve(String path, byte[] body) {
		// Each request to this context gets status 200 and the fixed body. A path with no
		// registered context, such as /missing.tar.gz, gets a 404 from HttpServer.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	/**
	 * A sprite archive as the download expects it: folders first, with back and female sprites.
	 */
	static byte[] archive() throws IOException {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/grass.png"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bytes));
		// The directory entries are written first, then the files, each as a separate entry.
		for (String name : new String[]{"pokemon/", "pokemon/main-sprites/", SPRITES, SPRITES + "back/", SPRITES + "female/", SPRITES + "shiny/"}) {
			tar.putArchiveEntry(new TarArchiveEntry(name));
			tar.closeArchiveEntry();
		}
		for (String name : new String[]{"1.png", "shiny/1.png", "back/1.png", "female/3.png"}) {
			TarArchiveEntry entry = new TarArchiveEntry(SPRITES + name);
			// Each entry's size must be set before its bytes are written, or the tar stream
			// rejects them. Every sprite reuses the grass.png bytes.
			entry.setSize(png.length);
			tar.putArchiveEntry(entry);
			tar.write(png);
			tar.closeArchiveEntry();
		}
		// Closing the tar also finishes the gzip stream, which must happen before the bytes are
		// read out.
		tar.close();
		return bytes.toByteArray();
	}

	String download(String path) {
		((EditText) home.findViewById(R.id.editText1)).setText("http://127.0.0.1:" + server.getAddress().getPort() + path);
		home.findViewById(R.id.btnImages).performClick();
		// Idling the main looper lets the finished task post its result dialog before the dialog's
		// title is read.
		Screens.idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void downloadUnpacksTheSpritesThatTheListsThenShow() {
		assertEquals("Complete", download("/sprites.tar.gz"));
		File sprites = new File(Environment.getExternalStorageDirectory(), "Pokedex/" + SPRITES);
		assertTrue(new File(sprites, "1.png").exists());
		assertTrue(new File(sprites, "shiny/1.png").exists());
		// The back and female sprites in the archive are expected to be skipped, while the shiny
		// one is kept.
		assertFalse(new File(sprites, "back/1.png").exists());
		assertFalse(new File(sprites, "female/3.png").exists());

		ListView list = (ListView) Screens.open(activity, 1).findViewById(R.id.listView1);
		// Row 0, Bulbasaur, now has 1.png on disk, so its image is no longer noimg. Row 1,
		// Ivysaur, has no file and keeps noimg.
		ImageView bulbasaur = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imgPkm);
		assertNotEquals(R.drawable.noimg, shadowOf(bulbasaur.getDrawable()).getCreatedFromResId());
		ImageView ivysaur = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imgPkm);
		assertEquals(R.drawable.noimg, shadowOf(ivysaur.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aMissingOrBrokenArchiveShowsTheError() {
		// The 404 for the unregistered path and the body that cannot be unzipped both end in the
		// same Error dialog.
		assertEquals("Error", download("/missing.tar.gz"));
		assertEquals("Error", download("/broken.tar.gz"));
	}

	@Test
	public void hideImagesMarksTheShinyFolder() {
		home.findViewById(R.id.btnHideImages).performClick();
		assertEquals("Done", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A .nomedia file is the Android media scanner's marker for a folder whose media it should
		// skip.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Pokedex/" + SPRITES + "shiny/.nomedia").exists());
	}
}
