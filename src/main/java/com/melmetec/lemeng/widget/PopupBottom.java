/*
 * Builds full-width, full-height popup windows shown at the bottom of a parent view. They let the
 * user pick a list item, a height or weight on two wheels, a birth date, an entry from a string
 * array, or a time. The constructor inflates one layout chosen by style. Every show method wires
 * buttons in that single content view, creates its own PopupWindow on first use, records it as the
 * current popup and shows it. Result getters read widgets stored by the most recent show call, so
 * each one needs its matching show method to have run first.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.wheel.AbstractWheel;
import com.melmetec.lemeng.widget.wheel.ArrayWheelAdapter;
import com.melmetec.lemeng.widget.wheel.NumericWheelAdapter;

public class PopupBottom {
	/**
	 * The style decides which layout the constructor inflates. Each show method looks up its own
	 * view ids in that one view, so the show method called must fit the chosen style.
	 */
	public static final int STYLE_LISTVIEW=0;
	public static final int STYLE_NUMBER_PICKER=1;
	public static final int STYLE_DATE_PICKER=2;
	public static final int STYLE_BANK_PICKER=3;
	public static final int STYLE_TIME_PICKER=4;
	
	/**
	 * A show method stores one of these values as the tag on the confirm TextView, e.g.
	 * showWeightPopup stores FORM_WEIGHT. A click listener shared by several forms can read
	 * getTag() to tell which popup was confirmed.
	 */
	public static final int FORM_WEIGHT=1;
	public static final int FORM_HEIGHT=2;
	public static final int FORM_BIRTH=3;
	public static final int FORM_BANK=4;
	public static final int FORM_SPORT=5;
	
	private Context mContext;
	private View mContentView;
	/**
	 * One window per form, created lazily by its show method and reused on later calls; all of
	 * them host the same mContentView.
	 */
	private PopupWindow mCtegoryPopup,mWeightPopup,mHeightPopup,mBirthPopup,mBankPopup,mSprotPopup;
	/**
	 * Set by whichever show method ran last; dismiss only acts on this window.
	 */
	private PopupWindow mCurrentPopup;
	private String[]mList;
 	private String []mHeight;
	private String []mWeight;

	DatePicker mBirthPicker;
	
	/**
	 * These wheel fields are overwritten by each show call that uses wheels, so getters reflect
	 * the latest bank, height or weight popup.
	 */
	ArrayWheelAdapter<String>wheelWeightRAdapter;
	NumericWheelAdapter wheelWeightLAdapter , wheelSportRAdapter;
	AbstractWheel wheelWeightL , wheelWeightR ;
	
	private   TimePicker tp_sport;
	
	public PopupBottom(Context context , int style , String[] list){
		this.mContext =  context;
		// Right-wheel labels for the tenths digit: entry i is "." + i + unit, so getWheelStr joins
		// a left value such as "170" with ".5Cm" into "170.5Cm".
		this.mHeight = new String []{".0Cm" , ".1Cm",".2Cm" , ".3Cm",".4Cm" , ".5Cm",".6Cm" , ".7Cm",".8Cm" , ".9Cm"};
		this.mWeight = new String []{".0Kg",".1Kg", ".2Kg",".3Kg", ".4Kg",".5Kg", ".6Kg",".7Kg", ".8Kg",".9Kg"};
	
		// A style outside 0 to 4 matches no case and leaves mContentView null.
		switch (style) {
		case STYLE_LISTVIEW:
			mContentView = View.inflate(context, R.layout.popup_lv_bottom, null);
			break;

		case STYLE_NUMBER_PICKER:
			mContentView = View.inflate(context, R.layout.popup_number_bottom, null);
			break;
			
		case STYLE_DATE_PICKER:
			mContentView = View.inflate(context, R.layout.popup_date_bottom, null);
			break;
			
		case STYLE_BANK_PICKER:
			mContentView = View.inflate(context, R.layout.popup_bank_bottom, null);
			break;
		case STYLE_TIME_PICKER:
			mContentView = View.inflate(context, R.layout.popup_timepicker_bottom, null);
			break;
		}
		
		// Kept only for showListViewPopup, which passes it to an ArrayAdapter.
		mList = list;
 
	}

	/*
	 * 隐藏弹出窗口
	 */
	public void dismiss(){
		// Does nothing when no popup has been shown or the current one is already hidden;
		// otherwise plays the push_bottom_out animation on the content view before dismissing.
		if(mCurrentPopup!=null && mCurrentPopup.isShowing()){
			mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out));
			mCurrentPopup.dismiss();
		}
	}
	
	/**
	 * 返回 数组，返回三个数据 year month day
	 */
	public int []  getBirthDay(){
		
		// DatePicker months are zero-based, so one is added. After init(1990, 5, 1) in
		// showBirthPopup this returns {1990, 6, 1}.
		return new int []{mBirthPicker.getYear() , mBirthPicker.getMonth()+1 , mBirthPicker.getDayOfMonth() };
		
	}
	
	public int getResultIndex() {
		// Index of the selected right-wheel item; after showBankPopup it is the position in the
		// given string array.
		return wheelWeightR.getCurrentItem();
		
	}
	
	public String getResultStr(){
		// Label text of the selected right-wheel item, e.g. the chosen string from the array
		// passed to showBankPopup.
		return wheelWeightRAdapter.getItemText(wheelWeightR.getCurrentItem()).toString();
	}
	
	public String getSportTimeStr() {
		// tp_sport is only assigned by showSportPopup, which must have run before this call.
		String hour = tp_sport.getCurrentHour().toString();
		String min = tp_sport.getCurrentMinute().toString();
		// Single-digit values get a leading zero, so hour 7 and minute 5 give "07:05".
		if (hour.length() <=1 ) {
			hour = "0" + hour ;
		}
		if (min.length() <=1 ) {
			min = "0" + min;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(hour).append(":").append(min);
		
		return sb.toString();
		
	}
	
	public String getWheelStr() {
		// Needs both wheels, so it fits the height and weight popups; it joins the left label with
		// the right suffix label.
		String lStr = wheelWeightLAdapter.getItemText(wheelWeightL.getCurrentItem()).toString();
		String rStr = wheelWeightRAdapter.getItemText(wheelWeightR.getCurrentItem()).toString();
		StringBuilder sb = new StringBuilder();
		sb.append(lStr).append(rStr);
		return sb.toString();
	}
	
	/*
	 * 显示底部弹出窗口
	 * 
	 */
	public void showBankPopup(View parent,OnClickListener listener,String title,String[]strArray){
		// Cancel and confirm share one listener; the confirm tag FORM_BANK lets it tell them
		// apart.
		mContentView.findViewById(R.id.tv_cancle).setOnClickListener(listener);
		TextView tvConfirm=(TextView) mContentView.findViewById(R.id.tv_confirm);
		tvConfirm.setTag(FORM_BANK);
		tvConfirm.setOnClickListener(listener);
		mContentView.findViewById(R.id.ll_content);
		((TextView)mContentView.findViewById(R.id.tv_title)).setText(title);

		// The non-null background together with setOutsideTouchable lets a touch outside the
		// window dismiss it, since PopupWindow needs a background for that.
		if (mBankPopup == null) {
			mBankPopup = new PopupWindow(mContext);
			mBankPopup.setWidth(LayoutParams.MATCH_PARENT);
			mBankPopup.setHeight(LayoutParams.MATCH_PARENT);
			mBankPopup.setBackgroundDrawable(new BitmapDrawable());
			mBankPopup.setFocusable(true);
			mBankPopup.setOutsideTouchable(true);
		}
		
		this.mCurrentPopup=mBankPopup;
		
		// Only this popup uses a window animation style; the other show methods animate ll_content
		// with push_bottom_in instead.
		mCurrentPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		wheelWeightR = (AbstractWheel) mContentView.findViewById(R.id.wheel_2);
		// Wheel items come straight from strArray; item 1, the second entry, is preselected, and
		// cyclic mode makes scrolling wrap from last to first.
		wheelWeightRAdapter = new ArrayWheelAdapter<String >(mContext, strArray);
		wheelWeightRAdapter.setItemResource(R.layout.wheel_text_center);
		wheelWeightRAdapter.setItemTextResource(R.id.tv_center);
		wheelWeightR.setViewAdapter(wheelWeightRAdapter);
		wheelWeightR.setCurrentItem(1);
		wheelWeightR.setCyclic(true);
		
		// Each show call attaches the shared content view to its own window before showing it at
		// the bottom.
		mBankPopup.setContentView(mContentView);
		mBankPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mBankPopup.update();
	}
	
	/*
	 * 显示底部弹出窗口
	 * 
	 */
	public void showBirthPopup(View parent,OnClickListener listener){
		mContentView.findViewById(R.id.tv_cancle).setOnClickListener(listener);
		TextView tvConfirm=(TextView) mContentView.findViewById(R.id.tv_confirm);
		tvConfirm.setTag(FORM_BIRTH);
		tvConfirm.setOnClickListener(listener);
		// The month argument is zero-based, so the picker starts on 1 June 1990. No change
		// listener is passed; the date is read later through getBirthDay.
		mBirthPicker = (DatePicker)mContentView.findViewById(R.id.dp_birth);
		mBirthPicker.init(1990, 5, 1, null);
		LinearLayout llContent=(LinearLayout) mContentView.findViewById(R.id.ll_content);
		((TextView)mContentView.findViewById(R.id.tv_title)).setText(R.string.choose_birth);
		
		// Slides the inner container in from the bottom each time the popup opens.
		llContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
		if (mBirthPopup == null) {
			mBirthPopup = new PopupWindow(mContext);
			mBirthPopup.setWidth(LayoutParams.MATCH_PARENT);
			mBirthPopup.setHeight(LayoutParams.MATCH_PARENT);
			mBirthPopup.setBackgroundDrawable(new BitmapDrawable());
			mBirthPopup.setFocusable(true);
			mBirthPopup.setOutsideTouchable(true);
		}
		
		this.mCurrentPopup=mBirthPopup;
		mBirthPopup.setContentView(mContentView);
		mBirthPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mBirthPopup.update();
	}
	
	public void showHeightPopup(View parent,OnClickListener listener){
		mContentView.findViewById(R.id.tv_cancle).setOnClickListener(listener);
		TextView tvConfirm=(TextView) mContentView.findViewById(R.id.tv_confirm);
		tvConfirm.setTag(FORM_HEIGHT);
		tvConfirm.setOnClickListener(listener);
		((TextView)mContentView.findViewById(R.id.tv_title)).setText(R.string.choose_height);
		
		LinearLayout llContent=(LinearLayout) mContentView.findViewById(R.id.ll_content);
		llContent.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in));
		
		if (mHeightPopup == null) {
			mHeightPopup = new PopupWindow(mContext);
			mHeightPopup.setWidth(LayoutParams.MATCH_PARENT);
			mHeightPopup.setHeight(LayoutParams.MATCH_PARENT);
			mHeightPopup.setBackgroundDrawable(new BitmapDrawable());
			mHeightPopup.setFocusable(true);
			mHeightPopup.setOutsideTouchable(true);
		}
		this.mCurrentPopup = mHeightPopup;
		wheelWeightL = (AbstractWheel) mContentView.findViewById(R.id.wheel_1);
		// Left wheel holds whole centimetres from 50 to 249 and is drawn with the left-aligned
		// item layout.
		wheelWeightLAdapter = new NumericWheelAdapter(mContext, 50, 249, "%02d");
		wheelWeightLAdapter.setItemResource(R.layout.wheel_text_centered_left);
		wheelWeightLAdapter.setItemTextResource(R.id.tv_left);
		wheelWeightL.setViewAdapter(wheelWeightLAdapter);
		// Preset to item 110 on a cyclic wheel, so scrolling past either end wraps around.
		wheelWeightL.setCurrentItem(110);
		wheelWeightL.setCyclic(true);
		
		wheelWeightR = (AbstractWheel) mContentView.findViewById(R.id.wheel_2);
		wheelWeightRAdapter = new ArrayWheelAdapter<String>(mContext, mHeight);
		wheelWeightRAdapter.setItemResource(R.layout.wheel_text_centered_right);
		wheelWeightRAdapter.setItemTextResource(R.id.tv_right);
		wheelWeightR.setViewAdapter(wheelWeightRAdapter);
		// Index 1 preselects ".1Cm" as the decimal part.
		wheelWeightR.setCurrentItem(1);
		wheelWeightR.setCyclic(true);
		
		mHeightPopup.setContentView(mContentView);
		mHeightPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mHeightPopup.update();
	}
	
	public void showListViewPopup(View parent,AdapterView.OnItemClickListener listener){
		// The list popup has no confirm button: the item click listener receives the choice
		// directly, and the rows are mList strings shown in tv_item.
		ListView mListView=(ListView) mContentView.findViewById(R.id.lv_popup);
		mListView.setOnItemClickListener(listener);
		mContentView.findViewById(R.id.rl_content);
		
		mListView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.list_item_popup,R.id.tv_item,mList));
		mListView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in));
		 
		
		if (mCtegoryPopup == null) {
			mCtegoryPopup = new PopupWindow(mContext);
			mCtegoryPopup.setWidth(LayoutParams.MATCH_PARENT);
			mCtegoryPopup.setHeight(LayoutParams.MATCH_PARENT);
			mCtegoryPopup.setBackgroundDrawable(new BitmapDrawable());
			mCtegoryPopup.setFocusable(true);
			mCtegoryPopup.setOutsideTouchable(true);
		}
		this.mCurrentPopup = mCtegoryPopup;
		
		// Same setup as the other popups, but the slide-in animation runs on the ListView rather
		// than ll_content.
		mCtegoryPopup.setContentView(mContentView);
		mCtegoryPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mCtegoryPopup.update();
	}
	
	public void showSportPopup(View parent,OnClickListener listener){
		mContentView.findViewById(R.id.tv_cancle).setOnClickListener(listener);
		TextView tvConfirm=(TextView) mContentView.findViewById(R.id.tv_confirm);
		tvConfirm.setTag(FORM_SPORT);
		// Confirm is tagged FORM_SPORT. The TimePicker found next is kept in tp_sport for
		// getSportTimeStr, and no start time is set here.
		tvConfirm.setOnClickListener(listener);
		//初始化 时间选择器
	    tp_sport  = (TimePicker) mContentView.findViewById(R.id.tp_sport);
	   
	    
		LinearLayout llContent=(LinearLayout) mContentView.findViewById(R.id.ll_content);
		((TextView)mContentView.findViewById(R.id.tv_title)).setText(R.string.choose_sport);
				
		llContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
		if (mSprotPopup == null) {
			mSprotPopup = new PopupWindow(mContext);
			mSprotPopup.setWidth(LayoutParams.MATCH_PARENT);
			mSprotPopup.setHeight(LayoutParams.MATCH_PARENT);
			mSprotPopup.setBackgroundDrawable(new BitmapDrawable());
			mSprotPopup.setFocusable(true);
			mSprotPopup.setOutsideTouchable(true);
		}
	
		this.mCurrentPopup = mSprotPopup;
		
		mSprotPopup.setContentView(mContentView);
		mSprotPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mSprotPopup.update();
	}
	
	public void showWeightPopup(View parent,OnClickListener listener){
		mContentView.findViewById(R.id.tv_cancle).setOnClickListener(listener);
		TextView tvConfirm=(TextView) mContentView.findViewById(R.id.tv_confirm);
		tvConfirm.setTag(FORM_WEIGHT);
		tvConfirm.setOnClickListener(listener);
		LinearLayout llContent=(LinearLayout) mContentView.findViewById(R.id.ll_content);
		((TextView)mContentView.findViewById(R.id.tv_title)).setText(R.string.choose_weight);
		
		llContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
		if (mWeightPopup == null) {
			mWeightPopup = new PopupWindow(mContext);
			mWeightPopup.setWidth(LayoutParams.MATCH_PARENT);
			mWeightPopup.setHeight(LayoutParams.MATCH_PARENT);
			mWeightPopup.setBackgroundDrawable(new BitmapDrawable());
			mWeightPopup.setFocusable(true);
			mWeightPopup.setOutsideTouchable(true);
		}
		this.mCurrentPopup = mWeightPopup;
		
		wheelWeightL = (AbstractWheel) mContentView.findViewById(R.id.wheel_1);
		// Weight wheel covers whole kilograms from 30 to 229 and starts at item 20.
		wheelWeightLAdapter = new NumericWheelAdapter(mContext, 30, 229, "%02d");
		wheelWeightLAdapter.setItemResource(R.layout.wheel_text_centered_left);
		wheelWeightLAdapter.setItemTextResource(R.id.tv_left);
		wheelWeightL.setViewAdapter(wheelWeightLAdapter);
		wheelWeightL.setCurrentItem(20);
		wheelWeightL.setCyclic(true);
		
		wheelWeightR = (AbstractWheel) mContentView.findViewById(R.id.wheel_2);
		wheelWeightRAdapter = new ArrayWheelAdapter<String>(mContext, mWeight);
		wheelWeightRAdapter.setItemResource(R.layout.wheel_text_centered_right);
		wheelWeightRAdapter.setItemTextResource(R.id.tv_right);
		wheelWeightR.setViewAdapter(wheelWeightRAdapter);
		// Index 1 preselects ".1Kg" as the decimal part.
		wheelWeightR.setCurrentItem(1);
		wheelWeightR.setCyclic(true);

	
		mWeightPopup.setContentView(mContentView);
		
		mWeightPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mWeightPopup.update();
	}
}
