/*
 * Lists the device's image buckets from the ImageManager singleton in a grid through
 * ImageBucketAdapter, with taps handled by BucketItemClickListener. An OK result coming back for
 * request code 111 is relayed with its extras to this screen's own caller, which then closes this
 * screen too.
 */
package com.melmetec.lemeng.friends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.ImageBucket;
import com.melmetec.lemeng.friends.tool.ImageBucketAdapter;
import com.melmetec.lemeng.friends.tool.ImageManager;

import java.util.List;

public class PickPhotoActivity extends BaseActivity {

	private ImageManager imageManager;
	private GridView gridView;
	private ImageBucketAdapter bucketAdapter;
	List<ImageBucket> buckets;
	/**
	 * Defaults to 9 and is replaced by the "maxCount" extra only when extras exist and contain
	 * that key.
	 */
	int maxCount = 9;
	 /**
	  * Static, so the icon decoded by the latest onCreate is shared by every user of the class.
	  */
	 public static Bitmap addIcon;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 111 is copied and forwarded; anything else is ignored and
		// this screen stays open.
		if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			Log.d("DemoApp", "onActivityResult proxy");
			Intent intent = new Intent();
			intent.putExtras(data);
			setResult(resultCode, intent);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_bucket);

		imageManager = ImageManager.getInstance();
		imageManager.init(this.getApplicationContext());

		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("maxCount")) {
			maxCount = this.getIntent().getExtras().getInt("maxCount");
		}

		buckets = imageManager.getImageBuckets();

		addIcon=BitmapFactory.decodeResource(getResources(), R.drawable.icon_add);
	        
		getActionBar().setTitle("相册");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		gridView = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new ImageBucketAdapter(this,buckets);
		gridView.setAdapter(bucketAdapter);

		gridView.setOnItemClickListener(new BucketItemClickListener(this));


	}
}
