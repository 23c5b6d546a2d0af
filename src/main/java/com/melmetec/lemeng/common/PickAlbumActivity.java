/*
 * First step of the photo picker. It lists albums from PhotoManager in a grid, and a tap opens
 * PickPhotoActivity for that album. An OK result from that screen under request code 111 is passed
 * on to this activity's caller, and this screen then finishes. Any other result leaves the album
 * list open, and maxCount is carried from the caller's intent through both screens.
 */
package com.melmetec.lemeng.common;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.BucketAdapter;
import com.melmetec.lemeng.friends.tool.ImageBucket;
import com.melmetec.lemeng.friends.tool.PhotoManager;

import java.util.List;

/**
 * 用户选择相册activity。
 */

public class PickAlbumActivity extends BaseActivity{
    /**
     * The add icon is static, so classes without a reference to this activity can read it; it is
     * decoded again on each onCreate.
     */
    public static Bitmap addIcon;
    List<ImageBucket> albums;
    private PhotoManager albumManager;
    private GridView albumGrid;
    private BucketAdapter albumAdapter;

    //最大上传限制
    int maxCount = 9;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 111 && resultCode==RESULT_OK){
            Log.d("LemengApp","onActivityResult proxy");
            Intent intent = new Intent();
            // Copies every extra from the photo screen, such as its "photos" string, into the
            // result for the caller.
            intent.putExtras(data);
            setResult(resultCode,intent);
            finish();
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_bucket);
        albumManager = PhotoManager.getInstance();
        albumManager.init(getApplicationContext());

        // When the intent has no extras or no "maxCount" key, the limit keeps its default of 9.
        if(getIntent().getExtras() !=null && getIntent().getExtras().containsKey("maxCount")){
            maxCount = getIntent().getExtras().getInt("maxCount");
        }

        albums = albumManager.loadAlbums();
        addIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_add);

        ActionBar actionBar = this.getActionBar();
        actionBar.setTitle("相册");
        actionBar.setDisplayHomeAsUpEnabled(true);

        albumGrid = (GridView) findViewById(R.id.gridview);
        albumAdapter = new BucketAdapter(this,albums);
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));
	}
}
