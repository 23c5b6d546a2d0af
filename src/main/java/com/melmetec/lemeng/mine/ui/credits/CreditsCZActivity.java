/*
 * Lets the user pick a recharge amount from a bottom popup and start a WeChat prepay request for
 * it. onCreate builds the popup once and routes clicks on its options, the mask and the pay button
 * to onClick. Choosing an option stores the amount string and shows its label, then hidePopup
 * closes the popup and mask together. The pay button refuses until an amount is chosen; otherwise
 * it posts the session and amount with a WechatPayCallback. onKeyDown makes back close an open
 * popup instead of leaving the screen.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditsCZActivity extends BaseActivity {

    // session
    private String session;

    // 充值金额
    private String selectedAmount;

    // 弹出窗
    private PopupWindow creditsPopup;

    // 选择充值金额
    private TextView chooseCreditsView;

    // 弹出窗口蒙板
    private FrameLayout popupMask;

    // 根布局
    private RelativeLayout rootLayout;

    public CreditsCZActivity() {
        this.session = AppContext.token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_credits_cz);

        // 设置actionbar
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("充值");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // 获取控件实体
        rootLayout = (RelativeLayout) findViewById(R.id.ll_cz_credits);
        popupMask = (FrameLayout) findViewById(R.id.fl_popshow);
        popupMask.setOnClickListener(this);
        TextView nickView = (TextView) findViewById(R.id.tv_cz_nickname);
        // AppContext.user must already be set here. The nickname and credits show as they were
        // when the screen opened.
        nickView.setText(AppContext.user.getNickname());
        TextView creditsView = (TextView) findViewById(R.id.tv_credits);
        creditsView.setText(AppContext.user.getCredits());
        this.chooseCreditsView = (TextView) findViewById(R.id.tv_choose_credits);
        this.chooseCreditsView.setOnClickListener(this);
        // 按钮控件
        findViewById(R.id.btn_wxpay).setOnClickListener(this);

        // 充值弹出窗口
        int width = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕宽度
        // The popup takes 90% of the screen width, for example 972 px on a 1080 px wide display,
        // and is as tall as its content.
        int popWidth = (int) (width * 0.9);
        View popView = getLayoutInflater().inflate(R.layout.popupwindow_cz_credits, null);
        creditsPopup = new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        creditsPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        popView.findViewById(R.id.tv_credits_5yuan).setOnClickListener(this);
        popView.findViewById(R.id.tv_credits_10yuan).setOnClickListener(this);
        popView.findViewById(R.id.tv_credits_20yuan).setOnClickListener(this);
        popView.findViewById(R.id.tv_credits_50yuan).setOnClickListener(this);
        popView.findViewById(R.id.tv_cz_cancle).setOnClickListener(this);
    }

    /**
     * 点击事件监听器
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose_credits: // 选择充值金额
                // The mask becomes visible along with the popup, and the mask's click listener
                // closes both.
                this.popupMask.setVisibility(View.VISIBLE);
                this.creditsPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 60);
                break;
            case R.id.tv_credits_5yuan:
                // The amount sent is the option's yuan figure times 100, so the 5 yuan option
                // stores "500".
                selectedAmount = "500";
                showSelectedCredits(getString(R.string.credits_5yuan));
                break;
            case R.id.tv_credits_10yuan:
                selectedAmount = "1000";
                showSelectedCredits(getString(R.string.credits_10yuan));
                break;
            case R.id.tv_credits_20yuan:
                selectedAmount = "2000";
                showSelectedCredits(getString(R.string.credits_20yuan));
                break;
            case R.id.tv_credits_50yuan:
                selectedAmount = "5000";
                showSelectedCredits(getString(R.string.credits_50yuan));
                break;
            case R.id.fl_popshow:
            case R.id.tv_cz_cancle:
                hidePopup();
                break;
            case R.id.btn_wxpay: // 使用微信支付
                // Without a chosen amount the handler returns before any request is built.
                if (selectedAmount == null || "".equals(selectedAmount)) {
                    com.lidroid.xutils.util.DataUtils.toast(CreditsCZActivity.this, "请选择充值金额");
                    return;
                }
                // 任务参数
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("session", session);
                    jsonObject.put("amount", selectedAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 请求接口
                HttpClient.postWithProgress(ApiUrls.prepayUrl, jsonObject, new WechatPayCallback(this));
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏弹出窗
     */
    private void hidePopup() {
        // The popup and mask are hidden together, and every close path in this class goes through
        // here.
        this.creditsPopup.dismiss();
        this.popupMask.setVisibility(View.GONE);
    }

    /**
     * 显示所选充值金额
     */
    private void showSelectedCredits(String creditsStr) {
        this.chooseCreditsView.setText(creditsStr);
        hidePopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When the popup is open, back only closes it and returns false without calling
                // super, so the activity stays. Otherwise the case falls through to the default
                // handling.
                if (this.creditsPopup.isShowing()) {
                    hidePopup();
                    break;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

}
