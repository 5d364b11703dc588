package com.dratetor.react.component.sdk.mys

import android.content.Context
import com.zaltador.collect.tools.AcquisitionTools

/**
 * Collects the errors of JS's sign-in requests.
 */
object CollectHelper {

    /**
     * A failed sign-in request is reported as a network error whose askType is the request's
     * event number.
     */
    fun collectLoginErrors(context: Context, requestSessionEvent: Int, msg: String) {
        AcquisitionTools.getInstance().collectNetWorkError(context, "", requestSessionEvent.toString(), "", msg)
    }
}
