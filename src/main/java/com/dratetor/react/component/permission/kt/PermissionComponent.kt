package com.dratetor.react.component.permission.kt

import android.content.pm.PackageManager
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.PermissionProtocol
import com.dratetor.router.utils.Params
import com.dratetor.sdkpermission.EasyPermission
import com.dratetor.sdkpermission.PermissionResultCallBack

/**
 * The game's permission events, which RnComponent keeps from React Native: the doCheck events
 * request what is missing and answer the game (100 held, 101 not), the Has... keys answer whether
 * the permissions are held. The requisite permissions are those the manifest asks for; the others
 * are those of the game's last doCheckPermissions.
 */
class PermissionComponent : ExtendServiceComponent(), PermissionProtocol {

    companion object {
        private const val REQUEST_CODE = 78
    }

    private var easyPermission: EasyPermission? = null
    private var permissions = emptyArray<String>()

    fun doCheckPermissions(params: Params) {
        permissions = (params.get("permissions") as? List<*>)?.map { it.toString() }?.toTypedArray() ?: emptyArray()
        check("doCheckPermissions", permissions)
    }

    fun doCheckRequisitePermissions() = check("doCheckRequisitePermissions", requisitePermissions())

    fun hasSelfPermissions() = held(permissions)

    fun hasRequisiteSelfPermissions() = held(requisitePermissions())

    private fun check(eventName: String, permissions: Array<String>) {
        activity?.run {
            easyPermission = EasyPermission.with(this, object : PermissionResultCallBack {
                override fun onBasicPermissionSuccess() = answer(eventName, true)

                override fun onBasicPermissionFailed() = answer(eventName, false)

                override fun onBasicPermissionFailedNeedRational() = answer(eventName, false)
            }).code(REQUEST_CODE).permissions(*permissions)
            // Set before asking: Android answers a cancelled request within the call.
            easyPermission?.request()
        }
    }

    private fun answer(eventName: String, held: Boolean) {
        gameProxyTool()?.run {
            callUnity((if (held) createEventWithSuccess(eventName, "") else createEventWithFail(eventName, "")).toString())
        }
    }

    private fun held(permissions: Array<String>) =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    private fun requisitePermissions(): Array<String> =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                ?: emptyArray()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.run { easyPermission?.handleResult(this, requestCode, permissions, grantResults) }
    }
}
