/*
 * Implements CollectionProtocol by forwarding events, network errors and payment steps to
 * AcquisitionTools, and identifier requests to Utils, each with the component's context.
 * initApplication overwrites static root domains in ApiConstants, so the change reaches any code
 * in that library that reads them.
 */
package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params
import com.zaltador.collect.config.ApiConstants
import com.zaltador.collect.tools.AcquisitionTools
import com.zaltador.collect.utils.FileUpLoadUtils
import com.zaltador.collect.utils.Utils
import java.io.File

/**
 * 采集组件：CollectionProtocol 的实现，采集经 AcquisitionTools 发往采集服务器。
 * 参数 p1 为基础采集根域名，p2 为行为采集根域名（以 "/" 结尾；为空时保留 ApiConstants 中的值）。
 */
class HWYCollectComponent : ServiceComponent(), CollectionProtocol {

    companion object {
        val TAG: String = HWYCollectComponent::class.java.simpleName
    }

    override fun initApplication(params: Params) {
        val base = params.getString("p1")
        val behaviour = params.getString("p2")
        // All three regions get the same domain, and an empty value leaves the previous three
        // untouched.
        if (base.isNotEmpty()) {
            ApiConstants.Base_Collect_Root_Domain_Mainland = base
            ApiConstants.Base_Collect_Root_Domain_Oversea = base
            ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = base
        }
        if (behaviour.isNotEmpty()) {
            ApiConstants.Behaviour_Collect_Root_Domain_Mainland = behaviour
            ApiConstants.Behaviour_Collect_Root_Domain_Oversea = behaviour
            ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = behaviour
        }
        // Only whether each domain was supplied is logged, not the domains themselves.
        Debugger.info("collect domains: ${base.isNotEmpty()}, ${behaviour.isNotEmpty()}", TAG)
    }

    /**
     * Returns the same unique id as getImei; no hardware address is read.
     */
    override fun getMac(): String = Utils.getUniqueId(context)

    /**
     * 系统不再开放 IMEI，以设备唯一 id 代替
     */
    override fun getImei(): String = Utils.getUniqueId(context)

    override fun getSimCardCourtryCodeAndWorkCode(): String = Utils.getSimCardCourtryCodeAndWorkCode(context)

    override fun collectEvent(info: CollectInfo) {
        AcquisitionTools.getInstance().collectEvent(context, info.em, info.ep, info.eb, info.eone, info.au)
    }

    override fun networkError(info: CollectInfo) {
        AcquisitionTools.getInstance().collectNetWorkError(context, info.url, info.askType, info.errorCode, info.errorInfo)
    }

    /**
     * 下单（支付第 1 步），info 为订单号
     */
    override fun collectZhifuBehavior(info: CollectInfo) {
        // The fixed behaviour name "zhifu" with step "1" marks order creation.
        AcquisitionTools.getInstance().collectRechargeBehavior(context, "zhifu", "1", info.orderNo)
    }

    /**
     * 上传截图与日志文件到采集服务器：{imgPath, logPath}；结果以提示告知
     */
    fun upLoadLog(params: Params) {
        // Both paths are wrapped as given and are not checked for existence here.
        FileUpLoadUtils.getInstance().upLoad(context, File(params.getString("imgPath")), File(params.getString("logPath")))
    }
}
