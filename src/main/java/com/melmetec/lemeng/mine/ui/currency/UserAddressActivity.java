/*
 * Screen for exchanging credits for a product and entering a delivery address. initData reads the
 * product name, unit price and id from the intent, and the token and credits from AppContext, then
 * posts the session to load the saved address. UserAddressLoadCallback stores the loaded name,
 * phone and address here and calls fillAddressViews. The add and decrease buttons change the
 * quantity, while AmountTextWatcher keeps the needed credits equal to price times quantity. The
 * confirm menu item checks the balance and the required fields, then posts the order, whose reply
 * goes to CreditsUpdateCallback.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.model.UserAddress;
import com.melmetec.lemeng.net.HttpClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_user_address)
public class UserAddressActivity extends BaseActivity{
	
	@ViewById
	TextView tvGoodsTitle;
	@ViewById
	EditText etName;
	@ViewById
	EditText etGoodsNums;
	@ViewById
	EditText etPhone;
	@ViewById
	EditText etAddress;
	@ViewById
	TextView tvNeedCurrency;
	@ViewById
	TextView tvOwnCurrency;
	UserAddress userAddress;
	/**
	 * name, phone and address first hold the loaded address and are overwritten with the form
	 * input on confirm.
	 */
	String name;
	String phone;
	String address;
	private String session;
	/**
	 * Balance as a string, parsed with Integer.parseInt when confirming.
	 */
	String credits;
	private String productId;
	private String num;
	String productName;
	/**
	 * Unit price in credits, parsed from the intent's price extra.
	 */
	int price;

	// Shows the product, the credits and the loaded address in the form
	static void fillAddressViews(UserAddressActivity activity) {
		activity.tvGoodsTitle.setText(activity.productName);
		// Starts at the price of a single item, matching the quantity of 1 set below.
		activity.tvNeedCurrency.setText(new StringBuilder(String.valueOf(activity.price)).toString());
		activity.tvOwnCurrency.setText(activity.credits);
		activity.etGoodsNums.setText("1");
		// Added after the quantity is set to 1, so that initial text does not trigger a
		// recalculation.
		activity.etGoodsNums.addTextChangedListener(new AmountTextWatcher(activity));
		activity.etName = (EditText) activity.findViewById(R.id.et_name);
		activity.etPhone = (EditText) activity.findViewById(R.id.et_phone);
		activity.etAddress = (EditText) activity.findViewById(R.id.et_user_address);
		// Each loaded value is copied into its field, so a saved address pre-fills the form.
		if ("".equals(activity.name)) {
			activity.etName.setText("");
		} else {
			activity.etName.setText(activity.name);
		}
		if ("".equals(activity.phone)) {
			activity.etPhone.setText("");
		} else {
			activity.etPhone.setText(activity.phone);
		}
		if ("".equals(activity.address)) {
			activity.etAddress.setText("");
		} else {
			activity.etAddress.setText(activity.address);
		}
	}

	/**
	 * The callback is attached after showWarning. Any choice in the dialog then leads to the
	 * currency detail screen.
	 */
	static void showExchangeSuccessDialog(UserAddressActivity activity) {
		CommonDialog commonDialog = new CommonDialog(activity, "兑换成功");
		commonDialog.showWarning();
		commonDialog.setCallback(new ExchangeDialogCallback(activity,
				commonDialog));
	}

	@AfterViews
	final void initData() {
		getActionBar().setTitle("兑换");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		session = AppContext.token;
		credits = AppContext.user.getCredits();
		Intent intent = getIntent();
		productName = intent.getStringExtra("name");
		// Integer.valueOf throws NumberFormatException if the price extra is not a whole number.
		price = Integer.valueOf(intent.getStringExtra("price"));
		productId = intent.getStringExtra("productId");
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("session", session);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the session is sent; the form is filled later, when this request's reply arrives.
		HttpClient.postWithProgress(ApiUrls.productListUrl, jobject,
				new UserAddressLoadCallback(this));
	}

	/**
	 * Both buttons parse the current quantity text before changing it.
	 */
	@Click({ R.id.btn_add, R.id.btn_decrease })
	final void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			Integer nums = Integer.valueOf(etGoodsNums.getText().toString()
					.trim());
			// For example, "3" becomes "4". Setting the text fires AmountTextWatcher, which
			// updates the needed credits.
			++nums;
			etGoodsNums.setText("" + nums);
			break;
		case R.id.btn_decrease:
			Integer nums1 = Integer.valueOf(etGoodsNums.getText().toString()
					.trim());
			// The quantity stops at 0: "1" becomes "0", and a further press leaves it at 0.
			if (nums1 != 0 && nums1 > 0) {
				--nums1;
				etGoodsNums.setText("" + nums1);
			}
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_user_address, menu);
		// The confirm item is shown in the action bar when there is room.
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_btn_yes),
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
						| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_btn_yes:
			// The needed total is read back from the label that AmountTextWatcher maintains. For
			// example, price 50 times quantity 3 gives 150, which is compared with the balance.
			int currentOwn = Integer.parseInt(credits);
			int need = Integer.valueOf(tvNeedCurrency.getText().toString()
					.trim());
			// An insufficient balance only shows a warning, and no order is sent.
			if (currentOwn < need) {
				CommonDialog commonDialog = new CommonDialog(this, "您的积分不足");
				commonDialog.showWarning();
				commonDialog.getYesButton().setText("好");
			} else {
				if (etGoodsNums.getText() != null
						&& !"".equals(etGoodsNums.getText())) {
					num = etGoodsNums.getText().toString();
				} else {
					num = "";
				}
				if (etName.getText() != null && !"".equals(etName.getText())) {
					name = etName.getText().toString();
				} else {
					name = "";
				}
				if (etPhone.getText() != null && !"".equals(etPhone.getText())) {
					phone = etPhone.getText().toString();
				} else {
					phone = "";
				}
				if (etAddress.getText() != null
						&& !"".equals(etAddress.getText())) {
					address = etAddress.getText().toString();
				} else {
					address = "";
				}

				// Fields are checked in the order name, quantity, phone, address, and only the
				// first empty one is reported.
				if ("".equals(name)) {
					com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "请输入收货人");
				} else if ("".equals(num)) {
					com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "数量不能为空 ");
				} else if ("".equals(phone)) {
					com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "请输入手机号码");
				} else if ("".equals(address)) {
					com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "请输入收货地址");
				} else {
					// Every value is sent as a string. The reply updates the stored credits and
					// shows the success dialog.
					JSONObject jobject = new JSONObject();
					try {
						jobject.put("session", session);
						jobject.put("productId", productId);
						jobject.put("name", name);
						jobject.put("address", address);
						jobject.put("phone", phone);
						jobject.put("num", num);
						HttpClient.postWithProgress(ApiUrls.orderUrl, jobject,
								new CreditsUpdateCallback(this));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
