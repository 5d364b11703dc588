/*
 * Groups resource names as String constants in nested classes named after Android resource types,
 * with each value equal to its field name. They match the names AboutPage passes to
 * ReflectResourcer, which resolves ids at runtime by name, so renaming a resource means changing
 * both the resource file and the value here.
 */
package com.obbedex.aboutpagesdk.utils;

/**
 * The type Resource.
 */
public final class Resource {
    /**
     * The type color.
     */
    public static final class color{
        public static final String ft_component_about_page_title_textcolor="ft_component_about_page_title_textcolor";
    }
    /**
     * The type string.
     */
    public static final class string{
        public static final String ft_component_about_page_aboutCopyRightStr="ft_component_about_page_aboutCopyRightStr";
        public static final String ft_component_about_page_aboutCompanyPopularizeStr_domestic="ft_component_about_page_aboutCompanyPopularizeStr_domestic";
        public static final String ft_component_about_page_aboutCopyRightStr_domestic="ft_component_about_page_aboutCopyRightStr_domestic";
    }
    /**
     * The type Id.
     */
    public static final class id{
        /**
         * Id names for the About layout's views. AboutPage casts the close view to RelativeLayout,
         * so the layout must keep that type.
         */
        public static final String ft_component_about_page_about_logoId="ft_component_about_page_about_logoId";
        public static final String ft_component_about_page_about_closeLlId="ft_component_about_page_about_closeLlId";
        public static final String ft_component_about_page_version_TvId="ft_component_about_page_version_TvId";
        public static final String ft_component_about_page_about_popularize="ft_component_about_page_about_popularize";
        public static final String ft_component_about_page_messageTextViewId = "ft_component_about_page_messageTextViewId";
        public static final String ft_component_about_page_aboutCopyRightShowId="ft_component_about_page_aboutCopyRightShowId";
    }
    /**
     * The type Layout.
     */
    public static final class layout{
        public static final String ft_component_about_page = "ft_component_about_page";
    }
    /**
     * The type Drawable.
     */
    public static final class drawable{
        public static final String ft_component_about_page_about_icon_domestic = "ft_component_about_page_about_icon_domestic";
    }
}
