/*
 * Adapts a list of Project objects to rows showing an icon, a name and a description. getView
 * inflates item_lv_plan_recomend once per recycled row and keeps its views in a ProjectViewHolder
 * tag. It then fills them from the project at that position, loading the icon through the shared
 * ImageLoader.
 */
package com.melmetec.lemeng.lemeng;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 项目列表的适配器
 * 
 */
public final class ProjectAdapter extends BaseAdapter {

	private List<Project> mProjectList;

	private Context mContext;

	private DisplayImageOptions mOptions;
	
	/**
	 * A format pattern read once from resources. getView fills it with each project's member
	 * count.
	 */
	private String addTitle;

	public ProjectAdapter(Context context, List<Project> list) {
		super();

		mContext = context;

		mProjectList = list;

		mOptions = DisplayOptions.getOptions(R.drawable.avatar_default);
		
		Resources r = context.getResources();
		addTitle = r.getString(R.string.plan_add_title_text);
	}

	/**
	 * The list must be non-null, because its size is printed at once. Rows change only after the
	 * caller calls notifyDataSetChanged.
	 */
	public void setProjects(List<Project> list) {
		this.mProjectList = list;
		System.out.println("this.mProjectList==" + mProjectList.size());
	}

	@Override
	public int getCount() {
		return mProjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return mProjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow a project when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder holder = null;

		// A new row is inflated only when none is recycled, and its views are cached in the tag. A
		// reused row reads them back, which skips repeated findViewById calls.
		if (null == convertView) {
			holder = new ProjectViewHolder();
			convertView = View.inflate(mContext, R.layout.item_lv_plan_recomend, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_plan_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_plan_name);
			holder.desc = (TextView) convertView.findViewById(R.id.plan_list_item_desc);
			convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (ProjectViewHolder) convertView.getTag();
		}

		Project proj = mProjectList.get(position);

		// getMembers is the single argument to addTitle, so the pattern must contain exactly one
		// placeholder that matches its type.
		String description = String.format(addTitle, proj.getMembers());
		holder.desc.setText(description);

		DisplayImageOptions options = mOptions;
		ImageLoader imageLoader = DisplayOptions.imageLoader;
		// The icon value is appended straight to planBaseUrl with no separator added. The
		// default-avatar options built in the constructor apply to every row.
		imageLoader.displayImage(ApiUrls.planBaseUrl + proj.getIcon(), holder.icon, options, DisplayOptions.loadingListener);
		// 显示项目名称
		holder.name.setText(proj.getName());

		return convertView;
	}

}
