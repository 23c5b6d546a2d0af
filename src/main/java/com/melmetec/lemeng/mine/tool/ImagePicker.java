/*
 * Lets the user get an image from the camera or the gallery, then crop it, with results delivered
 * to the activity's onActivityResult. The picker dialog's listener, PickerClickListener, starts
 * the chosen activity with request code 1 for the camera or 0 for the gallery. It also sets this
 * object's package-private path fields for a camera shot. cropImage starts the crop activity with
 * request code 2. It points imageUri and imageFile at a new file for the crop output, so the
 * getters return the latest file written.
 */
package com.melmetec.lemeng.mine.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片来源选择(拍照或者相册)
 * 
 */
public final class ImagePicker {
	/**
	 * Built once from the external storage root when the class loads; both the camera and crop
	 * files go here.
	 */
	static final String TEMP_IMAGE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Myapp/TempImage/";// sd卡临时图片目录
	/**
	 * The order matters: PickerClickListener treats index 0 as camera and 1 as gallery.
	 */
	private String[] options = { "拍照", "从相册" };
	Activity activity;
	Uri imageUri;
	File imageFile;
	String imagePath;

	/**
	 * 图片选择构造函数
	 * 
	 * @param activity
	 *            父界面，主要用来处理onActivityResult
	 */
	public ImagePicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 显示选择菜单
	 */
	public final void showPickerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("上传头像").setItems(options,
				new PickerClickListener(this)); //绑定监听器
		builder.create().show(); //显示对话框
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 *            数据uri
	 */
	public final void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		Uri tempUri = null;
		// Without mounted storage the output extra is null and imageUri and imageFile keep
		// whatever they held before.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dirFile = new File(TEMP_IMAGE_DIR);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			long currentTimeMillis = System.currentTimeMillis();
			// The millisecond timestamp keeps file names apart, so earlier crops in the directory
			// are not overwritten.
			String fileName = "crop_" + currentTimeMillis + ".jpg";// 照片命名
			imagePath = TEMP_IMAGE_DIR + fileName;
			imageFile = new File(imagePath);
			imageUri = Uri.fromFile(imageFile);
			tempUri = imageUri;
		}
		// 将裁剪结果输出到uri路径中
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		
		// Asks for a square crop scaled to 120 by 120 pixels, scaling up smaller selections.
		intent.putExtra("crop", "true");
		// aspectX aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY是剪裁图片的宽高
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// 启动裁剪界面
		activity.startActivityForResult(intent, 2);
	}

	public final Uri getImageUri() {
		return imageUri;
	}

	public final File getPhotoFile() {
		return imageFile;
	}

}
