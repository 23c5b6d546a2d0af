/*
 * Binds item_fitness_project rows for one of two lists picked by listType: 3 holds UserProject
 * entries shown with their supervisor, and 4 holds SuperviseList entries shown with their user.
 * statusType 1 marks rows as finished and hides the time area, while 2 shows the days left of a
 * 7-day plan. The adapter is also the click listener for listType 4 avatars and warn buttons, and
 * opens a screen for the user id kept in the clicked view's tag.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.message.ui.MessageDetailActivity_;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Observe;
import com.melmetec.lemeng.model.SuperviseList;
import com.melmetec.lemeng.model.Superviser;
import com.melmetec.lemeng.model.UserProject;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class ProjectListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	/**
	 * Only 3 or 4 fill a list; the constructor, getCount and getView all branch on this value.
	 */
	private int listType;
	/**
	 * Only 1 and 2 have a branch in getView; any other value sets no status text for the row.
	 */
	private int statusType;
	private long serverTime;
	private List<UserProject> projects;
	private List<SuperviseList> superviseList;

	public ProjectListAdapter(Context context, int listType, int statusType,
			List<? extends Object> projectList) {
		super();
		// The reference time is taken once, as device milliseconds minus the clock offset
		// AppContext.updateTime, as in CommonUtils. Every row counts days from this same
		// instant.
		this.serverTime = System.currentTimeMillis()
				- Long.valueOf(AppContext.updateTime);
		this.context = context;
		this.listType = listType;
		this.statusType = statusType;
		// The list is cast unchecked to the element type of that listType. Any other listType
		// leaves both lists null, and getCount then returns 0.
		if (listType == 3)
			this.projects = (List<UserProject>) projectList;
		else if (listType == 4) {
			this.superviseList = (List<SuperviseList>) projectList;
		}
	}

	@Override
	public final int getCount() {
		if (this.listType == 3) {
			return this.projects.size();
		}
		if (this.listType == 4) {
			return this.superviseList.size();
		}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder holder = null;
		// Only a new view is inflated and searched for its children; a recycled view reuses the
		// holder in its tag.
		if (convertView == null) {
			holder = new ProjectViewHolder();
			convertView = View.inflate(this.context,
					R.layout.item_fitness_project, null);
			holder.avatarView = ((ImageView) convertView
					.findViewById(R.id.img_item_avatar));
			holder.planNameView = ((TextView) convertView
					.findViewById(R.id.tv_plan_name));
			holder.leftTimeView = ((TextView) convertView
					.findViewById(R.id.tv_left_time));
			holder.superviseNameView = ((EmojiconTextView) convertView
					.findViewById(R.id.tv_supervise_name));
			holder.startTimeView = ((TextView) convertView
					.findViewById(R.id.tv_start_time));
			holder.sportTimeLayout = ((LinearLayout) convertView
					.findViewById(R.id.ll_sport_time));
			holder.warnButton = ((Button) convertView
					.findViewById(R.id.btn_go_warn));
			convertView.setTag(holder);
		} else {
			holder = (ProjectViewHolder) convertView.getTag();
		}
		UserProject project;
		long days;
		Observe user;
		switch (this.listType) {
		case 3:
			System.out.println("mProjectList.size() "
					+ this.projects.size());
			project = this.projects.get(position);
			Superviser superviser = project.getSuperviser();

			holder.warnButton.setVisibility(View.GONE);
			// With no supervisor, the row shows the default avatar and a fixed placeholder name.
			if (superviser == null) {
				holder.avatarView
						.setImageResource(R.drawable.avatar_default);
				holder.superviseNameView.setText("青柚小助手");
			} else {
				String avator = com.lidroid.xutils.util.DataUtils.avatarUrl(superviser
						.getAvatar());
				// An empty URL from avatarUrl means there is no avatar, so the default drawable is
				// set, replacing any image left on a recycled row.
				if (avator.equals("")) {
					holder.avatarView
							.setImageResource(R.drawable.avatar_default);
				} else {
					ThumbnailLoader.displayImage(avator,
							holder.avatarView);
				}
				holder.superviseNameView
						.setText(superviser.getNickname());
			}
			
			// The plan name is looked up in AppContext.localProject by project id.
			holder.planNameView
					.setText(AppContext.localProject
							.getProjectNameById(project
									.getProject_id()));
			// Reset on every bind, because statusType 1 hides this layout and the row view may be
			// recycled.
			holder.sportTimeLayout
					.setVisibility(View.VISIBLE);
			switch (this.statusType) {
			case 1:
				holder.leftTimeView
						.setText("计划已完成");
				holder.sportTimeLayout
						.setVisibility(View.GONE);
				break;
			case 2:
				// days left of the 7-day plan, counted from its creation time (seconds)
				days = (int) (7.0 - Math
						.ceil((this.serverTime
								- Long.valueOf(
										project.getCreate_time()).longValue()
								* 1000L) / 86400000L));
				holder.leftTimeView
						.setText("剩余" + days + "天");
				holder.startTimeView
						.setText(project
								.getCustom());
				break;
			default:
				break;
			}
			break;
		case 4:
			SuperviseList list =  this.superviseList.get(position);
			user = list.getUser();
			holder.planNameView
					.setText(AppContext.localProject
							.getProjectNameById(list.getProject()
									.getProject_id()));
			holder.sportTimeLayout
					.setVisibility(View.VISIBLE);
			// Clearing the listener and tag stops a recycled avatar from opening the profile of a
			// row shown earlier.
			if (user == null) {
				holder.avatarView
						.setOnClickListener(null);
				holder.avatarView.setTag(null);
				holder.avatarView
						.setImageResource(R.drawable.avatar_default);
				holder.superviseNameView.setText("青柚小助手");
			} else {
				holder.avatarView
						.setOnClickListener(this);
				holder.avatarView.setTag(user
						.getId());
				String avator = com.lidroid.xutils.util.DataUtils.avatarUrl(user
						.getAvatar());
				if (avator.equals("")) {
					holder.avatarView
							.setImageResource(R.drawable.avatar_default);
				} else {
					ThumbnailLoader.displayImage(avator,
							holder.avatarView);
				}
				holder.superviseNameView
						.setText(user.getNickname());
			}
			// Status 1 hides the warn button. Status 2 shows it when the row has a user, tagged
			// with the user id for onClick, and fills in the days left and the custom text.
			switch (this.statusType) {
			case 1:
				holder.leftTimeView
						.setText("计划已完成");
				holder.sportTimeLayout
						.setVisibility(View.GONE);
				holder.warnButton
						.setVisibility(View.GONE);
				break;
			case 2:
				holder.warnButton
						.setVisibility(user == null ? View.GONE : View.VISIBLE);
				holder.warnButton.setTag(user == null ? null : user
						.getId());
				holder.warnButton
						.setOnClickListener(this);
				// Uses the same whole-day countdown as listType 3, but counts from the
				// SuperviseList entry's own create_time.
				days = (int) (7.0 - Math
						.ceil((this.serverTime
								- Long.valueOf(
										list.getCreate_time()).longValue()
								* 1000L) / 86400000L));
				holder.leftTimeView
						.setText("剩余" + days + "天");
				holder.startTimeView
						.setText(list.getProject()
								.getCustom());
				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		System.out.println("@Override--onClick");
		// The tag is cast to String, so every view using this listener must carry a String id or
		// null.
		String id = (String) v.getTag();
		Intent mIntent = null;
		// The clicked view's id picks the target. The warn button opens MessageDetailActivity_
		// with extra "userId", the avatar opens ProfileActivity with extra "useId", and any other
		// id starts nothing.
		switch (v.getId()) {
		case R.id.btn_go_warn:
			mIntent = new Intent(this.context,
					MessageDetailActivity_.class);
			mIntent.putExtra("userId", id);
			break;
		case R.id.img_item_avatar:
			mIntent = new Intent(this.context,
					ProfileActivity.class);
			mIntent.putExtra("useId", id);
		default:
			break;
		}
		if (mIntent != null)
			this.context.startActivity(mIntent);
	}
}
