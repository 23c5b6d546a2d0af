/*
 * When the reply's status is 0, cancels the plan's alarm, deletes its local record, reloads the
 * fragment's detail and toasts that the plan ended; any other status does nothing.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.lidroid.xutils.db.sqlite.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PlanEndCallback implements ResponseListener {

	private PlanDetailFragment planFragment;
	
	private int status;
	
	PlanEndCallback(PlanDetailFragment f) {
		this.planFragment = f;
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject d) {
		try {
			status = d.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When the status field is missing, status keeps its previous value, 0 on first use, so
		// such a reply also takes this branch.
		if (status == 0) {
			// 结束计划成功之后本地删除
			AppUtils.cancelPlanAlarm((Context) planFragment.getActivity(), AppContext.localProject
					.getProjectById(planFragment.userProject.getProject_id()).getId());
			MessageDatabase.getInstance().deleteLocalProject(
					AppContext.localProject.getProjectById(
							planFragment.userProject.getProject_id()).getId());
			// reloadDetail runs only after the local record has been deleted.
			planFragment.reloadDetail();
			// The success toast comes last, after the reload has been triggered.
			AppUtils.toast("结束计划成功");
		}
	}
}
