/*
 * Handles a tap on one banner page. It looks up the slide at its fixed position in the adapter's
 * list. When that slide has a non-empty thread id, it opens ProductInfoActivity_ with the id
 * passed as productId.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.view.View;

import com.melmetec.lemeng.model.Slider;

final class SliderClickListener implements android.view.View.OnClickListener
{
    private SliderPagerAdapter adapter;
    private final int position;

    SliderClickListener(SliderPagerAdapter sliderpageradapter, int i)
    {
        this.adapter = sliderpageradapter;
        this.position = i;
    }


    @Override
    public final void onClick(View view)
    {
        Slider slider = this.adapter.slides.get(this.position);
        // Null slides and slides without a thread id do nothing when tapped.
        if(slider != null && slider.getThread_id() != null && !"".equals(slider.getThread_id()))
        {
            Intent intent = new Intent(this.adapter.context, ProductInfoActivity_.class);
            intent.putExtra("productId", slider.getThread_id());
            this.adapter.context.startActivity(intent);
        }
    }
}
