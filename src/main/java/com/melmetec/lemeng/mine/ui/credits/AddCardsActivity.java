/*
 * Manages the user's debit cards: it lists them, toggles their delete buttons, and adds or deletes
 * a card. Each onResume resets cards and editButtons, posts the card list request with
 * AddCardsLoadCallback and sets a new CardsListAdapter, so the list reloads whenever the screen
 * returns. The action bar's edit item flips editMode and shows or hides every button in
 * editButtons. The add row opens CardsInfoActivity_ while fewer than five cards exist. A delete
 * button opens a confirmation dialog whose yes button gets a CardDeleteConfirmListener.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.model.Cards;
import com.melmetec.lemeng.net.HttpClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardsActivity extends BaseActivity {

    // Session
    String session;

    // 银行卡数据
    ArrayList<Cards> cards;

    // 编辑按钮
    ArrayList<Button> editButtons;

    CardsListAdapter adapter;

    // 编辑状态
    private boolean editMode;

    /**
     * 构造方法
     */
    public AddCardsActivity() {
        // The token is copied once, when the activity is constructed, and this instance's requests
        // use that copy.
        this.session = AppContext.token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_add_cards);

        // 设置actionbar
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("管理");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_cards, menu);
        MenuItem item = menu.findItem(R.id.action_edit);
        // The edit item sits in the action bar when there is room; otherwise it goes to the
        // overflow menu.
        int options = MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
        MenuItemCompat.setShowAsAction(item, options);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                // editMode records what the last toggle did. Each press flips the visibility of
                // every collected edit button to match.
                if (this.editMode) {
                    for (int i = 0; i < editButtons.size(); i++) {
                        editButtons.get(i).setVisibility(View.GONE);
                    }
                    this.editMode = false;
                } else {
                    for (int i = 0; i < editButtons.size(); i++) {
                        editButtons.get(i).setVisibility(View.VISIBLE);
                    }
                    this.editMode = true;
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means cards added or deleted on another screen
        // show up when the user comes back.
        loadCards();
        ListView addCardListView = (ListView) findViewById(R.id.lv_addcard);
        adapter = new CardsListAdapter(this);
        addCardListView.setAdapter(adapter);
        findViewById(R.id.ll_add_card).setOnClickListener(this);
    }

    /**
     * 加载银行卡列表
     */
    void loadCards() {
        // Both lists are replaced before the request is sent. Until something fills cards again,
        // the add check in onClick sees an empty list.
        cards = new ArrayList<>();
        editButtons = new ArrayList<>();

        // 任务参数
        JSONObject jsonObject = new JSONObject();
        // If building the parameters fails, the stack trace is printed and the request is still
        // sent.
        try {
            jsonObject.put("session", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求接口
        HttpClient.postWithProgress(ApiUrls.debitCardListUrl, jsonObject, new AddCardsLoadCallback(this));
    }

    /**
     * 删除银行卡
     */
    void deleteCard(String debitCardId) {
        // 任务参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", session);
            jsonObject.put("debit_card_id", debitCardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求接口
        HttpClient.postWithProgress(ApiUrls.deleteDebitCardUrl, jsonObject, new CardDeleteCallback(this));
    }

    /**
     * 全局点击事件监听器
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_add_card:
                // The limit is five: with four cards the add screen opens, and with five a toast
                // refuses.
                if (cards.size() < 5) {
                    Intent intent = new Intent(AddCardsActivity.this, CardsInfoActivity_.class);
                    startActivity(intent);
                } else {
                    com.lidroid.xutils.util.DataUtils.toast(AddCardsActivity.this, "银行卡最多只能添加5张!");
                }
                break;
            case R.id.btn_card_delete:
                // 要删除的银行卡在接口中对应的ID
                String bankId = (String) v.getTag();
                final CommonDialog confirmDialog = new CommonDialog(AddCardsActivity.this, "确定要删除此银行卡？");
                confirmDialog.showConfirm();
                // The deletion is handed to CardDeleteConfirmListener along with the id and the
                // dialog, so nothing is removed until the yes button is pressed.
                confirmDialog.getYesButton().setOnClickListener(new CardDeleteConfirmListener(this, bankId, confirmDialog));
                break;
            default:
                break;
        }
    }

}
