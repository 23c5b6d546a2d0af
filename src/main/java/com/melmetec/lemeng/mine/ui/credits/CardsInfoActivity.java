/*
 * Collects a new debit card's bank, branch address, account number, holder name and login
 * password. It checks them and posts them to the add-card endpoint with a CardsInfoCallback.
 * AndroidAnnotations binds the views and calls initViews once they exist. The bank is picked in a
 * PopupBottom list: its confirm click copies the chosen name into bankNameView, and its index
 * later becomes bank_id. Validation stops at the first empty or too-short field and shows a toast.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.tool.DateUtils;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.PopupBottom;
import com.sina.weibo.sdk.utils.MD5;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_cards_info)
public class CardsInfoActivity extends BaseActivity {

    // 银行名
    @ViewById
    TextView bankNameView;

    // 支行地址
    @ViewById
    EditText branchAddressEdit;

    // 银行账号
    @ViewById
    EditText accountEdit;

    // 持卡人姓名
    @ViewById
    EditText holderNameEdit;

    // 登录密码
    @ViewById
    EditText passwordEdit;

    private PopupBottom bankPopup;

    private String session = AppContext.token;

    /**
     * Order matters: the popup's result index plus one is sent as bank_id.
     */
    private String[] bankNames = { "工商银行", "农业银行", "中国银行", "建设银行",
            "邮政银行", "交通银行", "招商银行", "浦发银行", "兴业银行", "华夏银行",
            "广发银行", "民生银行", "中信银行", "光大银行" };

    private ArrayList<String> bankIds; // 银行对应Id

    @AfterViews
    final void initViews() {
        // 设置actionbar
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("添加银行");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // bankIds is rebuilt on each initViews call with AppUtils.bankName for ids "1" to "14",
        // one per entry of bankNames.
        bankIds = new ArrayList<>();

        for (int i = 1; i <= 14; i++) {
            bankIds.add(com.lidroid.xutils.db.sqlite.AppUtils.bankName(String.valueOf(i)));
        }

        // The length cap applies to the text as typed, spaces included. The check in onFormClick
        // counts characters after stripSpaces.
        accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
        DateUtils.attachCardFormatter(accountEdit);
    }

    /**
     * 添加银行卡点击事件
     */
    @Click({ R.id.tv_bankname, R.id.btn_ok })
    final void onFormClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bankname:
                // A new popup is built on every tap, so getResultIndex on btn_ok reads whichever
                // popup was opened last.
                bankPopup = new PopupBottom(CardsInfoActivity.this, 3, null);
                bankPopup.showBankPopup(v, CardsInfoActivity.this, getString(R.string.choose_bank), bankNames);
                break;
            case R.id.btn_ok:
                // 银行名
                if ("".equals(bankNameView.getText().toString())) {
                    com.lidroid.xutils.util.DataUtils.toast(CardsInfoActivity.this, "未选择开户银行");
                    break;
                }
                // For example, choosing 工商银行 at index 0 sends bank_id "1".
                String bankId = String.valueOf(bankPopup.getResultIndex() + 1);
                // 支行地址
                if ("".equals(branchAddressEdit.getText().toString())) {
                    com.lidroid.xutils.util.DataUtils.toast(CardsInfoActivity.this, "支行地址不能为空");
                    break;
                }
                String branchAddr = branchAddressEdit.getText().toString();
                // 银行账号
                if ("".equals(accountEdit.getText().toString())) {
                    com.lidroid.xutils.util.DataUtils.toast(CardsInfoActivity.this, "银行账号不能为空");
                    break;
                }

                String accountNo = com.lidroid.xutils.db.sqlite.AppUtils.stripSpaces(accountEdit.getText()
                        .toString());
                // Spaces are removed first, so "1234 5678 9012 345" counts 15 characters and is
                // rejected.
                if (accountNo.length() < 16) {
                    com.lidroid.xutils.util.DataUtils.toast(CardsInfoActivity.this, "银行账号长度应为16~19位");
                    break;
                }
                // 持卡人姓名
                if ("".equals(holderNameEdit.getText().toString())) {
                    com.lidroid.xutils.util.DataUtils.toast(CardsInfoActivity.this, "持卡人不能为空");
                    break;
                }
                String accountName = holderNameEdit.getText().toString();
                // 登录密码
                if ("".equals(passwordEdit.getText().toString())) {
                    com.lidroid.xutils.util.DataUtils.toast(CardsInfoActivity.this, "登录密码不能为空");
                    break;
                }
                String password = passwordEdit.getText().toString();
                // 任务参数
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("session", session);
                    jsonObject.put("bank_id", bankId);
                    jsonObject.put("bank_branch", branchAddr);
                    jsonObject.put("account_no", accountNo);
                    jsonObject.put("account_name", accountName);
                    // Only the MD5 hex digest of the password goes into the request.
                    jsonObject.put("password", MD5.hexdigest(password));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 请求接口
                HttpClient.postWithProgress(ApiUrls.addDebitCardUrl, jsonObject, new CardsInfoCallback(this));
                break;
        }
    }

    /**
     * 弹出列表的点击事件监听器
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle:
                bankPopup.dismiss();
                break;
            case R.id.tv_confirm:
                bankPopup.dismiss();
                // The confirm view's tag selects what the result applies to. Only tag 4 copies the
                // popup's result string into bankNameView.
                switch ((Integer) v.getTag()) {
                    case 4:
                        bankNameView.setText(bankPopup.getResultStr());
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

}
