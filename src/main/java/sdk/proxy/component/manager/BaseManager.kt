package sdk.proxy.component.manager

import sdk.proxy.component.CodePushContext

/**
 * @desc 代码推送管理类的基类
 */
open class BaseManager(val context: CodePushContext) {
    protected val TAG = "CodePush"
}
