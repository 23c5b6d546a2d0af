/*
 * Shows a grid of the ImageItem list passed in the "imagelist" extra and returns the chosen paths
 * to the caller. The adapter tracks selections and calls onSelectionChanged; with maxCount 1 the
 * first pick ends the screen, while larger limits wait for the menu's confirm item. Both routes go
 * through returnSelectedPhotos, which joins the selected paths into a comma-separated "photos"
 * extra and finishes with RESULT_OK.
 */
package com.melmetec.lemeng.friends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.ImageGridAdapter;
import com.melmetec.lemeng.friends.tool.ImageItem;
import com.melmetec.lemeng.friends.tool.ImageManager;
import com.melmetec.lemeng.friends.tool.ImageSelectionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageGridActivity extends BaseActivity implements
		ImageSelectionListener {

	/**
	 * Selection limit read from the "maxCount" extra; stays 0 when the extra is absent and is
	 * handed to the adapter as is.
	 */
	private int maxCount;
	private GridView gridView;
	private List<ImageItem> images;
	private ImageManager imageManager;
	ImageGridAdapter adapter; // 自定义的适配器
	/**
	 * Confirm item, assigned only in onCreateOptionsMenu when maxCount exceeds 1.
	 */
	private MenuItem notarizeItem;

	/**
	 * Joins adapter.selectedPaths in iteration order, e.g. "/a.jpg" and "/b.jpg" give
	 * "/a.jpg,/b.jpg"; an empty selection gives an empty string.
	 */
	private void returnSelectedPhotos() {
		ArrayList<String> list = new ArrayList<String>();
		Iterator<String> it = adapter.selectedPaths.iterator();
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (it.hasNext()) {
			// A comma goes before every path except the first.
			if (i++ > 0) {
				sb.append(",");
			}

			String s = it.next();
			list.add(s);
			sb.append(s);
		}

		Intent intent = new Intent();
		Log.d("DemoApp", "photos: " + sb.toString());
		intent.putExtra("photos", sb.toString());
		setResult(Activity.RESULT_OK, intent);

		ImageGridActivity.this.finish();
	}

	@Override
	public final void onSelectionChanged() {

		if (maxCount == 1) {
			// single pick: return as soon as one photo is chosen
			returnSelectedPhotos();
		} else {

			// Enabled whenever maxCount is positive, so the first selection change unlocks the
			// item that was created disabled.
			notarizeItem.setEnabled(maxCount > 0);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_grid);

		imageManager = ImageManager.getInstance();
		imageManager.init(this.getApplicationContext());

		if (this.getIntent().getExtras().containsKey("maxCount")) {
			maxCount = this.getIntent().getExtras().getInt("maxCount");
		}

		images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");

		gridView = (GridView) findViewById(R.id.gridview);
		// A color of 0 is fully transparent, so tapping a cell draws no selector highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new ImageGridAdapter(this, images, maxCount);

		// 自定义的适配器
		gridView.setAdapter(adapter);

		adapter.setSelectionListener(this);

		gridView.setOnItemClickListener(new ImageItemClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = false;
		// The menu exists only for multi-pick; returning false shows no menu, so single-pick
		// depends on onSelectionChanged alone.
		if (maxCount > 1) {
			b = true;

			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_superivise_talent, menu);
			notarizeItem = menu.findItem(R.id.notarize);

			notarizeItem.setTitle("完成");
			notarizeItem.setEnabled(false);

			MenuItemCompat.setShowAsAction(notarizeItem,
					MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
							| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		} else {
			b = false;
		}
		return b;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.notarize:

			returnSelectedPhotos();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
