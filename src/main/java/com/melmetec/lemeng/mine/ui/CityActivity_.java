/*
 * Binds CityActivity's views by id, connects the location click and the search text watcher, and
 * then runs initCityViews. During super.onCreate, onCreate makes this instance's notifier current
 * and registers the activity with it. As a result, the setContentView call that follows reaches
 * onViewChanged, where fields are assigned before any listener or setup uses them. onKeyDown adds
 * back-key handling for very old platform versions.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.SideBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityActivity_
    extends CityActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only registrations made
        // during that call go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers notifyViewChanged, which calls onViewChanged below.
        setContentView(R.layout.activity_city_list);
    }

    /**
     * Every setContentView variant notifies only after the content is in place, so the
     * findViewById calls in onViewChanged see the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id; an id that the layout lacks leaves the field
        // null.
        letterHint = ((TextView) hasViews.findViewById(R.id.letterTv));
        listView = ((ListView) hasViews.findViewById(R.id.lv_city_list));
        locationText = ((TextView) hasViews.findViewById(R.id.tv_user_location));
        sideBar = ((SideBar) hasViews.findViewById(R.id.sb_city_list));
        searchInput = ((EditText) hasViews.findViewById(R.id.et_search_company));
        View view_user_location = hasViews.findViewById(R.id.tv_user_location);
        // Listeners are attached only when the view exists, so a layout without it skips the hook
        // instead of throwing.
        if (view_user_location!= null) {
            view_user_location.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    CityActivity_.this.onLocationClick(view);
                }

            }
            );
        }
        TextView view_search_company = ((TextView) hasViews.findViewById(R.id.et_search_company));
        if (view_search_company!= null) {
            view_search_company.addTextChangedListener(new TextWatcher() {


                // Filtering runs on every text change and rebuilds the list and its adapter each
                // time.
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    CityActivity_.this.filterCities();
                }

                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

            }
            );
        }
        // Runs last, after every field above is assigned, because it uses the list, the side bar
        // and the location view.
        initCityViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first, non-repeated back press calls onBackPressed here; the key is
        // passed on to super in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    {
                        if (event.getRepeatCount() == 0) {
                            onBackPressed();
                        }
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
