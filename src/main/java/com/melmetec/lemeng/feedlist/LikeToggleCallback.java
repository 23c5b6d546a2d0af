/*
 * Flips the local like state of the feed at owner.feedPosition once the server answers. If is_like
 * is not 0, the current user is dropped from the likers and is_like becomes 0. Otherwise is_like
 * becomes 1 and the current user is appended to the end of the list.
 */
package com.melmetec.lemeng.feedlist;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 赞或者取消赞之后更新 feed列表
 * <p>
 * 修改赞数和当前用户是否喜欢状态之后，只需要刷新 View 即可。
 * </p>
 */
final class LikeToggleCallback implements ResponseListener {
    
    private FeedListFragment owner;
    
    LikeToggleCallback(FeedListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onResponse(JSONObject response) {
        int like = owner.feeds.get(owner.feedPosition).getThread()
                .getLikes().getIs_like();
        List<User> likers = owner.feeds.get(owner.feedPosition)
                .getThread().getLikes().getUser();
        if(like != 0){
            // Only the first entry whose id equals the current user's is removed. The break right
            // after the removal keeps the for-each iterator from advancing over the changed list.
            for (User user : likers) {
                if(user.getId().equals(AppContext.user.getId())){
                    likers.remove(user);
                    break;
                }
            }
            owner.feeds.get(owner.feedPosition).getThread().getLikes()
                    .setIs_like(0);
        }
        else{
            owner.feeds.get(owner.feedPosition).getThread().getLikes()
                    .setIs_like(1);
            likers.add(likers.size(), AppContext.user);
        }
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }

}
