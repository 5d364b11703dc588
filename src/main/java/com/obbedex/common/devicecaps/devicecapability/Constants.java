/*
 * Keys for the saved upload state and the report fields, the signature query prefix, and the state
 * saved when an upload fails.
 */
package com.obbedex.common.devicecaps.devicecapability;

public class Constants {

    public static final String UPLOAD_STATE_KEY = "upload_state";

    public static final String INITIAL_URL = "?sign=";

    public static final String REPORT_TYPE = "type";

    public static final String REPORT_MSG = "msg";

    public static final String REPORT_STACK = "stack";

    public static final int API_UPLOAD_ERROR_CODE = 2001;

}
