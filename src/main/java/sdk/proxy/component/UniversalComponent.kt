package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.utils.Params

/**
 * The SDK servers' domains (host[:port], backtick-separated), from the component params: "domain", or
 * "p1" when the params are not in the JSON format. RequestHelper and the update check read them.
 */
class UniversalComponent : ExtendServiceComponent(), UniversalComponentProtocol {

    private var domain = ""

    override fun init(params: Params) {
        domain = params.getString(if (appTool()?.useSdkJson() == true) "domain" else "p1")
    }

    override fun getDomain(): String {
        return domain
    }
}
