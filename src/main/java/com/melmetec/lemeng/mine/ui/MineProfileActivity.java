/*
 * Loads the signed-in user's profile into a form and lets each field be edited through bottom
 * popups, an image picker or the city screen, then posts the result. Edits are kept in the string
 * fields gender, height, weight, birthday and cityCode rather than read back from the views.
 * submitProfile and finishAndResetNewFlag use those same fields, so the request and the local User
 * stay in step. A new avatar goes through album or camera, then crop, then sets newAvatar; saving
 * with it first requests an upload token.
 */
package com.melmetec.lemeng.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.share.WeChatShare;
import com.melmetec.lemeng.share.WeiboShareHelper;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.DateUtils;
import com.melmetec.lemeng.mine.tool.ImagePicker;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.PopupBottom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料：头像（拍照或相册，上传后保存）、昵称、性别、身高、体重、生日、城市
 */
@EActivity(R.layout.activity_mine_profile)
public class MineProfileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * 正在绑定微信（而不是微信登录），由微信授权回调读取并清除
	 */
	public static boolean isBindingWeChat;

	/**
	 * Created in initProfileViews, so it is null until views are bound; it owns the picked image
	 * URI and the cropped photo file.
	 */
	ImagePicker photoHelper;

	/**
	 * 上传成功后的头像文件名
	 */
	String avatarKey;

	@ViewById
	ImageView avatarView; // 头像

	@ViewById
	EditText nicknameInput; // 昵称

	@ViewById
	TextView genderText; // 性别

	@ViewById
	TextView heightText; // 身高

	@ViewById
	TextView weightText; // 体重

	@ViewById
	TextView birthText; // 生日

	@ViewById
	TextView cityText; // 城市

	private PopupBottom popup;

	private String gender;
	private String height;
	private String weight;
	private String birthday;
	private String cityCode;

	/**
	 * 选了新头像、尚未保存
	 */
	private boolean newAvatar;

	/**
	 * 绑定微博时的授权
	 */
	private WeiboShareHelper weiboBind;

	@AfterViews
	final void initProfileViews() {
		// These two rows are wired by hand to this activity's onClick, unlike the rows bound
		// through the click annotation below.
		findViewById(R.id.tv_bind_weibo).setOnClickListener(this);
		findViewById(R.id.tv_bind_wechat).setOnClickListener(this);
		getActionBar().setTitle("个人资料");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		photoHelper = new ImagePicker(this);
		User user = AppContext.user;
		// With no signed-in user the form stays blank and every edit field stays null until the
		// user picks a value.
		if (user == null) {
			return;
		}
		String avatar = com.lidroid.xutils.util.DataUtils.avatarUrl(user.getAvatar());
		// An empty URL string falls back to the bundled default avatar instead of starting a load.
		if (avatar.equals("")) {
			avatarView.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(avatar, avatarView);
		}
		nicknameInput.setText(user.getNickname());
		gender = user.getGender();
		// Server values are "1" for male and "0" for female; any other value, including null,
		// shows an empty label.
		genderText.setText("0".equals(gender) ? "女" : "1".equals(gender) ? "男" : "");
		height = user.getHeight();
		if (!TextUtils.isEmpty(height)) {
			heightText.setText(height + "Cm");
		}
		weight = user.getWeight();
		if (!TextUtils.isEmpty(weight)) {
			weightText.setText(weight + "Kg");
		}
		birthday = user.getBirthday();
		// Only an all-digit birthday is formatted; any other stored value is kept in the field but
		// not shown.
		if (!TextUtils.isEmpty(birthday) && TextUtils.isDigitsOnly(birthday)) {
			birthText.setText(DateUtils.normalizeDate(DateUtils.formatTimestamp(birthday)));
		}
		cityCode = user.getCity();
		if (cityCode != null) {
			cityText.setText(com.lidroid.xutils.util.DataUtils.cityName((Context) this, cityCode));
		}
	}

	@Click({ R.id.rl_avatar, R.id.tv_gender, R.id.tv_height, R.id.tv_weight,
			R.id.tv_birth, R.id.tv_city, R.id.btn_save })
	final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.rl_avatar:
			photoHelper.showPickerDialog();
			break;
		case R.id.tv_gender:
			// Each popup replaces the previous one in the shared popup field, which onClick and
			// onItemClick later dismiss and read.
			popup = new PopupBottom(this, PopupBottom.STYLE_LISTVIEW, new String[] { "男", "女" });
			popup.showListViewPopup(view, this);
			break;
		case R.id.tv_height:
			popup = new PopupBottom(this, PopupBottom.STYLE_NUMBER_PICKER, null);
			popup.showHeightPopup(view, this);
			break;
		case R.id.tv_weight:
			popup = new PopupBottom(this, PopupBottom.STYLE_NUMBER_PICKER, null);
			popup.showWeightPopup(view, this);
			break;
		case R.id.tv_birth:
			popup = new PopupBottom(this, PopupBottom.STYLE_DATE_PICKER, null);
			popup.showBirthPopup(view, this);
			break;
		case R.id.tv_city:
			// Request code 4 is matched in onActivityResult to read the chosen city back.
			startActivityForResult(new Intent(this, CityActivity_.class), 4);
			break;
		case R.id.btn_save:
			// A blank or whitespace-only nickname stops the save before any request is sent.
			if (nicknameInput.getText().toString().trim().length() == 0) {
				Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Both checks are needed: newAvatar is set only after a successful crop, and the photo
			// file must still be known to the picker.
			if (newAvatar && photoHelper.getPhotoFile() != null) {
				// 先取上传凭证，上传头像后再保存资料
				JSONObject params = new JSONObject();
				try {
					params.put("session", AppContext.token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient.postWithProgress(ApiUrls.avatarTokenUrl, params,
						new AvatarUploadCallback(this));
			} else {
				submitProfile();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交资料
	 */
	void submitProfile() {
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.token);
			params.put("nickname", nicknameInput.getText().toString().trim());
			params.put("gender", gender);
			params.put("height", height);
			params.put("weight", weight);
			params.put("birthday", birthday);
			params.put("city", cityCode);
			// The avatar key is sent only when set, so a save without a new upload leaves the
			// server avatar unchanged.
			if (avatarKey != null) {
				params.put("avatar", avatarKey);
			}
			HttpClient.postWithProgress(ApiUrls.editUrl, params, new ProfileSaveCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存成功：本地用户资料更新为新值，清除新头像标志并关闭
	 */
	void finishAndResetNewFlag() {
		// Copies exactly the values submitProfile sent, so the in-memory user matches the server
		// without a reload.
		User user = AppContext.user;
		if (user != null) {
			user.setNickname(nicknameInput.getText().toString().trim());
			user.setGender(gender);
			user.setHeight(height);
			user.setWeight(weight);
			user.setBirthday(birthday);
			user.setCity(cityCode);
			if (avatarKey != null) {
				user.setAvatar(avatarKey);
			}
		}
		newAvatar = false;
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪微博客户端的回调
		if (weiboBind != null) {
			weiboBind.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 0: // 相册
			// No result-code check here: a returned URI is enough to start cropping it.
			if (data != null && data.getData() != null) {
				photoHelper.cropImage(data.getData());
			}
			break;
		case 1: // 拍照
			if (resultCode == Activity.RESULT_OK && photoHelper.getImageUri() != null) {
				photoHelper.cropImage(photoHelper.getImageUri());
			}
			break;
		case 2: // 裁剪
			if (resultCode == Activity.RESULT_OK && photoHelper.getPhotoFile() != null
					&& photoHelper.getPhotoFile().exists()) {
				// Shows the cropped file at once; the upload waits until the user saves.
				avatarView.setImageBitmap(BitmapFactory.decodeFile(photoHelper.getPhotoFile()
						.getAbsolutePath()));
				newAvatar = true;
			}
			break;
		case 4: // 城市
			// Any result carrying data is accepted, whatever its result code; the city code and
			// its display name come back as two extras.
			if (data != null) {
				cityCode = data.getStringExtra("cityCode");
				cityText.setText(data.getStringExtra("cityName"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bind_weibo:
			weiboBind = new WeiboShareHelper(this);
			weiboBind.enableBindMode();
			weiboBind.authorize();
			break;
		case R.id.tv_bind_wechat:
			// Set before starting the WeChat login so the authorization callback can tell binding
			// apart from sign-in.
			isBindingWeChat = true;
			new WeChatShare(this).loginWeChat();
			break;
		case R.id.tv_cancle:
			popup.dismiss();
			break;
		case R.id.tv_confirm:
			popup.dismiss();
			// The confirm button's tag says which popup form it belongs to, so one handler serves
			// weight, height and birth.
			switch ((Integer) v.getTag()) {
			case PopupBottom.FORM_WEIGHT:
				String weightStr = popup.getWheelStr();
				// Keeps the number before the unit, e.g. "60Kg" gives "60", matching the "Kg"
				// suffix added when the form is loaded.
				weight = weightStr.substring(0, weightStr.indexOf("K"));
				weightText.setText(weightStr);
				break;
			case PopupBottom.FORM_HEIGHT:
				String heightStr = popup.getWheelStr();
				// Same as weight: "170Cm" gives "170", while the full "170Cm" stays in the view.
				height = heightStr.substring(0, heightStr.indexOf("C"));
				heightText.setText(heightStr);
				break;
			case PopupBottom.FORM_BIRTH:
				int[] day = popup.getBirthDay();
				// The three picker values become the stored birthday, which is then shown through
				// the same formatting used at load time.
				birthday = DateUtils.toTimestamp(day[0] + "", day[1] + "", day[2] + "");
				birthText.setText(DateUtils.normalizeDate(DateUtils.formatTimestamp(birthday)));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.lv_popup) {
			// 性别：0 男（"1"），1 女（"0"）
			gender = position == 0 ? "1" : "0";
			genderText.setText(position == 0 ? "男" : "女");
			popup.dismiss();
		}
	}
}
