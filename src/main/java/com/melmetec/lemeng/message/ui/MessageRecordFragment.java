/*
 * Shows the list of chat records and keeps it current. setupViews attaches a MessageRecordAdapter
 * and registers with MessageManager once. onDone refreshes the list while the fragment is visible;
 * otherwise it sets loaded so onStart refreshes later. syncNicknames asks the server for names
 * missing from records. onStart also takes a friend id left in AppContext.accountName by
 * FriendActivity and opens that chat, and onDestroy unregisters from MessageManager.
 */
package com.melmetec.lemeng.message.ui;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.message.Callback;
import com.melmetec.lemeng.message.MessageReceiveListener;
import com.melmetec.lemeng.message.MessageRecordAdapter;
import com.melmetec.lemeng.message.OnRecordClickListener;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.net.HttpClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_message)
public class MessageRecordFragment extends BaseFragment implements MessageReceiveListener, OnRecordClickListener, Callback {
	@ViewById
	protected ListView messageList;
	
	/**
	 * True between onStart and onStop; it decides whether onDone refreshes at once or defers.
	 */
	private boolean visible = false;
	private MessageRecordAdapter adapter;
	
	@Override
    public void onStart() {
        super.onStart();
        Log.v("LemengApp", "onStart");
        visible = true;
        // loaded is the deferred-refresh flag set by onDone while stopped. It is cleared first, so
        // one pending change is applied once.
        if (loaded) {
        	// Apply a refresh that arrived while stopped
        	loaded = false;
        	adapter.notifyDataSetChanged();
        	syncNicknames();
        }
        
        Log.v("LemengApp", "dailog to:" + AppContext.accountName);
        if (AppContext.accountName != null) {
    	    // start the chat activity of id
    	    String userId = AppContext.accountName;
    	    // Cleared before opening, so coming back to this fragment does not open the same chat
    	    // again.
    	    AppContext.accountName = null;
    	    onRecordClick(userId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("LemengApp", "onStop");
        visible = false;
    }

    @Override
    public void onDestroyView() {
        Log.v("LemengApp", "onDestroyView");
    	super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The manager outlives this fragment, so the listeners added in setupViews go with it.
        MessageManager.getInstance().removeChangeListener(this);
        MessageManager.getInstance().removeReceiveListener(this);
        super.onDestroy();
    }
    
    @Override
    public void onMessageReceived(Message message) {
    	
    }
    
    @Override
	public void onDone() {
		if (visible) {
			adapter.notifyDataSetChanged();
			// A refresh also reruns syncNicknames, so records that arrived without a name trigger
			// a lookup.
			syncNicknames();
		} else {
			loaded = true;
		}
    }
    
    @Override
    public void onRecordClick(String userId) {
    	// The userId extra names the peer. MessageDetailActivity_ is the class started, so its
    	// view binding runs.
    	Intent intent= new Intent(getActivity(), MessageDetailActivity_.class);
		intent.putExtra("userId", userId);
		this.startActivity(intent);
    }
    
    @AfterViews
    public void setupViews() {
    	getActivity().getActionBar().setTitle(R.string.tab_message);
    	// Needed for onCreateOptionsMenu to be called and the friends action to appear.
    	this.setHasOptionsMenu(true);
    	// The adapter and the listener registration are created once, even when the views are
    	// recreated, so listeners are not added twice; onDestroy removes them. The ListView gets
    	// the adapter on every call.
    	if (adapter == null) {
    		adapter = new MessageRecordAdapter(getActivity(), this);
    		MessageManager.getInstance().addChangeListener(this);
    		MessageManager.getInstance().addReceiveListener(this);
    	}
    	messageList.setAdapter(adapter);
    	
    	syncNicknames();
        // setupViews has just attached the adapter and synced names, so any refresh deferred
        // earlier is dropped.
        loaded = false;
    }
    
    private static void syncNicknames() {
    	// Runs first, whether or not any name is missing.
    	MessageManager.getInstance().notifyUnreadChanged();
    	// download empty fields
    	StringBuilder sb = new StringBuilder();
    	for (MsgRecord record : MessageManager.getInstance().getRecords()) {
    		if (record.getNickname() == null || record.getNickname().equals("") || 
    			 record.getNickname().equals("...")) {
    			// Example: nicknames null, "Ann" and "..." for u1, u2 and u3 build "u1,u3,"; the
    			// trailing comma is removed below, giving "u1,u3".
    			sb.append(record.getUserId()).append(",");
    		}
    	}
    	// With no unnamed records, no request is sent.
    	if (!sb.toString().equals("")) {
    		sb.deleteCharAt(sb.length() - 1);
    		String userId = sb.toString();
    		JSONObject request = new JSONObject();
    		try {
				request.put("session", AppContext.token);
				request.put("userId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		// SyncNicknamesCallback writes the returned names and avatars into the matching
    		// records.
    		HttpClient.post(ApiUrls.usersUrl, request, new SyncNicknamesCallback());
    	}
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
			case R.id.action_friends:
				// Picking a friend there sets AppContext.accountName, which onStart uses to open
				// that chat.
				startActivity(new Intent(getActivity(), FriendActivity_.class));
				break;
        }
		// super runs for every item, including the handled friends action, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
    }
}
