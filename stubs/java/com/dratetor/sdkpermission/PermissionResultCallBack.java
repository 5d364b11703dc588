// Stand-in for the maker's permission helper library (com.dratetor.sdkpermission): the outcome of a request.
package com.dratetor.sdkpermission;

public interface PermissionResultCallBack {

    void onBasicPermissionSuccess();

    void onBasicPermissionFailed();

    void onBasicPermissionFailedNeedRational();
}
