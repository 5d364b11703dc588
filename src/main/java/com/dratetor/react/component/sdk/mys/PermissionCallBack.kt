package com.dratetor.react.component.sdk.mys

import com.dratetor.sdkpermission.PermissionResultCallBack
import com.facebook.react.bridge.Promise

/**
 * Resolves a permission request's promise with the codes of "sdk_permission_event": 0 granted,
 * 1 denied, 2 denied where the system shows a rationale.
 */
class PermissionCallBack(private val promise: Promise) : PermissionResultCallBack {

    override fun onBasicPermissionSuccess() = promise.resolve(0)

    override fun onBasicPermissionFailed() = promise.resolve(1)

    override fun onBasicPermissionFailedNeedRational() = promise.resolve(2)
}
