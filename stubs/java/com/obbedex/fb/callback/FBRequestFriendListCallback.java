// Stand-in for the maker's Facebook helper library (com.obbedex.fb): the callback of a friend-list request.
package com.obbedex.fb.callback;

import com.obbedex.fb.model.entity.FBFriendInfo;

import java.util.List;

public abstract class FBRequestFriendListCallback {

    public abstract void beforeRequest();

    public abstract void onSuccess(List<FBFriendInfo> fbFriendList);

    public abstract void onFail(String msg);
}
