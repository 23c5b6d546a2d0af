/*
 * Loads one image URL off the UI thread into a PlaceholderDrawable owned by a
 * DescriptionImageGetter. Before the download, it sizes the placeholder to the getter's default
 * drawable and shows it. In the background, it fetches the URL with the Apache HTTP client and
 * decodes the stream. Back on the UI thread, it swaps in the decoded image and invalidates the
 * TextView so the text redraws.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.InputStream;

public final class DrawableLoadTask extends AsyncTask {

	private DescriptionImageGetter placeholder;
	private PlaceholderDrawable drawableWrapper;

	public DrawableLoadTask(DescriptionImageGetter descriptionimagegetter,
			PlaceholderDrawable drawable) {
		super();
		placeholder = descriptionimagegetter;
		drawableWrapper = drawable;
	}

	/**
	 * Returns null on any failure. This includes a stream that does not decode, because setBounds
	 * on the resulting null drawable throws inside the try.
	 */
	private static Drawable loadDrawable(String url) {
		Drawable drawable;
		DefaultHttpClient client = new DefaultHttpClient();
		InputStream inputstream = null;
		try {

			HttpGet httpget = new HttpGet(url);
			HttpResponse response = client.execute(httpget);

			inputstream = response.getEntity().getContent();
			drawable = Drawable.createFromStream(inputstream, "src");
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		} catch (Exception ex) {
			drawable = null;
		} finally {
			// The stream is closed and the client's connection manager is shut down on success and
			// on failure, so each call releases its own client.
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception ignored) {
				}
			}
			client.getConnectionManager().shutdown();
		}
		return drawable;
	}

	@Override
	protected final Object doInBackground(Object... url) {
		// The argument array is the String[] passed to execute, and only its first element is
		// loaded.
		return loadDrawable(((String[]) url)[0]);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Drawable drawable = (Drawable) obj;
		// On failure the placeholder keeps showing the default drawable.
		if (drawable != null) {
			drawableWrapper.drawable = drawable;
			placeholder.textView.invalidate();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The TextView lays the image out by the placeholder's bounds. These are set here from the
		// default drawable and are not changed when the download arrives.
		drawableWrapper
				.setBounds(
						0,
						0,
						placeholder.defaultDrawable
								.getIntrinsicWidth(),
						placeholder.defaultDrawable
								.getIntrinsicHeight());
		drawableWrapper.drawable = placeholder.defaultDrawable;
		placeholder.textView.invalidate();
	}
}
