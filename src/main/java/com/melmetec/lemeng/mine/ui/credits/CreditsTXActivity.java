/*
 * Withdrawal screen: shows the amount from the "money" extra, lets the user pick a bank card and
 * posts a withdrawal with the card id and the MD5 of the password. Each onResume resets cards and
 * requests the card list. CreditsTXCardsCallback fills that list and calls showCards, which sorts
 * it newest first and builds the matching popup labels.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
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
import com.melmetec.lemeng.mine.tool.PopupSelector;
import com.melmetec.lemeng.model.Cards;
import com.melmetec.lemeng.net.HttpClient;
import com.sina.weibo.sdk.utils.MD5;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_credits_tx)
public class CreditsTXActivity extends BaseActivity {
	@ViewById EditText passwordEdit;
	@ViewById TextView creditsText;
	@ViewById TextView bankCardText;
	private ArrayList<String> bankCardNames;
	private PopupSelector bankCardPopup;
	ArrayList<Cards> cards;
	private String money;
	/**
	 * Token is read once when the activity is constructed; a later change to AppContext.token is
	 * not seen here.
	 */
	private String session = AppContext.token;
	
	@AfterViews
	final void initViews() {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle("提现");
		actionBar.setDisplayHomeAsUpEnabled(true);
		// money is only displayed; it is not sent with the withdrawal request.
		money = getIntent().getStringExtra("money");
	}
	
	@Click({R.id.btn_takeout, R.id.tv_bank_card})
	final void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_bank_card:
			if (bankCardNames.size() > 0) {
				// Stored so the withdraw branch can read the chosen index from the latest popup.
				bankCardPopup = new PopupSelector(this, bankCardNames, bankCardText);
				bankCardPopup.show(view);
			} else {
				com.lidroid.xutils.util.DataUtils.toast(this, "无银行卡记录");
			}
			break;
		case R.id.btn_takeout:
			if (bankCardNames.size() == 0) {
				com.lidroid.xutils.util.DataUtils.toast(this, "请选择银行卡");
				return;
			}
			if ("".equals(passwordEdit.getText().toString())) {
				com.lidroid.xutils.util.DataUtils.toast(this, "请输入乐檬登录密码");
				return;
			}
			String password = passwordEdit.getText().toString();
			// If no popup was ever opened, index 0 is used: after sorting, that is the card with
			// the greatest last used time, the one already shown in bankCardText.
			int select = bankCardPopup == null ? 0 : bankCardPopup.getSelectedIndex();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("session", session);
				jsonObject.put("debit_card_id", cards.get(select).getId());
				jsonObject.put("password", MD5.hexdigest(password));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient.postWithProgress(ApiUrls.addWithdrawUrl, jsonObject, new WithdrawSuccessCallback());
			break;
		}
	}
	
	protected final void showCards(ArrayList<Cards> cards) {
		// Sorts newest first. When called from CreditsTXCardsCallback, the parameter is the same
		// list as this.cards, so the reads below see the sorted order.
		Collections.sort(cards, new LastUsedTimeComparator());
		bankCardNames = new ArrayList<String>();
		if (this.cards.size() > 0) {
			final String cardName = com.lidroid.xutils.db.sqlite.AppUtils.bankName(this.cards.get(0).getBank_id());
			bankCardText.setText(cardName + " 尾号 " + this.cards.get(0).getAccount_no());
			
			// Labels are built in sorted order, so a popup index maps to the same position in
			// cards.
			for (int i = 0; i < this.cards.size(); i++) {
				String card = com.lidroid.xutils.db.sqlite.AppUtils.bankName(this.cards.get(i).getBank_id()) + " 尾号 " + this.cards.get(i).getAccount_no();
				bankCardNames.add(card);
			}
		} else {
			// With no cards the label is cleared and bankCardNames stays empty, so both click
			// branches only show a toast.
			bankCardText.setText("");
		}
		creditsText.setText(money + "元");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_takeout, menu);
	    MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_add),MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	    return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.action_add:
        	// Returning from AddCardsActivity triggers onResume, which reloads the cards.
        	Intent intent = new Intent(this, AddCardsActivity.class);
        	startActivity(intent);
        	break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Fresh list on every resume, so the callback's appends do not duplicate cards loaded
    	// earlier.
    	cards = new ArrayList<Cards>();
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("session", session);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	HttpClient.postWithProgress(ApiUrls.debitCardListUrl, jsonObject, new CreditsTXCardsCallback(this));
    }
}
