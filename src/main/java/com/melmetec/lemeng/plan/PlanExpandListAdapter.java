/*
 * Shows the activity's project catalogue as an expandable list. Each entry of activity.categories
 * is one group. A group's children are the projects stored in activity.categoryMaps under that
 * category's id, parsed as an integer. Group rows show an icon chosen by gender, the category
 * name, and an arrow that reflects whether the group is expanded. Child rows show the project
 * name. getGroup and getChild return null, so every lookup goes through the activity's fields by
 * position. Rows are recycled through view holders stored in each view's tag.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Project;

import java.util.List;

final class PlanExpandListAdapter extends BaseExpandableListAdapter {

	private PlanExpandListActivity activity;

	PlanExpandListAdapter(PlanExpandListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PlanChildViewHolder viewChildHolder;
		if (convertView == null) {
			viewChildHolder = new PlanChildViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.plan_expand_child_item,
					null);
			viewChildHolder.childText = (TextView) convertView.findViewById(R.id.tv_child);
			convertView.setTag(viewChildHolder);
		} else {
			viewChildHolder = (PlanChildViewHolder) convertView.getTag();
		}
		// The category id string is parsed into the map key, so an id of "12" reads the list
		// stored under 12. An id that is not a number throws NumberFormatException.
		@SuppressWarnings("unchecked")
		List<Project> list = activity.categoryMaps.get(Integer
				.parseInt(activity.categories.get(groupPosition).getId()));
		viewChildHolder.childText.setText(list.get(childPosition).getName());
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the same map entry as getChildView, so the child count always equals the number of
		// projects it can show.
		return activity.categoryMaps.get(Integer
				.parseInt(activity.categories.get(groupPosition).getId()))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return activity.categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		PlanParentViewHolder viewHolderParent;
		if (convertView == null) {
			viewHolderParent = new PlanParentViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.plan_expland_parent_item, null);
			viewHolderParent.icon = (ImageView) convertView
					.findViewById(R.id.img_parent);
			viewHolderParent.titleText = (TextView) convertView.findViewById(R.id.tv_parent_title);
			viewHolderParent.expandIcon = (ImageView) convertView.findViewById(R.id.img_isExpend);
			convertView.setTag(viewHolderParent);
		} else {
			viewHolderParent = (PlanParentViewHolder) convertView.getTag();
		}
		// Icons are indexed by group position, wrapping around when there are more categories
		// than icons. Gender "0" selects the female set; any other value, null included,
		// selects the male set.
		if ("0".equals(activity.gender)) {
			// With 4 icons, for example, group 5 uses icon 5 % 4 = 1, so any number of categories
			// gets an icon.
			viewHolderParent.icon.setImageResource(
					activity.femaleIcons[groupPosition % activity.femaleIcons.length]);
		} else {
			viewHolderParent.icon.setImageResource(
					activity.maleIcons[groupPosition % activity.maleIcons.length]);
		}
		viewHolderParent.titleText.setText(activity.categories.get(groupPosition).getName());

		// The arrow is set again on every bind because group rows are recycled across expanded and
		// collapsed states.
		if (isExpanded) {
			viewHolderParent.expandIcon.setImageResource(R.drawable.ic_action_next_down);
		} else {
			viewHolderParent.expandIcon
					.setImageResource(R.drawable.ic_action_next_item);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Every id is reported as 0, so returning false tells the list not to rely on ids to track
		// rows.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected, so taps on a project reach the list's child
		// click handling.
		return true;
	}
}
