/*
 * Stands in for the platform media store under MediaStore.AUTHORITY. install() registers it
 * through Robolectric and empties a static row list, addPhoto() writes a real 64x48 JPEG under the
 * app cache's DCIM folder and appends a row for it, and query() returns those rows in a
 * MatrixCursor. Call install() first in each test, since the list is static and outlives the test.
 */
package com.melmetec.lemeng.feed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's media store as the album picker reads it: photos written to files, in albums. */
public final class FakeMediaStore extends ContentProvider {

	/**
	 * Each row holds a 1-based id string, the album name twice and the file's absolute path, in
	 * that order.
	 */
	private static final List<Object[]> IMAGES = new ArrayList<>();

	/** Installs the store, empty. */
	public static void install() {
		IMAGES.clear();
		Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
	}

	/** Writes a JPEG photo into the album and the store; returns its path. */
	public static String addPhoto(String album, String name) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/" + album);
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The id is the size before adding plus one, so after install() the first photo gets "1"
		// and the second gets "2".
		IMAGES.add(new Object[] { String.valueOf(IMAGES.size() + 1), album, album, file.getAbsolutePath() });
		return file.getAbsolutePath();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// MatrixCursor.addRow throws unless a row's length matches the projection, so the caller's
		// projection must list four columns in the row order.
		MatrixCursor cursor = new MatrixCursor(projection);
		// Any thumbnails URI gets an empty cursor with the same columns.
		if (uri.toString().contains("thumbnails")) {
			return cursor;
		}
		for (Object[] row : IMAGES) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
