/*
 * Recomputes the needed-credits total whenever the quantity field changes. After each edit it
 * multiplies the activity's unit price by the typed number and writes the result into
 * tvNeedCurrency.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher
{
    private UserAddressActivity activity;

    AmountTextWatcher(UserAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Empty text and a lone minus sign are skipped so they never reach Integer.valueOf. For
        // example, price 50 with text "3" shows 150, and "-2" shows 0.
        if(s.length()>0&&!"-".equals(s.toString())){
        	if(Integer.valueOf(s.toString())<0){
        		activity.tvNeedCurrency.setText("0");
        	}else{
        		activity.tvNeedCurrency.setText(new StringBuilder(String.valueOf(activity.price*Integer.valueOf(s.toString()))).toString());
        	}
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    	
    }
}
