package com.obbedex.bindotheraccsdk.utils;

import com.obbedex.component.billing.utils.SDKParamsTools;

/**
 * Request params of the account server: the foundation params (with their sign) of SDKParamsTools.
 */
public class ParamsTools extends SDKParamsTools {
}
