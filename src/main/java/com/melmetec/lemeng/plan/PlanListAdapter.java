/*
 * Shows the activity's projects as rows with an icon, a name and a line giving the member count.
 * The icon URL is the image base URL followed by the project's icon path. The member line comes
 * from formatting a string resource with the project's member count. activity.projects is read on
 * every call, and the add button is hidden in every row.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;

final class PlanListAdapter extends BaseAdapter {

	private PlanListActivity listActivity;
	private String memberText;
	private String addTitle;
	public PlanListAdapter(PlanListActivity activity) {
		this.listActivity = activity;
		// The format template is loaded once here. Each bind passes it the member count as its
		// only argument.
		addTitle =  activity.getResources().getString(R.string.plan_add_title_text);
	}

	@Override
	public int getCount() {
		return listActivity.projects.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanListViewHolder itemHolder;
		if (convertView == null) {
			itemHolder = new PlanListViewHolder();
			convertView = listActivity.getLayoutInflater().inflate(
					R.layout.fragment_plan_list_item, null);
			itemHolder.icon = (ImageView) convertView
					.findViewById(R.id.plan_list_item_img);
			itemHolder.nameView = (TextView) convertView
					.findViewById(R.id.plan_list_item_name);
			itemHolder.descView = (TextView) convertView
					.findViewById(R.id.plan_list_item_desc);
			itemHolder.addButton = (ImageView) convertView
					.findViewById(R.id.plan_list_item_add);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (PlanListViewHolder) convertView.getTag();
		}

		// The add button is hidden on every bind, so even recycled rows never show it.
		itemHolder.addButton.setVisibility(View.GONE);
		String iconUrl = ApiUrls.imageBaseUrl;
		// The icon path is joined to the base URL as plain text, with no separator added.
		ThumbnailLoader.displayImage(
				iconUrl + listActivity.projects.get(position).getIcon(),
				itemHolder.icon);
		itemHolder.nameView.setText(listActivity.projects.get(position).getName());
		// memberText is a field, but its value is used only within this one bind.
		memberText = String.format(addTitle, listActivity.projects.get(position).getMembers());
		itemHolder.descView.setText(memberText);
		return convertView;
	} 
}
