/*
 * Static helpers for camera rotation, per-quality audio settings, ListView height fitting,
 * fixed-factor scaling, recording and photo paths, and a two-button confirm dialog.
 * prepareVideoValues and getPhotoPath name files after the current millisecond under
 * MediaFiles.cacheDir/Video and create that folder when it is missing. prepareVideoValues also
 * stores its metadata in the shared lastVideoValues. showConfirmDialog wires ConfirmClickListener
 * and CancelClickListener, which report the user's choice to a caller's Handler.
 */
package com.melmetec.lemeng.friends.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import java.io.File;
import java.util.List;

/**
 * 工具类
 */
public final class VideoUtils {
	
	/**
	 * Shared state: holds the ContentValues from the latest prepareVideoValues call, each call
	 * replacing the last; it is null before the first call.
	 */
	public static ContentValues lastVideoValues = null;
    /**
     * 根据屏幕方向计算摄像头画面的旋转角度
     * @param activity
     * @param cameraId 摄像头编号
     * @return 旋转角度
     */
    public static int getCameraDisplayRotation(Activity activity, int cameraId) {
        // Stays 0 on API level 8 and below, where the CameraInfo lookup is skipped.
        int degrees = 0;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Display current=activity.getWindowManager().getDefaultDisplay();
            // Maps the Surface rotation codes 1, 2 and 3 to 90, 180 and 270 degrees; 0 and any
            // other value leave 0.
            switch (current.getRotation()) {
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            // Facing 1 is the front camera, whose image is mirrored, so the sum is negated mod
            // 360: orientation 270 with the display at 90 gives (270+90)%360 = 0, then (360-0)%360
            // = 0.
            if (info.facing == 1) {
                int result = (info.orientation + degrees) % 360;
                degrees = (360 - result) % 360;
            } else {
                // Back camera: orientation minus display angle, with +360 keeping it non-negative;
                // orientation 90 with the display at 270 gives (90-270+360)%360 = 180.
                degrees = (info.orientation - degrees + 360) % 360;
            }
        }
        return degrees;
        
    }
    
    /**
     * 支持的视频配置
     */
    public static VideoRecordConfig getEncoderProfile(int alQuality){
        VideoRecordConfig videoEncoderProfile = new VideoRecordConfig();
        // Quality levels 2, 1 and 0 set bitrate and channel values; any other level returns the
        // config exactly as constructed.
        if (alQuality == 2) {
            videoEncoderProfile.setAudioBitrate(128000);
            videoEncoderProfile.setAudioChannels(0);
        }else  if (alQuality == 1) {
            videoEncoderProfile.setAudioBitrate(128000);
            videoEncoderProfile.setAudioChannels(5);
        }else  if (alQuality == 0) {
            videoEncoderProfile.setAudioBitrate(96000);
            videoEncoderProfile.setAudioChannels(20);
        }
        return videoEncoderProfile;
    }
    
    /**
     * 根据所有子项的高度设置ListView的高度
     * 
     * @param listView
     */
    public static void fitListViewHeight(ListView listView){
        ListAdapter adapter = listView.getAdapter();   
        // Without an adapter there is nothing to measure, so the current height is kept.
        if (adapter == null) {  
            return ;  
        }  
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {  
            // Each item is built fresh with a null convertView and measured with spec 0, which is
            // MeasureSpec.UNSPECIFIED, so it reports its natural height.
            View listItem = adapter.getView(i, null, listView);  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();  
        }
        
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Dividers sit only between items, hence count - 1: three 50 px items with a 2 px divider
        // give 150 + 4 = 154, and an empty adapter gives 0. The ListView must already have
        // LayoutParams.
        params.height = totalHeight + listView.getDividerHeight() * (count > 0 ? count - 1 : 0);  
        listView.setLayoutParams(params);  
          
    }
    
    /**
	 * 按固定系数0.0441换算数值
	 */
	public static int convertPixels(int dps) {

		final double scale = 0.0441;
		// The cast truncates toward zero: 10 / 0.0441 is about 226.76, giving 226.
		int pixels = (int) (dps / scale);

		return pixels;
	}
	
    /**
     * 生成视频录制文件路径并准备视频的媒体信息
     */
    public static String prepareVideoValues(){
    	// One timestamp feeds the title, display name and file name, so all three share the same
    	// VMS_<millis> stem.
    	long dateTaken = System.currentTimeMillis();
    	
    	String title = "VMS_" +dateTaken;
    	String filename = title + ".mp4";
    	String mime_type = "video/3gpp";
        
        String extension = ".mp4";
        String timeStamp = String.valueOf(dateTaken);
        String cacheName = "VMS_" + timeStamp + extension;
        String cacheFolder = MediaFiles.cacheDir + "/Video";
        File file = new File(cacheFolder);
        // Creates the folder and any missing parents when the path is absent or is not a
        // directory.
        if((!file.exists()) || (!file.isDirectory())){
            file.mkdirs();
        }
        String recordFileName = cacheFolder + "/" + cacheName;

        // Set up the video recording.
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime_type);
        values.put(MediaStore.Video.Media.DATA, recordFileName);
        // Replaces the shared slot, so it describes the file whose path is returned here.
        VideoUtils.lastVideoValues = values;
        return recordFileName;
    }
    
    /**
     * Uses the same folder and VMS_<millis> naming as prepareVideoValues but with .jpg, and leaves
     * lastVideoValues untouched; two calls in the same millisecond return the same path.
     */
    public static String getPhotoPath() {
        String extension = ".jpg";
        String title = "VMS_" +System.currentTimeMillis();
        String filename = title + extension;
        String cacheFolder = MediaFiles.cacheDir + "/Video";
        File file = new File(cacheFolder);
        if((!file.exists()) || (!file.isDirectory())){
            file.mkdirs();
        }
        String recordFileName = cacheFolder + "/" + filename;

        return recordFileName;
    }
    
    /**
     * 获取所有支持预览尺寸
     */
    public static List<Camera.Size> getSupportedPreviewSizes2(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		return sizes ;
    }
    
    /**
     * 显示确定取消对话框
     * @param con
     * @param title
     * @param content
     * @param handler
     */
	public static void showConfirmDialog(Context con ,String title, String content, final Handler handler) {
		
		// Back and outside touches also dismiss the dialog, but those paths send no Handler
		// message, because only the buttons post one.
		final Dialog dialog = new Dialog(con, R.style.Dialog_loading);
		dialog.setCancelable(true);

		View accountBindView = LayoutInflater.from(con).inflate(R.layout.global_dialog_tpl, null);
		
		Button confirmBtn = (Button) accountBindView.findViewById(R.id.setting_account_bind_confirm);
		Button cancelBtn = (Button) accountBindView.findViewById(R.id.setting_account_bind_cancel);
		TextView titleView = (TextView) accountBindView.findViewById(R.id.global_dialog_title);
		View lineHoriCenter = accountBindView.findViewById(R.id.line_hori_center);
		
		confirmBtn.setVisibility(View.GONE);
		lineHoriCenter.setVisibility(View.GONE);

		TextView accountBindTextView = (TextView) accountBindView.findViewById(R.id.setting_account_bind_text);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();	
		// Converts 288 dp to pixels: at density 2.0 the window is 576 px wide.
		lp.width = (int)(288 * con.getResources().getDisplayMetrics().density); //设置宽度
		dialogWindow.setAttributes(lp);
		
		titleView.setText(title);
		accountBindTextView.setText(content);

		// Both buttons and the divider end up visible, undoing the GONE settings above.
		confirmBtn.setVisibility(View.VISIBLE);
		// Confirm posts what = 1 and cancel posts what = 0, and each then dismisses the dialog;
		// with a null handler the buttons only dismiss.
		confirmBtn.setOnClickListener(new ConfirmClickListener(handler, dialog));

		cancelBtn.setVisibility(View.VISIBLE);
		lineHoriCenter.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(new CancelClickListener(handler, dialog));

		dialog.addContentView(accountBindView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
