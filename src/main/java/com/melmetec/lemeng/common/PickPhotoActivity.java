/*
 * Second step of the photo picker. It shows one album's images in a grid and returns the chosen
 * paths. ImageGridAdapter records selections in selectedPaths and calls onSelectionChanged. With a
 * maxCount of 1, the first change returns at once. Otherwise a done menu item is enabled while at
 * least one path is selected, and tapping it returns. The result is a RESULT_OK intent whose
 * "photos" extra holds the paths joined by commas.
 */
package com.melmetec.lemeng.common;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.ImageGridAdapter;
import com.melmetec.lemeng.friends.tool.ImageItem;
import com.melmetec.lemeng.friends.tool.PhotoManager;
import com.melmetec.lemeng.friends.tool.SelectionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点进去相册之后，可以选择正真要照片页面。
 */
public class PickPhotoActivity extends BaseActivity implements SelectionListener {
    ImageGridAdapter photoAdapter;
    private GridView photoGrid;
    private PhotoManager photoManager;
    private List<ImageItem> imageItems;

    private MenuItem notarizeItem;

    /**
     * Stays 0 if the intent lacks "maxCount". In that case no menu is created, and
     * onSelectionChanged returns early because notarizeItem is null.
     */
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        photoManager = PhotoManager.getInstance();
        photoManager.init(getApplicationContext());

        if(getIntent().getExtras().containsKey("maxCount")){
            maxCount = getIntent().getExtras().getInt("maxCount");
        }

        // Unchecked cast of the list that AlbumItemClickListener put under "imagelist".
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        photoGrid = (GridView) findViewById(R.id.gridview);
        // Colour 0 is fully transparent, so tapping a cell draws no grid highlight.
        photoGrid.setSelector(new ColorDrawable(0));

        photoAdapter = new ImageGridAdapter(this,imageItems,maxCount);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setSelectionListener(this);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The menu is created only when more than one photo may be chosen; a single pick returns
        // on the first selection and needs no button.
        if (maxCount > 1) {
            getMenuInflater()
                    .inflate(
                            R.menu.menu_superivise_talent,
                            menu);

            notarizeItem = menu.findItem(R.id.notarize);
            notarizeItem.setTitle("完成");
            // The item starts disabled and is enabled by onSelectionChanged once at least one path
            // is selected.
            notarizeItem.setEnabled(false);
            MenuItemCompat.setShowAsAction(
                    notarizeItem,
                    MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                            | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            return true;
       }
       return false;
    }

    private void returnSelectedPhotos() {
        List<String> photoList = new ArrayList<String>();

        Iterator<String> iterator = photoAdapter.selectedPaths.iterator();
        int i = 0;
        StringBuilder stringBuilder = new StringBuilder();
        // Paths are joined in iterator order with a comma between them, so "a.jpg" and "b.jpg"
        // give "a.jpg,b.jpg".
        while(iterator.hasNext()){
            if(i>0){
                stringBuilder.append(",");
            }
            String photoUrl = iterator.next();
            photoList.add(photoUrl);
            stringBuilder.append(photoUrl);
            i++;
        }
        Intent intent = new Intent();

        Log.d("LemengApp", "photos: " + stringBuilder.toString());
        intent.putExtra("photos", stringBuilder.toString());
        setResult(RESULT_OK,intent);
        finish();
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

    @Override
    public void onSelectionChanged() {
        if(maxCount == 1){
            // 如果只有一个能选的，选完了就回到上一个窗口。
            returnSelectedPhotos();
        }else{
            // notarizeItem is null whenever the options menu has not been created, so a selection
            // change before that is ignored.
            if(notarizeItem == null){
                return;
            }
            if(maxCount<=0 || photoAdapter.selectedPaths.isEmpty()){
                notarizeItem.setEnabled(false);
            }else{
                notarizeItem.setEnabled(true);
            }
        }
    }

}
