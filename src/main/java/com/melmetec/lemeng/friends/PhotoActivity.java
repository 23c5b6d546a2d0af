/*
 * Shows the images held in ImageSelection as full-screen ViewPager pages and opens at the page
 * named by the "ID" intent extra. onCreate snapshots the selection's bitmaps, paths and count,
 * then wraps each bitmap in its own ImageView in pageViews and gives that list to
 * PhotoPagerAdapter. Page changes and the delete and confirm buttons are handled by separate
 * listener objects that each receive this activity, so they act on its fields.
 */
package com.melmetec.lemeng.friends;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.ImageSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选的照片，可删除；“完成”时才把改动写回 ImageSelection。
 */
public class PhotoActivity extends BaseActivity {

	List<Bitmap> bitmaps;
	List<String> imagePaths;
	int imageCount;
	/** 删除的照片名（不含目录和扩展名），完成时删除其缓存文件 */
	List<String> deletedNames = new ArrayList<String>();
	ArrayList<View> pageViews = new ArrayList<View>();
	int currentPosition;
	ViewPager pager;
	PhotoPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);
		getActionBar().setTitle("预览");
		// The copy constructors give this screen its own lists, so removing an entry here leaves
		// ImageSelection's lists as they were. imageCount is likewise a snapshot of selectedCount.
		bitmaps = new ArrayList<Bitmap>(ImageSelection.bitmaps);
		imagePaths = new ArrayList<String>(ImageSelection.paths);
		imageCount = ImageSelection.selectedCount;
		for (Bitmap bitmap : bitmaps) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setImageBitmap(bitmap);
			pageViews.add(imageView);
		}
		pager = (ViewPager) findViewById(R.id.vp_photo);
		adapter = new PhotoPagerAdapter(pageViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// Without the extra the pager opens at page 0.
		currentPosition = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(currentPosition);
		findViewById(R.id.btn_photo_delete).setOnClickListener(new DeletePhotoListener(this));
		findViewById(R.id.btn_photo_confirm).setOnClickListener(new ConfirmClickListener(this));
	}
}
