package sdk.proxy.component.model

/**
 * @desc 代码推送的异常：[code] 错误码，[patchUrl] 出错的补丁地址
 */
class CodePushException(val code: String, val patchUrl: String, msg: String) : Exception(msg) {
    constructor(msg: String) : this("", "", msg)
}
