/*
 * Acts on the picker dialog's choice by starting an activity for the ImagePicker's activity. Index
 * 0 starts the camera with request code 1; index 1 opens an image chooser with request code 0;
 * other indexes do nothing.
 */
package com.melmetec.lemeng.mine.tool;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片选择弹出框点击监听器实现类
 * 
 */
final class PickerClickListener implements DialogInterface.OnClickListener {

	private ImagePicker picker;

	PickerClickListener(ImagePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// 拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri tempUri = null;
			String sdcardState = Environment.getExternalStorageState();
			// 有SD卡时才设置照片的输出路径
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				File dirFile = new File(ImagePicker.TEMP_IMAGE_DIR);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				long currentTimeMillis = System.currentTimeMillis();
				String fileName = "avatar_" + currentTimeMillis + ".jpg";// 照片命名
				// Stores the path on the picker so the caller can read getPhotoFile or getImageUri
				// when result code 1 arrives.
				picker.imagePath = ImagePicker.TEMP_IMAGE_DIR + fileName;
				picker.imageFile = new File(picker.imagePath);
				picker.imageUri = Uri.fromFile(picker.imageFile);
				tempUri = picker.imageUri;
			}
			// Without mounted storage this extra is null and the picker's fields keep their
			// previous values.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			picker.activity.startActivityForResult(intent, 1);
		} else if (which == 1) {
			// 从相册中选取图片的请求标志
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

			// Openable content limited to image types, shown through a chooser titled 选择图片.
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// 设置MIME为图像
			intent.setType("image/*");

			picker.activity.startActivityForResult(
					Intent.createChooser(intent, "选择图片"), 0);
		}
	}
}
