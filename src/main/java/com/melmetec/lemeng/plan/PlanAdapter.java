/*
 * Single-row adapter for PlanDetailFragment's header: shows the plan name, its custom time and,
 * unless planType is "1", the supervisor's avatar and name with a default fallback. Outside
 * showAll mode, tapping the edit area opens a bottom popup and records the row's time view on the
 * fragment, where PlanEditTimeCallback later writes the newly chosen time.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.widget.PopupBottom;

import java.text.NumberFormat;

final class PlanAdapter extends BaseAdapter implements View.OnClickListener {

	private PlanDetailFragment planFragment;
	
	PlanAdapter(PlanDetailFragment f) {
		this.planFragment = f;
	}

	@Override
	public final int getCount() {
		// Always exactly one row; getItem returns null for it.
		return 1;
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
	public final View getView(int position, View view, ViewGroup parent) {
		PlanViewHolder holder;
		if (view == null) {
			view = View.inflate(planFragment.getActivity(), R.layout.item_list_app,
					null);
			holder = new PlanViewHolder(view);
		}
		// The PlanViewHolder constructor stores itself as the view's tag, so this lookup works for
		// fresh and recycled views alike.
		holder = (PlanViewHolder) view.getTag();

		if ("1".equals(planFragment.planType)) {
			holder.avatarView.setVisibility(View.INVISIBLE);
			holder.superviserNameView.setVisibility(View.INVISIBLE);
		} else {
			if (planFragment.superviser != null) {
				String str = planFragment.superviser.getAvatar();
				if (str.length() > 0) {
					String url = !str.contains("http://") && !str.contains("https://")
							? ApiUrls.avatarBaseUrl + str : str;
					holder.avatarView
							.setOnClickListener(new PlanAvatarClickListener(planFragment));
					ThumbnailLoader.displayImage(url, holder.avatarView);
					holder.superviserNameView.setText(planFragment.superviser.getNickname());
				} else {
					// An empty avatar path and a missing supervisor both fall back to the default
					// image and a fixed name.
					holder.avatarView.setImageResource(R.drawable.avatar_default);
					holder.superviserNameView.setText("乐檬小秘书");
				}
			} else {
				holder.avatarView.setImageResource(R.drawable.avatar_default);
				holder.superviserNameView.setText("乐檬小秘书");
			}
		}

		holder.nameView.setText(AppContext.localProject.getProjectNameById(
				planFragment.userProject.getProject_id()));
		holder.timeView.setText(planFragment.userProject.getCustom());
		if (planFragment.showAll) {
			// In showAll mode the edit area is hidden and gets no click listener.
			holder.editLayout.setVisibility(View.GONE);
		} else {
			// The time view rides along as the tag so onClick can hand it to the fragment.
			holder.editLayout.setTag(holder.timeView);
			holder.editLayout.setOnClickListener(this);
		}
		NumberFormat num = NumberFormat.getInstance();
		num.setMaximumFractionDigits(0);

		return view;
	}

	@Override
	public final void onClick(View v) {
		// Saved on the fragment so PlanEditTimeCallback can later set the new time on this view.
		planFragment.titleView = (TextView) v.getTag();
		planFragment.bottomPopup = new PopupBottom(planFragment.getActivity(), 4, null);
		planFragment.bottomPopup.showSportPopup(
				v, planFragment.detailFragment);
	}

}
