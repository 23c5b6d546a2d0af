/*
 * Binds the credit records held by CurrencyDetailFragment into list rows. getCount and getView
 * both read the fragment's records field directly, so any change to that list must be followed by
 * notifyDataSetChanged on this adapter. Each row shows the record's date, a label picked from its
 * numeric type and its signed credit amount. Row views are recycled through a CurrencyDetailHolder
 * stored as the view's tag.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CurrencyDetailAdapter extends BaseAdapter{

	private CurrencyDetailFragment fragment;
	CurrencyDetailAdapter(CurrencyDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.records.size();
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
		 CurrencyDetailHolder holder;
	        // The row layout is inflated only when there is no recycled view. A recycled view
	        // already carries its holder in its tag, which avoids repeated findViewById lookups.
	        if (convertView == null) {
	        	holder = new CurrencyDetailHolder();
	            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.currency_detail_item, null);
	            holder.dateView = (TextView) convertView.findViewById(R.id.tv_detail_date);
	            holder.typeView = (TextView) convertView.findViewById(R.id.tv_detail_option);
	            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_detail_money);
	            convertView.setTag(holder);
	        } else {
	        	holder = (CurrencyDetailHolder) convertView.getTag();
	        }
	        Record record = fragment.records.get(position);
	        // create_time is in seconds, and Date expects milliseconds, so it is multiplied by
	        // 1000. For example, "1500000000" becomes 1500000000000 ms and is then formatted as
	        // yyyy-MM-dd in the device's default time zone. Long.parseLong throws
	        // NumberFormatException on text that is not a number.
	        holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(record.getCreate_time()) * 1000))
	        );
	        // Any type code outside 1 to 24 matches no case and leaves the label empty. A type
	        // that is not an integer makes Integer.parseInt throw NumberFormatException.
	        String typeStr = "";
	        switch (Integer.parseInt(record.getType())){
	        case 1:
	        	typeStr="修改头像";
	        	break;
	        case 2:
	        	typeStr="修改昵称";
	        	break;
	        case 3:
	        	typeStr="修改城市";
	        	break;
	        case 4:
	        	typeStr="修改星座";
	        	break;
	        case 5:
	        	typeStr="每日签到";
	        	break;
	        case 6:
	        	typeStr="邀请好友";
	        	break;
	        case 7:
	        	typeStr="分享";
	        	break;
	        case 8:
	        	typeStr="发帖";
	        	break;
	        case 9:
	        	typeStr="回帖";
	        	break;
	        case 10:
	        	typeStr="加精";
	        	break;
	        case 11:
	        	typeStr="推送";
	        	break;
	        case 12:
	        	typeStr="绑定";
	        	break;
	        case 13:
	        	typeStr="被邀请";
	        	break;
	        case 14:
	        	typeStr="积分消费";
	        	break;
	        case 15:
	        	typeStr="监督完成增加积分";
	        	break;
	        case 16:
	        	typeStr="收花";
	        	break;
	        case 17:
	        	typeStr="收皇冠";
	        	break;
	        case 18:
	        	typeStr="充值";
	        	break;
	        case 19:
	        	typeStr="送花消费";
	        	break;
	        case 20:
	        	typeStr="送皇冠消费";
	        	break;
	        case 21:
	        	typeStr="任务监督消费";
	        	break;
	        case 22:
	        	typeStr="提现";
	        	break;
	        case 23:
	        	typeStr="提现撤单";
	        	break;
	        case 24:
	        	typeStr="消耗卡路里";
	        	break;
	        }

	        holder.typeView.setText(typeStr);
	       
	        String money = record.getCredits();
	        // Non-negative amounts get an explicit plus sign, and negative ones already carry
	        // their minus. So "20" shows "+20", "0" shows "+0" and "-5" shows "-5".
	        if (Integer.valueOf(money) >= 0){
	        	holder.moneyView.setText("+" + money);
	        }else{
	        	holder.moneyView.setText(money);
	        }
	        return convertView;
	}

}
