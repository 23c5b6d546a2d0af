/*
 * Settings screen that routes each row click to another screen or to a confirm dialog. Dialog rows
 * either pass a choice callback or replace the dialog's yes-button listener with a helper built
 * with the dialog, so the helper can act and close it.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.login.AgreeMentActivity;
import com.melmetec.lemeng.mine.tool.ChoiceCallback;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.mine.ui.setting.AboutUsActivity;
import com.melmetec.lemeng.mine.ui.setting.FeedBackActivity;
import com.melmetec.lemeng.mine.ui.setting.MsgSettingActivity_;
import com.melmetec.lemeng.mine.ui.setting.UpdatePwdActivity;
import com.melmetec.lemeng.net.tool.DisplayOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置：消息设置、修改密码、意见反馈、清除缓存、客服电话、官方微信、用户协议、关于、退出登录
 */
@EActivity(R.layout.activity_mine_setting)
public class MineSettingActivity extends BaseActivity {

	@ViewById
	TextView wechatText; // 官方微信公众号

	@AfterViews
	final void initSettingViews() {
		getActionBar().setTitle("设置");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The account name shown here is also the text copied by the WeChat row.
		wechatText.setText(getString(R.string.setting_wechat_account));
	}

	@Click({ R.id.ll_setting_msg, R.id.ll_setting_pwd, R.id.ll_setting_feedback,
			R.id.ll_setting_cache, R.id.ll_setting_service, R.id.ll_setting_wechat,
			R.id.ll_setting_agreement, R.id.ll_setting_about, R.id.btn_logout })
	final void onViewClick(View view) {
		final CommonDialog dialog;
		switch (view.getId()) {
		case R.id.ll_setting_msg:
			openActivity(MsgSettingActivity_.class, false);
			break;
		case R.id.ll_setting_pwd:
			openActivity(UpdatePwdActivity.class, false);
			break;
		case R.id.ll_setting_feedback:
			openActivity(FeedBackActivity.class, false);
			break;
		case R.id.ll_setting_cache:
			dialog = new CommonDialog(this, "确定清除图片缓存？");
			// The callback is set before the dialog is shown.
			dialog.setCallback(new ChoiceCallback() {
				@Override
				public void onChoice(int choice) {
					// Only choice 1 clears caches; any other choice does nothing.
					if (choice == 1) {
						// Clears both the memory and the disk image caches, so images are fetched
						// again next time they are shown.
						DisplayOptions.imageLoader.clearMemoryCache();
						DisplayOptions.imageLoader.clearDiskCache();
						showToast("缓存已清除");
					}
				}
			});
			dialog.showConfirm();
			break;
		case R.id.ll_setting_service:
			// 确认后拨打客服电话
			dialog = new CommonDialog(this, "是否拨打客服电话？");
			dialog.showConfirm();
			// The yes listener is set after showConfirm and replaces any click listener already on
			// that button; the helper gets the dialog so it can close it.
			dialog.getYesButton().setOnClickListener(new ServiceCallListener(this, dialog));
			break;
		case R.id.ll_setting_wechat:
			dialog = new CommonDialog(this, "复制公众号名称到剪贴板？");
			dialog.showConfirm();
			// The text is read when this row is tapped, so it copies what the view shows at that
			// moment.
			dialog.getYesButton().setOnClickListener(
					new ClipboardCopyListener(this, wechatText.getText().toString(), dialog));
			break;
		case R.id.ll_setting_agreement:
			openActivity(AgreeMentActivity.class, false);
			break;
		case R.id.ll_setting_about:
			openActivity(AboutUsActivity.class, false);
			break;
		case R.id.btn_logout:
			dialog = new CommonDialog(this, "确定退出登录？");
			dialog.showConfirm();
			// Logout follows the same pattern: the helper owns the yes action and is given the
			// dialog.
			dialog.getYesButton().setOnClickListener(new LogoutClickListener(dialog));
			break;
		default:
			break;
		}
	}
}
