/*
 * Binds the photo and back views once the layout is set, then shows the requested chat image.
 * onCreate routes annotation callbacks to this instance's notifier, and every setContentView
 * overload fires it, which runs onViewChanged. The image name comes from the "image" extra; a
 * local full copy is shown if present, otherwise a local thumbnail if present while the full image
 * is downloaded into the same directory. Paths that resolve outside the chat image directory stop
 * the load before any file is read.
 */
package com.melmetec.lemeng.message.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.friends.tool.MediaFiles;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.photoview.PhotoView;

public final class ChatPhotoViewActivity_ extends ChatPhotoViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder)
    {
        photoView = (PhotoView)finder.findViewById(R.id.iv_photo);
        backView = (ImageView)finder.findViewById(R.id.iv_back);
        // Back view taps reach onClick, which finishes the screen.
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        backView.setOnClickListener(this);
        String image = getIntent().getStringExtra("image");
        // The thumbnail name is the image name plus "!thumb.jpg", e.g. "p1.jpg" becomes
        // "p1.jpg!thumb.jpg"; a missing extra becomes the text "null".
        String thumb = (new StringBuilder(String.valueOf(
               getIntent().getStringExtra("image")))).append("!thumb.jpg").toString();
        Log.d("DemoApp", (new StringBuilder("bigImage:")).append(image).toString());
        Log.d("DemoApp", (new StringBuilder("smallImage:")).append(thumb).toString());
        // Local copies live under chatImageDir with the same names.
        String fullname = (new StringBuilder(String.valueOf(MediaFiles.chatImageDir))).append(image).toString();
        String thumbname = (new StringBuilder(String.valueOf(MediaFiles.chatImageDir))).append(thumb).toString();
        // Either name escaping the directory, for example through "..", leaves the photo view
        // empty.
        if(!isInsideCacheDir(fullname) || !isInsideCacheDir(thumbname)) {
            return;
        }
        File t = new File(fullname);
        if(t.exists()) {
        	Bitmap b = BitmapFactory.decodeFile(t.getAbsolutePath());
            photoView.setImageBitmap(b);
        } else {
        	String path = (new StringBuilder(String.valueOf(MediaFiles.chatImageDir))).append(thumb).toString();
        	Log.d("DemoApp", (new StringBuilder("smallImage path:")).append(path).toString());
                File f = new File(path);
                if(f.exists())
                {
                	Log.d("DemoApp", "smallImage exists");
                	Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
                    photoView.setImageBitmap(b);
                }
        	String targetbig = (new StringBuilder(String.valueOf(ApiUrls.chatImageBaseUrl))).append(image).toString();
        	HttpUtils httputils = new HttpUtils();
        	String s = (new StringBuilder(String.valueOf(MediaFiles.chatImageDir))).append(image).toString();
        	// The full image is fetched from chatImageBaseUrl plus the name and saved under the
        	// local full-copy path, so a later visit takes the exists branch.
        	httputils.download(targetbig, s, true, false, new ImageDownloadCallback(this));        	
        }
    }

    /**
     * Returns true when path, after canonical resolution of "..", stays within chatImageDir. Any
     * IOException counts as outside.
     */
    private static boolean isInsideCacheDir(String path)
    {
        try {
            String dir = String.valueOf(MediaFiles.chatImageDir);
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // With a trailing separator the prefix includes one, so for directory "/x/chat/" a
            // target "/x/chat/a.jpg" passes while "/x/chatx/a.jpg" fails.
            if(dir.endsWith("/") || dir.endsWith(File.separator)) {
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                return target.startsWith(prefix);
            }
            // Without one, names are joined straight onto the directory text, so the target must
            // start with the base and hold no further separator past it.
            return target.startsWith(base) && target.indexOf(File.separatorChar, base.length()) < 0;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this instance's notifier so registrations made during super.onCreate land on
        // annotationHelper, then restores the previous one; setContentView must come after so
        // onViewChanged can find the views.
        OnViewChangedNotifier resetHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(resetHelper);
        setContentView(R.layout.activity_photo_detail);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below platform level 5, key code 4 on its first press calls onBackPressed, and the key
        // still goes on to super.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

}
