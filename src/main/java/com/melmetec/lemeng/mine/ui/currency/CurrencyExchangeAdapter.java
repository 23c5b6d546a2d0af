/*
 * Binds the exchange orders held by CurrencyExchangeFragment into list rows, reading the
 * fragment's orders field for both the count and each row. Each row shows the ordered product's
 * image and name, the order's price and how long ago the order was created. Views are recycled
 * through a CurrencyExchangeHolder kept in the row's tag.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.OrderList;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.melmetec.lemeng.util.CommonUtils;

final class CurrencyExchangeAdapter extends BaseAdapter{
	
	private CurrencyExchangeFragment fragment;
	CurrencyExchangeAdapter(CurrencyExchangeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return fragment.orders.size();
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
		 CurrencyExchangeHolder holder;
	        if (convertView == null) {
	        	holder = new CurrencyExchangeHolder();
	            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.currency_exchange_item, null);
	            holder.icon = (ImageView) convertView.findViewById(R.id.img_exchange_item);
	            holder.title = (TextView) convertView.findViewById(R.id.tv_exchange_title);
	            holder.price = (TextView) convertView.findViewById(R.id.tv_exchange_price);
	            holder.time = (TextView) convertView.findViewById(R.id.tv_exchange_time);
	            convertView.setTag(holder);
	        } else {
	        	holder = (CurrencyExchangeHolder) convertView.getTag();
	            
	        }
	        
	         // The product comes nested inside the order. The title and picture are read from the
	         // product, while the price and creation time are read from the order itself.
	         OrderList order = fragment.orders.get(position);
	         String price = order.getPrice();
	         String createTime = order.getCreate_time();
	         
	         Product product = order.getProduct();
	         String title = product.getName();
	         String imgUrl = product.getPic1();
	         
	         // The picture path from the server is relative, so it is appended to the image base
	         // URL. The shared image loader then fills the icon using the default display options.
	         DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + imgUrl, holder.icon, DisplayOptions.getDefaultOptions(), DisplayOptions.loadingListener);
	         holder.title.setText(title);
	         holder.price.setText(price);
	         // The raw create_time string is turned into relative "time ago" text by CommonUtils.
	         holder.time.setText(CommonUtils.getTimeAgoFromString(createTime));
	 
	        return convertView;
	}

}
