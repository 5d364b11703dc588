/*
 * Runs the privacy-policy step at startup and reports a result object to the host through
 * PolicyCallbck. start checks a stored agreement marker. Without the marker, the policy is
 * downloaded and handled in AGREE mode. With it, the stored copy is used in UPDATE or NOMAL mode
 * while a second download refreshes storage for later. analysisLocalPolicyData picks the block for
 * the current language. It then either shows a dialog built from the content text and its link
 * list, or returns a map from backGame keys to xyUrl values. Every result goes through
 * sendPolicyResult, which calls the callback and then updates the stored marker, update flag and
 * text.
 */
package com.quareria.policy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bjm.fastjson.JSON;
import bjm.fastjson.JSONArray;
import bjm.fastjson.JSONObject;

import com.obbedex.common.webview.FTWebviewHelper;
import com.renrilix.xxdialog.XXDialog;
import com.daldavel.policy.R;
import com.quareria.PolicySplashConfig;
import com.quareria.util.Logger;
import com.quareria.util.Tools;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class PolicyModule extends com.quareria.Module implements PolicyDownLoadTask.LoadCallback{


    /**
     * Key for the agreement marker; an empty or absent value means sendPolicyResult has never run
     * on this device.
     */
    private final String localKeyName="isShowPrivacyPage";//本地标记名称
    private final String agreeKey="agreeTips";
    private final String updateKey="changeTips";
    /**
     * Key of the array of link entries, each read for xyName, xyUrl and backGame, inside a content
     * section.
     */
    private final String policyListKey="placeholder";
    private XXDialog xxDialog;
    public static final String logoutStatus="logoutStatus";
    public static final String localDataKeyName ="nativeJsonKeyName";//本地存储数据内容的字段
    public static final String localUpdateLabel="localUpdateLabel";//本地有更新标识
    public static final String localLabel="ft_sdk_info";//本地标记
    /**
     * Must be set through setPolicyCallback before any result is sent, because sendPolicyResult
     * calls it directly.
     */
    private PolicyCallbck policyCallbck;
    private SharedPreferences sharedPreferences;
    /**
     * Mode and raw text of the data most recently analysed; userAgreePolicy reads both and saves
     * the text only in AGREE mode.
     */
    private AnalysisPolicyType analysisPolicyType;
    private String analysisPolicyString;


    public PolicyModule(Activity activity, PolicySplashConfig config) {
        super(activity, config);
        // Same preferences file that PolicyDownLoadTask writes, so both classes share the stored
        // copy and the update flag.
        sharedPreferences = activity.getSharedPreferences(localLabel, Context.MODE_PRIVATE);
    }



    public void setPolicyCallback(PolicyCallbck policyCallback) {
        this.policyCallbck = policyCallback;
    }

    @Override
    public void start() {
        String localData=sharedPreferences.getString(localKeyName,"");
        Logger.d("本地标识",localData);
        if("".equals(localData)){//之前没有初始化过，首次显示隐私政策协议。
            // First run: this module is the callback, so the download, or the asset fallback, is
            // handled in AGREE mode and shown.
            new PolicyDownLoadTask().load(activity,config.getPolicyUrl(),this);
        }else{//之前进行本地保存过，再次加载更新的隐私政策协议内容。
                // Later runs use the stored copy right away; the download with a null callback
                // only refreshes storage for the next launch.
                loadLocalPolicyData();
                new PolicyDownLoadTask().load(activity,config.getPolicyUrl(),null);

        }

    }


    private void loadLocalPolicyData(){
        // The update flag set by PolicyDownLoadTask chooses UPDATE over NOMAL; if no data is
        // stored, either branch ends at once with an empty result.
        boolean isUpate=sharedPreferences.getBoolean(localUpdateLabel,false);
        String localData=sharedPreferences.getString(localDataKeyName,"");
        if(isUpate){
            if("".equals(localData)){
                Logger.d("有更新标识，但是本地数据为空");
                sendPolicyResult(new JSONObject());//此时直接进入游戏
            }else{
                this.analysisLocalPolicyData(AnalysisPolicyType.UPDATE,localData);
            }
        }else{
            if("".equals(localData)){
                Logger.d("没有更新标识，但是本地数据为空");
                sendPolicyResult(new JSONObject());//此时直接进入游戏
            }else{
                this.analysisLocalPolicyData(AnalysisPolicyType.NOMAL,localData);
            }
        }
    }


    @Override
    public void loadResult(String response) {
        if(response==null){
            Logger.d("加载服务器上的文件和读取本地文件均失败了。");
            sendPolicyResult(new JSONObject());//此时直接进入游戏
        }else{
            try{
                // Only checks that the text parses; analysisLocalPolicyData parses it again as an
                // object.
                JSON.parse(response);//先判断是否能够解析成JSON。
                this.analysisLocalPolicyData(AnalysisPolicyType.AGREE,response);
            }catch (Exception e){
                Logger.d("加载服务器上的隐私政策协议内容返回不是个JSON。");
                sendPolicyResult(new JSONObject());//此时直接进入游戏
                e.printStackTrace();
            }

        }
    }



    /**
     * 处理加载到的JSON数据
     * @param text 隐私政策内容
     */
    private void analysisLocalPolicyData(AnalysisPolicyType type,String text){

        // Recorded before parsing, so userAgreePolicy sees this call's mode and text even when the
        // method returns early with an empty result.
        this.analysisPolicyType=type;
        this.analysisPolicyString=text;

        JSONObject data=null;
        try{
            data=JSON.parseObject(text);
        }catch (Exception e){
            Logger.d("解析隐私政策数据异常。");
            e.printStackTrace();
        }


        if(data==null){
            sendPolicyResult(new JSONObject());
            return;
        }


        // Only the config language cn is used as given. Any other value is replaced by the device
        // locale's country code in lower case, so a US locale gives us. That key must exist at the
        // top level of the data.
        String language=config.getLanguage();//获取到游戏设置的语言
        if(!"cn".equals(language)){
            try{
                language=activity.getResources().getConfiguration().locale.getCountry().toLowerCase();
            }catch (Exception e){
                Logger.d("获取地区异常");
                e.printStackTrace();
            }
        }


        //获取对应语言的隐私条款内容。
         if(language==null){
             sendPolicyResult(new JSONObject());
             return;
         }

        Logger.d("language",language);

        JSONObject languageObject=null;
        // The value under the language key must be an object holding the agreeTips and changeTips
        // sections.
        if(data.containsKey(language)){
             languageObject=data.getJSONObject(language);
         }else{
            Logger.d("没有找到对应语言的隐私政策协议内容。");
         }

        if(languageObject==null){
            sendPolicyResult(new JSONObject());
            return;
        }

        // The top-level tips value is the dialog title, shared by all languages.
        String title=data.getString("tips");
        Logger.d("tips",title+"");

        //获取正常协议内容
        JSONObject agreeContentJson=languageObject.getJSONObject(agreeKey);
        //获取发生更新后的协议内容
        JSONObject updateContentJson=languageObject.getJSONObject(updateKey);

        Logger.d("agree:"+agreeContentJson);
        Logger.d("update:"+updateContentJson);

        /**
         * 发送data数据
         */
        Tools.sendDataToFoundation(type==AnalysisPolicyType.UPDATE?updateContentJson:agreeContentJson);


        // NOMAL shows nothing and returns the agree section's link map. AGREE always builds the
        // dialog. UPDATE shows the dialog only when the top-level sdkShow is the string 1;
        // otherwise it returns the update section's link map.
        if(type==AnalysisPolicyType.NOMAL){//不显示统一的隐私了。

            JSONArray shangJiaArray=agreeContentJson==null?null:agreeContentJson.getJSONArray(policyListKey);
            callbackGameUlr(shangJiaArray);

        }else if(type==AnalysisPolicyType.AGREE){

            Logger.d("当前隐私政策为正常显示。");

            if(agreeContentJson==null){//分析内容为空，直接进入游戏
                sendPolicyResult(new JSONObject());
                return;
            }

            createPolicyView(agreeContentJson,title);

        }else if(type==AnalysisPolicyType.UPDATE){

            Logger.d("当前隐私政策为更新显示。");

            if(updateContentJson==null){//分析内容为空，直接进入游戏
                sendPolicyResult(new JSONObject());
                return;
            }

            String sdkShow=data.getString("sdkShow");//是否显示更新内容的开关
            Logger.d("sdkShow",sdkShow+"");
            if("1".equals(sdkShow)){
                createPolicyView(updateContentJson,title);
            }else{
                JSONArray shangJiaArray=updateContentJson.getJSONArray(policyListKey);
                callbackGameUlr(shangJiaArray);
            }

        }

    }





    /**
     * 返回商家的及协议地址给游戏
     */
    private void callbackGameUlr(JSONArray callbackGameUrlArray){

        Logger.d("callbackGameUrlArray",callbackGameUrlArray+"");

        // Maps each entry's backGame to its xyUrl and skips entries whose backGame is missing or
        // empty; a repeated backGame keeps the last xyUrl. For example,
        // [{backGame:a,xyUrl:u1},{xyUrl:u2}] gives {a:u1}, and a null array gives an empty object.
        JSONObject gameUrlJson=new JSONObject();
        if(callbackGameUrlArray!=null){
            for(int i=0;i<callbackGameUrlArray.size();i++){
                JSONObject element=callbackGameUrlArray.getJSONObject(i);
                if(element!=null){
                    if(element.containsKey("backGame")){
                        String backGame=element.getString("backGame");
                        if(backGame!=null && !"".equals(backGame)){
                            gameUrlJson.put(backGame,element.getString("xyUrl"));
                        }
                    }
                }
            }
        }

        Logger.d("隐私政策结束，返回游戏的协议地址",gameUrlJson.toJSONString());

            sendPolicyResult(gameUrlJson);

    }


    /**
     * 显示隐私政策视图
     */
    private void createPolicyView(JSONObject contentJSON,String title){

        // The configured channel name decides the title style (image or text) and what the cancel
        // button does.
        final List<String> socialChannelList = Arrays.asList("hwy", "hwy_androidc", "ftty", "hwy_android");
        final List<String> mTencentChannelAliasList = Arrays.asList("hwy_android_qqn2", "hwy_android_tx","hwy_android_tx", "qqn2", "qqn1", "qq");

        View contentView=layoutInflater.inflate(R.layout.policy_view, null);
        ImageView bgImage=contentView.findViewById(R.id.bg_img);//设置背景图片
        // getIdentifier returns 0 when no drawable has the configured name.
        int resourcesId=activity.getResources().getIdentifier(config.getPolicyBackgroundImageName(), "drawable", activity.getPackageName());
        bgImage.setImageResource(resourcesId);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView titleView =contentView.findViewById(R.id.policy_title_txt);//设置标题文本
        ImageView titleImageView=contentView.findViewById(R.id.policy_title_img);//设置标题内容图片
        if(socialChannelList.contains(config.getChannelName())){
            titleImageView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
            titleView.setText(title);
        }

        final JSONArray policyList =contentJSON.getJSONArray(policyListKey);//获取商家的响应内容

        // With no links there is nothing to agree to, so no dialog is shown and an empty result is
        // sent.
        if(policyList==null||policyList.size()==0){//原来没有商家，无需提示进入游戏
           sendPolicyResult(new JSONObject());
           return;
        }


        /**
         * 设置内容文本
         */
        TextView contentTextView=contentView.findViewById(R.id.policy_content_txt);
        String txt=contentJSON.getString("content");
        // Splits the content at brace placeholders and inserts links by array position, not by the
        // digits inside the braces. Example: "Read {0} and {1}." gives "Read ", " and ", "."; link
        // 0 follows the first piece, link 1 the second, and the third gets none because index 2 is
        // not below the list size of 2. Pattern.split drops trailing empty pieces, so "See {0}"
        // still gets link 0 after "See ".
        String[] arrayAll=Pattern.compile("\\{([0-9}])*\\}").split(txt);
        SpannableStringBuilder spannableString=new SpannableStringBuilder();
        for(int i=0;i<arrayAll.length;i++){
            spannableString.append(arrayAll[i]);

            if(i<policyList.size()){
                JSONObject policy=policyList.getJSONObject(i);
                final String name=policy.getString("xyName");
                final String xyUrl=policy.getString("xyUrl");

                SpannableString spanNewText = new SpannableString(name);
                // Each link name is coloured with the configured colour and made clickable without
                // an underline; a click opens its xyUrl.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(config.getPolicyTextColor());
                spanNewText.setSpan(colorSpan, 0, spanNewText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan clickableSpan = new  ClickableSpan(){

                    @Override
                    public void onClick(View widget) {
                       openBrowser(xyUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                spanNewText.setSpan(clickableSpan,0,spanNewText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.append(spanNewText);
            }
        }
        contentTextView.setText(spannableString);

        /**
         * 设置左右两边的按钮
         */
        TextView noButton=contentView.findViewById(R.id.positiveButton);
        TextView yesButton=contentView.findViewById(R.id.negativeButton);
        noButton.setText(contentJSON.getString("cancelButton"));
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d();
                //点击取消按钮

                if(mTencentChannelAliasList.contains(config.getChannelName())){//当前渠道需要直退应用处理。
                    Logger.d("app exit");
                    // On the listed channels, cancel ends the process; on other channels a toast
                    // asks the user to agree and the dialog stays open.
                    Process.killProcess(Process.myPid());
                    System.exit(0);

                }else{
                    showToast("需要您同意后，我们才可以为您提供服务~");
                }


            }
        });

        yesButton.setText(contentJSON.getString("confirmButton"));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮
                if(xxDialog!=null){
                    // Confirm sends the full link map, which also stores the agreement through
                    // sendPolicyResult, and then closes the dialog. It does nothing while xxDialog
                    // is still null, that is, before showView has returned.
                    callbackGameUlr(policyList);
                    xxDialog.cancelDialog();
                }

            }
        });

        final LinearLayout contentLayout=contentView.findViewById(R.id.policy_content);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(params);

        // Without LinkMovementMethod, the ClickableSpans in the content text would not respond to
        // taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        xxDialog=showView(contentView);
    }

    /**
     * Runs after every result. It sets the agreement marker and clears the update flag, so the
     * next start uses NOMAL mode. It stores the text only in AGREE mode, because in UPDATE and
     * NOMAL mode the text was read from storage.
     */
    private void userAgreePolicy() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(PolicyModule.localUpdateLabel);//移除更新标识

        editor.putString(localKeyName,"policy");//设置本地标记为已经同意隐私政策了。

        /**
         * 覆盖本地的内容
         */
        if(analysisPolicyType==AnalysisPolicyType.AGREE){
            editor.putString(PolicyModule.localDataKeyName, analysisPolicyString);
        }
        editor.commit();
    }

    /**
     * 保存标识。
     */
    public void saveMarkLabel(){
        // Writes only the agreement marker and leaves the stored text and update flag unchanged.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(localKeyName,"policy");//设置本地标记为已经同意隐私政策了。
        editor.commit();
    }

    /**
     * 返回结果给游戏并保存本地标记
     */
    private void sendPolicyResult(JSONObject jsonObject){
        // The host callback runs before the preferences are written.
        this.policyCallbck.policyResult(jsonObject);
        userAgreePolicy();
    }

    /**
     * Landscape uses half the screen width and portrait uses 90 percent: 2400x1080 gives 1200, and
     * 1080x2400 gives 972.
     */
    private int getContentWidth(){
        int screenWidth=activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight=activity.getResources().getDisplayMetrics().heightPixels;
        if(screenWidth>screenHeight){
            return (int) (0.5*screenWidth);
        }else{
            return (int) (0.9*screenWidth);
        }
    }

    private void openBrowser(String url){
        // The web view opens in landscape or portrait according to what screenOrientation reports
        // for the activity.
        boolean isLandscape=screenOrientation(activity);
        FTWebviewHelper.openWebview(activity,url,isLandscape?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,"#314057",true);

    }

    private void checkCompany(){}

}
