/*
 * Handles a successful Volley response by reading its integer status. Status 0 passes the whole
 * object to the callback's onResponse; any other status is offered to handleCode. Only when
 * handleCode returns false is a fixed Chinese message for known codes shown on the top activity,
 * and code 1101 also logs the user out through FeedRenderer. For request type 1 the progress
 * dialog is dismissed on every path, including a null callback.
 */
package com.melmetec.lemeng.net;

import android.util.Log;

import com.android.volley.Response;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.DialogUtil;
import com.lidroid.xutils.util.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseListener implements Response.Listener {
	private final ResponseListener callback;
	private final int requestType;

	JsonResponseListener(ResponseListener callback, int requestType) {
		super();
		this.callback = callback;
		this.requestType = requestType;
	}

	@Override
	public final void onResponse(Object response) {
		// The response must be a JSONObject; any other type throws ClassCastException here.
		JSONObject rspObj = (JSONObject) response;
		Log.i("LemengNet", rspObj.toString());
		// Stays -1 when status is missing or not numeric; the org.json getInt also accepts numeric
		// strings such as "0".
		int status = -1;
		if (rspObj.has("status")) {
			try {
				status = rspObj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Even with no callback the dialog has to close; the response itself is then discarded.
		if (callback == null && requestType == 1)
			DialogUtil.dismissProgessDirectly();
		if (callback == null)
			return;
		// Only status 0 counts as success; any other value, including the -1 default, takes the
		// error path.
		if (status == 0) {
			if (requestType == 1)
				DialogUtil.dismissProgessDirectly();
			callback.onResponse(rspObj);
		} else {
			if (requestType == 1)
				DialogUtil.dismissProgessDirectly();
			// A true result from handleCode means the caller dealt with the code and suppresses
			// the default toast.
			boolean flag = callback.handleCode(status);
			if (!flag) {
				ActivityStack.getInstance();
				// The top activity must be a BaseActivity or this cast throws; a null top activity
				// skips the toast.
				BaseActivity activity = (BaseActivity) ActivityStack.getTopActivity();
				if (activity != null) {
					// Codes not listed, -1 included, fall to default and produce no message. For
					// example, a body without status gives -1, handleCode(-1) returns false, and
					// no toast is shown, so the failure stays silent.
					switch (status) {
					// 1003 to 1019 cover missing parameters, account, password, authorisation,
					// session and verification-code errors.
					case 1003:
						DataUtils.toast(activity, "缺少参数");
						break;
					case 1004:
						DataUtils.toast(activity, "账号不存在");
						break;
					case 1005:
						DataUtils.toast(activity, "密码错误");
						break;
					case 1006:
						DataUtils.toast(activity, "账号被禁用");
						break;
					case 1007:
						DataUtils.toast(activity, "token授权过期");
						break;
					case 1008:
						DataUtils.toast(activity, "授权用户信息不匹配");
						break;
					case 1009:
						DataUtils.toast(activity, "授权appkey不匹配");
						break;
					case 1010:
						DataUtils.toast(activity, "授权过期");
						break;
					case 1011:
						DataUtils.toast(activity, "缺少注册信息");
						break;
					case 1012:
						DataUtils.toast(activity, "账号格式错误");
						break;
					case 1013:
						DataUtils.toast(activity, "账号已存在");
						break;
					case 1014:
						DataUtils.toast(activity, "昵称已存在");
						break;
					case 1015:
						DataUtils.toast(activity, "验证码错误");
						break;
					case 1016:
						DataUtils.toast(activity, "session过期");
						break;
					case 1017:
						DataUtils.toast(activity, "重新获取验证码时间需要30秒");
						break;
					case 1018:
						DataUtils.toast(activity, "验证码已失效");
						break;
					case 1019:
						DataUtils.toast(activity, "平台账号已被绑定");
						break;
					// This is the only case with an effect beyond a toast: the user is also logged
					// out.
					case 1101: // 未登录
						DataUtils.toast(activity, "尚未登录");
						FeedRenderer.logout();
						break;
					// 1102 to 1107 cover favourites, emoji in profile data, sign-in and invite
					// codes.
					case 1102:
						DataUtils.toast(activity, "已经收藏");
						break;
					case 1103:
						DataUtils.toast(activity, "尚未收藏");
						break;
					case 1104:
						DataUtils.toast(activity, "用户信息不能为表情");
						break;
					case 1105:
						DataUtils.toast(activity, "已经签到过了");
						break;
					case 1106:
						DataUtils.toast(activity, "邀请码不存在");
						break;
					case 1107:
						DataUtils.toast(activity, "已经填写过邀请码了");
						break;
					// 13xx codes cover missing topics, empty posts, missing reply floors and
					// missing permission.
					case 1301: // 主题不存在
						DataUtils.toast(activity, "主题不存在");
						break;
					case 1302: // 帖子内容不能为空
						DataUtils.toast(activity, "帖子内容不能为空");
						break;
					case 1303: // 回复的楼层不存在
						DataUtils.toast(activity, "回复的楼层不存在");
						break;
					case 1304: // 帖子标题不能为空
						DataUtils.toast(activity, "帖子标题不能为空");
						break;
					case 1305: // 设备类型不能为空
						DataUtils.toast(activity, "设备类型不能为空");
						break;
					case 1306: // 没有权限操作
						DataUtils.toast(activity, "没有权限操作");
						break;
					case 1401:
						DataUtils.toast(activity, "缺少size");
						break;
					// 15xx codes cover the target user and follow relations.
					case 1501:
						DataUtils.toast(activity, "目标用户不存在");
						break;
					case 1502:
						DataUtils.toast(activity, "已经关注过该用户");
						break;
					case 1503:
						DataUtils.toast(activity, "没有关注过该用户");
						break;
					case 1504:
						DataUtils.toast(activity, "计划还在进行中，不能取消关注");
						break;
					// 16xx codes cover plans, supervisors, balance and task timing.
					case 1601:
						DataUtils.toast(activity, "计划不存在");
						break;
					case 1602:
						DataUtils.toast(activity, "计划已存在");
						break;
					case 1603:
						DataUtils.toast(activity, "计划已完成");
						break;
					case 1604:
						DataUtils.toast(activity, "监督人不存在");
						break;
					case 1605:
						DataUtils.toast(activity, "监督人尚未开启监督");
						break;
					case 1606:
						DataUtils.toast(activity, "余额不足");
						break;
					case 1607:
						DataUtils.toast(activity, "尚未进行到该任务");
						break;
					case 1608:
						DataUtils.toast(activity, "尚未到任务完成时间");
						break;
					// 17xx codes cover message recipients, empty content and the blacklist.
					case 1701:
						DataUtils.toast(activity, "收件人不存在");
						break;
					case 1702:
						DataUtils.toast(activity, "内容不能为空");
						break;
					case 1703:
						DataUtils.toast(activity, "收件人不能是自己");
						break;
					case 1704:
						DataUtils.toast(activity, "不在黑名单中");
						break;
					case 1705:
						DataUtils.toast(activity, "已经在黑名单中");
						break;
					// 1803 is a gift message longer than 50 characters.
					case 1803:
						DataUtils.toast(activity, "礼物留言不能大于50个字");
						break;
					// 19xx codes cover bank-card fields, duplicates, ownership, the five-card
					// limit and the minimum exchange amount.
					case 1901:
						DataUtils.toast(activity, "银行不能为空");
						break;
					case 1902:
						DataUtils.toast(activity, "开户行地址不能为空");
						break;
					case 1903:
						DataUtils.toast(activity, "卡号不能为空");
						break;
					case 1904:
						DataUtils.toast(activity, "户名不能为空");
						break;
					case 1905:
						DataUtils.toast(activity, "卡号已经存在");
						break;
					case 1906:
						DataUtils.toast(activity, "卡号不存在");
						break;
					case 1907:
						DataUtils.toast(activity, "不是你的银行卡");
						break;
					case 1908:
						DataUtils.toast(activity, "超过存储个数（5）");
						break;
					case 1909:
						DataUtils.toast(activity, "兑换乐币小于100人民币");
						break;
					// 20xx codes cover supervision targets, supervision plans and their orders.
					case 2001:
						DataUtils.toast(activity, "监督对象不能为空");
						break;
					case 2002:
						DataUtils.toast(activity, "监督对象非有开放监督");
						break;
					case 2003:
						DataUtils.toast(activity, "不能监督自己");
						break;
					case 2004:
						DataUtils.toast(activity, "用户监督计划不存在");
						break;
					case 2005:
						DataUtils.toast(activity, "此用户监督计划并非你的");
						break;
					case 2006:
						DataUtils.toast(activity, "此用户监督计划已生成订单，不要重复提交");
						break;
					case 2101:
						DataUtils.toast(activity, "话题不存在噢");
						break;
					// 22xx codes cover goods, points, stock and delivery details; 22301 is matched
					// as written, as a missing case.
					case 2201:
						DataUtils.toast(activity, "商品不存在");
						break;
					case 2202:
						DataUtils.toast(activity, "乐积分不足");
						break;
					case 2203:
						DataUtils.toast(activity, "商品库存不足");
						break;
					case 2204:
						DataUtils.toast(activity, "收货信息不足");
						break;
					case 22301:
						DataUtils.toast(activity, "案例不存在");
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
