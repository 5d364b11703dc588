/*
 * Shows an About screen whose layout, views, strings, drawables and colors are all resolved by
 * resource name through ReflectResourcer rather than by compiled ids. onCreateView fills in the
 * version, picks domestic or default branding from the game area, then applies the language and
 * channel rules to the company-name view before handing off to the base page. The close control
 * and goBack share one exit rule, driven by the tag given at construction.
 */
package com.obbedex.aboutpagesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.Calendar;

public class AboutPage extends BaseActivityPage {
    private final String TAG = AboutPage.class.getSimpleName();

    private RelativeLayout mBackLayout = null;
    private TextView versionTextView ;
    private TextView mAboutCopyRight;
    private TextView mComanyNameTextView;
    private ImageView logo;
    /**
     * Chooses how the page is left: 2 steps back through the PageManager, while any other value
     * quits, including the default 0 left by the three-argument constructor.
     */
    private int mTag ;

    public AboutPage(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(context,"ft_component_about_page"), context, manager, activity);
    }
    public AboutPage(Context context, PageManager manager, BJMGFActivity activity,int tag) {
        super(ReflectResourcer.getLayoutId(context,"ft_component_about_page"), context, manager, activity);
        mTag = tag;
    }

    @Override
    public void setView() {

    }

    @Override
    public void onCreateView(View view) {
        // Views are looked up by id name here, and every view field stays null until this method
        // has run.
        mBackLayout = (RelativeLayout) getView("ft_component_about_page_about_closeLlId");
        versionTextView = (TextView) getView("ft_component_about_page_version_TvId");
        mComanyNameTextView = (TextView) getView("ft_component_about_page_about_popularize");
        logo = (ImageView)getView("ft_component_about_page_about_logoId");
        mAboutCopyRight = (TextView) getView("ft_component_about_page_aboutCopyRightShowId");
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTag == 2)
                {
                    manager.previousPage();
                }else{
                    quit();
                }

            }
        });

        // A null or empty version leaves the layout's own text; for example, "1.2.0" is shown as
        // "V 1.2.0".
        String version = AppInfoData.getVersion();
        if(!TextUtils.isEmpty(version))
            versionTextView.setText("V " + version);

        if(AppInfoData.getGameArea() != null && AppInfoData.getGameArea().equals("cn")){
            logo.setImageDrawable(context.getResources().getDrawable(ReflectResourcer.getDrawableId(context, "ft_component_about_page_about_icon_domestic")));
            mComanyNameTextView.setText(context.getString(ReflectResourcer.getStringId(context, "ft_component_about_page_aboutCompanyPopularizeStr_domestic")));
            mComanyNameTextView.setTextColor(context.getResources().getColor(ReflectResourcer.getColorId(context,"ft_component_about_page_title_textcolor")));
            mAboutCopyRight.setText(String.format(context.getString(ReflectResourcer.getStringId(context, "ft_component_about_page_aboutCopyRightStr_domestic")), Calendar.getInstance().get(Calendar.YEAR)));
        }else{
            mAboutCopyRight.setText(String.format(context.getString(ReflectResourcer.getStringId(context, "ft_component_about_page_aboutCopyRightStr")), Calendar.getInstance().get(Calendar.YEAR)));
            // Only the non-"cn" branch varies the company-name visibility by language.
            updateView(AppInfoData.getLanguage());
        }

        // The company name is only shown on the tw_googleplay channel
        if (!("tw_googleplay").equals(AppInfoData.getChannel() )){
            // This runs after updateView, so it overrides its VISIBLE setting: for example,
            // language "fr" on any other channel still ends hidden.
            mComanyNameTextView.setVisibility(View.GONE);
        }
        // The base handling runs only after this page's views have been filled in.
        super.onCreateView(view);

    }

    @Override
    public void goBack() {
        // Mirrors the close-control listener, so the system back action and the on-screen close
        // leave the page the same way.
        if(mTag == 2)
        {
            manager.previousPage();
        }else{
            quit();
        }

    }

    public void updateView(String language){
        // language must not be null, since a switch on a null String throws NullPointerException.
        // Codes outside the listed ones leave the visibility unchanged.
        switch (language){
            case "cn":
            case "tw":
            case "fr":
            case "de":
                mComanyNameTextView.setVisibility(View.VISIBLE);
                break;
            case "en":
            case "us":
            case "kr":
                mComanyNameTextView.setVisibility(View.GONE);
            default:
                break;
        }
    }

}
