/*
 * Supplies and binds the view for MenuFragment. onCreateView keeps the parent's view or inflates
 * layout_menu; onViewCreated then fires a private notifier that calls onViewChanged. That callback
 * fills the four view fields from ids such as iv_menu_avatar, attaches a listener to each of ten
 * menu rows, and finally calls initData. Lookups go through contentView_, so they find nothing
 * before onCreateView.
 */
package com.melmetec.lemeng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuFragmentImpl extends MenuFragment implements HasViews, OnViewChangedListener {
    /**
     * onCreate registers this fragment on this private notifier, and onViewCreated fires it with
     * this fragment as the view source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override public final void onViewChanged(HasViews hasViews) {
        // Assigned before initData runs, because initData reaches showSuperviseStatus, which
        // writes to superviseText.
        this.genderIcon = (ImageView) hasViews.findViewById(R.id.img_menu_gender);
        this.superviseText = (TextView) hasViews.findViewById(R.id.tv_supervise);
        this.avatarView = (ImageView) hasViews.findViewById(R.id.iv_menu_avatar);
        this.nicknameView = (EmojiconTextView) hasViews.findViewById(R.id.tv_menu_nickname);

        // A row missing from the layout yields null and is skipped; each listener class shown here
        // passes the clicked view to onMenuClick.
        View ll_head = hasViews.findViewById(R.id.ll_head);
        if (ll_head != null) {
            ll_head.setOnClickListener(new HeadClickListener(this));
        }
        View ll_mine_supervise = hasViews.findViewById(R.id.ll_mine_supervise);
        if (ll_mine_supervise != null) {
            ll_mine_supervise.setOnClickListener(new SuperviseClickListener(this));
        }
        // Clicks here reach onMenuClick, which opens the wallet.
        View ll_mine_credits = hasViews.findViewById(R.id.ll_mine_credits);
        if (ll_mine_credits != null) {
            ll_mine_credits.setOnClickListener(new CreditsClickListener(this));
        }
        View ll_mine_fitness_plan = hasViews.findViewById(R.id.ll_mine_fitness_plan);
        if (ll_mine_fitness_plan != null) {
            ll_mine_fitness_plan.setOnClickListener(new FitnessPlanClickListener(this));
        }
        View ll_mine_supervise_plan = hasViews.findViewById(R.id.ll_mine_supervise_plan);
        if (ll_mine_supervise_plan != null) {
            ll_mine_supervise_plan.setOnClickListener(new SupervisePlanClickListener(this));
        }
        View ll_mine_userinfo = hasViews.findViewById(R.id.ll_mine_userinfo);
        if (ll_mine_userinfo != null) {
            ll_mine_userinfo.setOnClickListener(new UserInfoClickListener(this));
        }
        View ll_mine_fans = hasViews.findViewById(R.id.ll_mine_fans);
        if (ll_mine_fans != null) {
            ll_mine_fans.setOnClickListener(new FansClickListener(this));
        }
        View ll_mine_follow = hasViews.findViewById(R.id.ll_mine_follow);
        if (ll_mine_follow != null) {
            ll_mine_follow.setOnClickListener(new MenuClickListener(this));
        }
        View ll_mine_setting = hasViews.findViewById(R.id.ll_mine_setting);
        if (ll_mine_setting != null) {
            ll_mine_setting.setOnClickListener(new MenuTabClickListener(this));
        }
        View ll_mine_black = hasViews.findViewById(R.id.ll_mine_black);
        if (ll_mine_black != null) {
            ll_mine_black.setOnClickListener(new BlackClickListener(this));
        }
        // Called last, once every field and listener is in place, standing in for MenuFragment's
        // @AfterViews step.
        initData();
    }

    /**
     * Searches only this fragment's content view; before onCreateView it returns null for every
     * id.
     */
    @Override public final View findViewById(int id) {
        if (contentView_ == null) return null;
        return contentView_.findViewById(id);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the static registration below lands on it,
        // runs super.onCreate, then restores whichever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Passing false uses container's layout params without attaching; the returned view is
            // added by the fragment machinery.
            contentView_ = inflater.inflate(R.layout.layout_menu, container, false);
        }
        return contentView_;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the notifier registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
