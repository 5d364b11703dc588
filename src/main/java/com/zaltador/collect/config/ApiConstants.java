/*
 * Holds the collection root domains and the path suffixes joined to them to build request URLs.
 * The domains and httpUrl are non-final public statics that any code may reassign at run time,
 * while the suffixes and paths are constants.
 */
package com.zaltador.collect.config;

public class ApiConstants {
    public static String httpUrl = "";
    public static String Base_Collect_Root_Domain_Mainland = "https://gc.mainland.example/";
    public static String Behaviour_Collect_Root_Domain_Mainland = "https://gce.mainland.example/";
    public static String Base_Collect_Root_Domain_Mainland2 = "https://gcb.mainland.example/";
    public static String Base_Collect_Root_Domain_Oversea = "https://gc.oversea.example/";
    public static String Behaviour_Collect_Root_Domain_Oversea = "https://gce.oversea.example/";
    public static String Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "https://gc.region.example/";
    public static String Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "https://gce.region.example/";
    public static String Base_Collect_Root_Domain_Oversea2 = "https://gcb1.mainland.example/";

    /**
     * FileUpLoadUtils.upLoad passes SUFFIX_GAME_START to Utils.getBaseRootDomain and appends the
     * upload path to the root it returns.
     */
    public static final String SUFFIX_GAME_START = "_st.gif";
    public static final String Suffix_start = "_s.gif";
    public static final String SUFFIX_GAME_DOWNLOAD = "_dp.gif";
    public static final String SUFFIX_CHECK_DOMAIN = "_bc.gif";
    public static final String Suffix_network_error = "_b.gif";
    public static final String Suffix_login = "_l.gif";
    public static final String Suffix_create_role = "_c.gif";
    public static final String Suffix_activate = "_a.gif";
    public static final String Suffix_network_consume = "_rt.gif";
    public static final String Suffix_user_defined = "_de.gif";
    public static final String Suffix_event_page = "_e.gif";
    public static final String SUFFIX_UPLOAD_IMAGE_AND_FILE = "ad/img/log/upload";

    //测试地址
    public static String UPLOAD_XLOG_FILE_URL_TEST = "http://192.168.0.148:8001/ad/uploadFile";
    /**
     * Same path as the test URL's tail, without a host.
     */
    public static final String UPLOAD_XLOG_FILE = "ad/uploadFile";
}
