/*
 * Adapts a list of UserProject entries to rows showing an icon, a name and a description. It keeps
 * the list reference it is given, so notifyDataSetChanged redraws from that same list. Each row
 * looks up the project's icon path, name and member count in AppContext.localProject by project
 * id, and the item id is just the position.
 */
package com.melmetec.lemeng.lemeng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public final class UserProjectAdapter extends BaseAdapter {

	private Context context;
	private DisplayImageOptions imageOptions;
	private List<UserProject> userProjects;

	public UserProjectAdapter(Context context, List<UserProject> projects) {
		this.context = context;
		userProjects = projects;
		imageOptions = DisplayOptions.getOptions(R.drawable.avatar_default);
	}

	@Override
	public int getCount() {
		return userProjects.size();
	}

	@Override
	public Object getItem(int position) {
		return userProjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when no recycled view is offered and stores its ViewHolder in the
		// tag; recycled rows reuse the holder and skip the id lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_lv_plan_doing, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_plan_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_plan_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.plan_detail_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserProject userProject = userProjects.get(position);
		// The icon is requested on every bind, so a recycled row's old image gets replaced; the
		// URL is planBaseUrl followed by the project's icon path.
		DisplayOptions.imageLoader.displayImage(ApiUrls.planBaseUrl
				+ AppContext.localProject
						.getProjectIconUrlById(userProject.getProject_id()), holder.icon, imageOptions,
				DisplayOptions.loadingListener);
		holder.nameView.setText( AppContext.localProject
				.getProjectNameById(userProject.getProject_id()));
		// Fills the plan_add_title_text format with the project's member count.
		String planDescription = String.format(context.getResources().getString(
				R.string.plan_add_title_text), AppContext.localProject
				.getProjectMembersById(userProject.getProject_id()));
		holder.descriptionView.setText(planDescription);
		return convertView;
	}
}
