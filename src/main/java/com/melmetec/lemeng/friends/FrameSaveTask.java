/*
 * Finishes a recording in the background: a progress dialog is shown on the UI thread, then the
 * captured thumbnail frame is saved as a rotated JPEG and the recorder is stopped, and finally the
 * activity's save handlers run. It shares state through FFmpegRecorderActivity fields:
 * captureThumbnail and thumbnailData set by the camera callback, and runAudioThread, isSaving and
 * recording read by the capture side. Progress is reported in fixed steps from 10 to 100.
 */
package com.melmetec.lemeng.friends;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.friends.tool.VideoPaths;
import com.melmetec.lemeng.friends.tool.VideoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FrameSaveTask extends AsyncTask {	
	private ProgressBar progressBar;
	private TextView progressText;
	private FFmpegRecorderActivity activity;
	
	public FrameSaveTask(FFmpegRecorderActivity activity) {
		this.activity = activity;
	}
	
	private Void saveFrame() {
		// 缩略图
		if (activity.thumbnailData != null) {
			byte[] data = activity.thumbnailData;
			publishProgress(new Integer[] { 10 });
			
			// 图片缓存
			String photoPath = VideoPaths.videoDir;
			photoPath = VideoUtils.getPhotoPath(); // 重新生成路径
			
			// 临时缓存YuvImage与JPEG格式图片
			YuvImage image = new YuvImage(data, ImageFormat.NV21, activity.previewWidth,
					activity.previewHeight, null);
			ByteArrayOutputStream baops = new ByteArrayOutputStream();
			publishProgress(new Integer[] { 50 });
			
			try {
				// 保存缩略图
				File photoFile = new File(photoPath);
				if (!photoFile.exists()) {
					photoFile.createNewFile();
				}
						
				// 获取文件流
				image.compressToJpeg(new Rect(0, 0, activity.previewWidth, activity.previewHeight),
						100, baops);
				Bitmap b = BitmapFactory.decodeByteArray(baops.toByteArray(),
						0, baops.toByteArray().length);
				baops.close();
				
				// 图像旋转
				Matrix matrix = new Matrix();
				matrix.setRotate(90);
				// The source region is a square of b.getHeight() per side from the top-left
				// corner, e.g. a 640x480 frame gives a 480x480 bitmap turned 90 degrees.
				Bitmap rotated = Bitmap.createBitmap(b, 0, 0, b.getHeight(), b.getHeight(), matrix, true);
				publishProgress(new Integer[] { 70 });
				
				// 文件刷出
				baops = new ByteArrayOutputStream();
				rotated.compress(Bitmap.CompressFormat.JPEG, 100, baops);
				FileOutputStream fops = new FileOutputStream(photoPath);
				try {
					fops.write(baops.toByteArray());
				} finally {
					fops.close();
				}
				b.recycle();
				rotated.recycle();
				publishProgress(new Integer[] { 90 });
				
				activity.captureThumbnail = false;
				activity.thumbnailPath = photoPath;
			} catch (FileNotFoundException e) {
				// A failed write sets captureThumbnail again so the camera callback stores a fresh
				// frame; thumbnailPath is set only on success.
				activity.captureThumbnail = true;
				e.printStackTrace();
			} catch (IOException e) {
				activity.captureThumbnail = true;
				e.printStackTrace();
			}
		}
		activity.isSaving = false;
		
		// 录制未结束时停止录制
		if (activity.videoRecorder != null && activity.recording) {
			activity.recording = false;
			activity.stopRecording();
		}
		
		publishProgress(new Integer[] { 100 });
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.saveFrame();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread once saveFrame returns; the three handlers are called in this
		// fixed order after the dialog closes.
		activity.progressDialog.dismiss();
		activity.handleSaveFinished();
		activity.handleSaveResult();
		activity.handleSaveExit();
	}

	@Override
	protected final void onPreExecute() {
		activity.isSaving = true;
		
		activity.finishRequested = true;
		// Clearing runAudioThread lets the audio loop continue only until it catches up with
		// videoTimestamp.
		activity.runAudioThread = false; // 停止录制
		activity.progressDialog = new Dialog(activity, R.style.Dialog_loading_noDim);
		Window window = activity.progressDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog is 240 by 80 density-independent pixels, e.g. 480 by 160 px at density 2.
		params.width = (int) (240 * activity.getResources().getDisplayMetrics().density);
		params.height = (int) (80 * activity.getResources().getDisplayMetrics().density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setContentView(R.layout.activity_recorder_progress);
		this.progressText = (TextView) activity.progressDialog.findViewById(R.id.recorder_progress_progresstext);
		this.progressBar = (ProgressBar) activity.progressDialog.findViewById(R.id.recorder_progress_progressbar);
		activity.progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// The cast works because each publishProgress call passes an Integer[] as the varargs
		// array itself.
		Integer[] data = (Integer[]) values;
		this.progressText.setText(data[0] + "%");
		this.progressBar.setProgress(data[0]);
	}
}
