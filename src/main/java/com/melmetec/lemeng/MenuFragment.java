/*
 * Shows the signed-in user's avatar, nickname, gender and supervise status, and sends taps on the
 * personal menu rows to other screens. initData caches the host MainActivity and the user's
 * values. onResume redraws from AppContext.user: unconditionally on the first resume after
 * initData, later only when a cached value is non-null and differs. The supervise row is opened
 * for a result, and onActivityResult redraws the status from it.
 */
package com.melmetec.lemeng;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.mine.ui.FitnessActivity_;
import com.melmetec.lemeng.mine.ui.MineBlackActivity;
import com.melmetec.lemeng.mine.ui.MineCreditsActivitybak_;
import com.melmetec.lemeng.mine.ui.MineFansActivity;
import com.melmetec.lemeng.mine.ui.MineFollowActivity;
import com.melmetec.lemeng.mine.ui.MineProfileActivity_;
import com.melmetec.lemeng.mine.ui.MineSettingActivity_;
import com.melmetec.lemeng.mine.ui.MineSuperviseActivity;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.lidroid.xutils.util.DataUtils;
import com.zentenix.emojicon.view.EmojiconTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 菜单：显示当前用户信息及个人功能入口
 */
@EFragment(R.layout.layout_menu)
public class MenuFragment extends BaseFragment {
	/**
	 * Bound by MenuFragmentImpl from iv_menu_avatar; the view ids differ from these field names.
	 */
	@ViewById
	ImageView avatarView;

	@ViewById
	EmojiconTextView nicknameView;

	@ViewById
	ImageView genderIcon;
	
	@ViewById
	TextView superviseText;

	/**
	 * Set in initData by casting getActivity(), so the host must be a MainActivity; onMenuClick
	 * calls through it.
	 */
	private MainActivity mainActivity;
	/**
	 * True from initData until the next onResume, which uses it to force one full redraw.
	 */
	private boolean initialized;

	private String avatarUrl;
	private String nickname;
	private String gender;

	/**
	 * Parsed with Integer.valueOf, so the flag must be a decimal integer string; null or other
	 * text throws NumberFormatException. 0 shows the mine_dont_credits resource, 1 a fixed text,
	 * and any other number, such as "2" or "-1", the default text.
	 */
	private void showSuperviseStatus(String is_supervise) {
		switch (Integer.valueOf(is_supervise)) {
		case 0:
			superviseText.setText(getString(R.string.mine_dont_credits));
			break;
		case 1:
			superviseText.setText("已开启");
			break;

		default:
			superviseText.setText("未设置");
			break;
		}
	}

	@AfterViews
	final void initData() {
		mainActivity = (MainActivity) getActivity();
		User user = AppContext.user;
		if (user != null) {
			showSuperviseStatus(user.getIs_supervise());
			avatarUrl = user.getAvatar();
			nickname = user.getNickname();
			gender = user.getGender();

		}
		initialized = true;
	}

	@Click({ R.id.ll_head, R.id.ll_mine_userinfo, R.id.ll_mine_fans,
			R.id.ll_mine_follow, R.id.ll_mine_black, R.id.ll_mine_supervise,
			R.id.ll_mine_credits, R.id.ll_mine_fitness_plan, R.id.ll_mine_setting, R.id.ll_mine_supervise_plan})
	public final void onMenuClick(View v) {
		// Branches on the clicked view's id; an id with no case starts nothing. The two plan rows
		// both open FitnessActivity_ and differ only in the type extra, 3 for the fitness plan and
		// 4 for the supervise plan.
		switch (v.getId()) {
		case R.id.ll_mine_fitness_plan:
			mainActivity.openActivity(FitnessActivity_.class, false,
					new Object[][] { new Object[] { "type", 3 } });
			break;
		case R.id.ll_mine_supervise_plan:
			mainActivity.openActivity(FitnessActivity_.class, false,
					new Object[][] { new Object[] { "type", 4 } });
			break;
		case R.id.ll_mine_userinfo:
			startActivity(new Intent(getActivity(), MineProfileActivity_.class));
			break;
		case R.id.ll_mine_fans:
			startActivity(new Intent(getActivity(), MineFansActivity.class));
			break;
		case R.id.ll_mine_follow:
			startActivity(new Intent(getActivity(), MineFollowActivity.class));
			break;
		case R.id.ll_mine_black:
			startActivity(new Intent(getActivity(), MineBlackActivity.class));
			break;
		case R.id.ll_mine_credits:
			startActivity(new Intent(getActivity(), MineCreditsActivitybak_.class));
			break;
		case R.id.ll_mine_setting:
			startActivity(new Intent(getActivity(), MineSettingActivity_.class));
			break;
		case R.id.ll_head:
			Intent intent = new Intent(getActivity(), ProfileActivity.class);
			intent.putExtra("useId", AppContext.user.getId());
			startActivity(intent);
			break;
		case R.id.ll_mine_supervise:
			// Request code 0 is the case onActivityResult matches to read back the new supervise
			// status.
			startActivityForResult(new Intent(getActivity(), MineSuperviseActivity.class), 0);
			break;
		default:
			break;
		}

		// Runs for every handled click.
		mainActivity.commitPendingTransaction();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any result carrying an Intent is handled, and a null Intent
		// is ignored.
		if (data != null) {
			switch (requestCode) {
			case 0:
				String superviseNum = data.getStringExtra("superviseNum");
				showSuperviseStatus(superviseNum);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		User mUser = AppContext.user;
		if (mUser != null) {
			if ((avatarUrl != null && !avatarUrl.equals(mUser.getAvatar()))
					|| initialized) {
				String imgUrl = DataUtils.avatarUrl(mUser.getAvatar());
				// An empty string from DataUtils.avatarUrl starts no load and leaves the current
				// image.
				if (!imgUrl.equals("")) {
					DisplayOptions.imageLoader.displayImage(imgUrl, avatarView,
							DisplayOptions.getDefaultOptions(),
							DisplayOptions.loadingListener);
				}
			}
			// Example: cached "A" and user now "B" gives true, so the text is redrawn and "B"
			// cached. A null cache redraws only on the initialized pass.
			if ((nickname != null && !nickname.equals(mUser.getNickname()))
					|| initialized) {
				nickname = mUser.getNickname();
				nicknameView.setText(nickname);
			}
			if ((gender != null && !gender.equals(mUser.getGender()))
					|| initialized) {
				gender = mUser.getGender();
				// Only "0" and "1" change the icon; any other gender leaves the previous image.
				if ("0".equals(gender)) {
					genderIcon.setImageResource(R.drawable.gender_female);
				} else if ("1".equals(gender)) {
					genderIcon.setImageResource(R.drawable.gender_male);
				}
			}
		}
		// Cleared even when there is no user, so the forced redraw happens at most once per
		// initData.
		if (initialized) {
			initialized = false;
		}
	}
}
