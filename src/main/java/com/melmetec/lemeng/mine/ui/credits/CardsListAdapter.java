/*
 * Renders the activity's cards list as rows, each with bank name, account tail, bank logo and a
 * delete button. Row views are inflated once and reused through a CardViewHolder kept in the view
 * tag. Each delete button carries its card id as tag and reports clicks to the activity itself.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Cards;

final class CardsListAdapter extends BaseAdapter {
	private AddCardsActivity cardsActivity;
	
	CardsListAdapter(AddCardsActivity context) {
		this.cardsActivity = context;
	}

	@Override
	public int getCount() {
		// The count comes straight from the activity's list, so notifyDataSetChanged after
		// changing that list is enough to refresh.
		return cardsActivity.cards.size();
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
		final CardViewHolder holder;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = cardsActivity.getLayoutInflater().inflate(R.layout.item_list_addcard, null);
			holder.cardText = (TextView) convertView.findViewById(R.id.tv_card);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.img_card_logo);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_card_delete);
			// Only newly inflated buttons are added, so editButtons gets one entry per created row
			// view, not per card.
			cardsActivity.editButtons.add(holder.deleteButton);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		Cards card = cardsActivity.cards.get(position);
		holder.cardText.setText(com.lidroid.xutils.db.sqlite.AppUtils.bankName(card.getBank_id()) + " 尾号 " + card.getAccount_no());
		// Bank logo by bank id; unknown ids get no image
		int logoRes = 0;
		// The bank id is a numeric string; a non-numeric value throws NumberFormatException here.
		switch (Integer.parseInt(card.getBank_id())) {
		case 1:
			logoRes = R.drawable.logo_gongshang;
			break;
		case 2:
			logoRes = R.drawable.logo_nongye;
			break;
		case 3:
			logoRes = R.drawable.logo_zhongguo;
			break;
		case 4:
			logoRes = R.drawable.logo_jianshe;
			break;
		case 5:
			logoRes = R.drawable.logo_youzheng;
			break;
		case 6:
			logoRes = R.drawable.logo_jiaotong;
			break;
		case 7:
			logoRes = R.drawable.logo_zhaoshang;
			break;
		case 8:
			logoRes = R.drawable.logo_pufa;
			break;
		case 9:
			logoRes = R.drawable.logo_xingye;
			break;
		case 10:
			logoRes = R.drawable.logo_huaxia;
			break;
		case 11:
			logoRes = R.drawable.logo_guangfa;
			break;
		case 12:
			logoRes = R.drawable.logo_minsheng;
			break;
		case 13:
			logoRes = R.drawable.logo_zhongxin;
			break;
		case 14:
			logoRes = R.drawable.logo_guangda;
			break;
		}
		// A zero from an unmatched id clears the image, so a recycled row does not keep its
		// previous logo.
		holder.logoImage.setImageResource(logoRes);
		
		// Retagged on every bind because a recycled button may have belonged to a different card.
		holder.deleteButton.setTag(card.getId());
		holder.deleteButton.setOnClickListener(cardsActivity);
		return convertView;
	}

}
