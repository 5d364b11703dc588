/*
 * Connects the shared ShareRouterComponent to the router. It registers the component with two
 * extra arguments and binds ten events covering language changes and several share actions. It
 * also lists ten share protocol fields, each typed as ServiceComponent with its own key, for
 * autowiring.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ShareRouterComponent

/**
 * A lazily built instance that registration, event binding and autowiring all share.
 */
public val shareRouterComponent: ShareRouterComponent by lazy { ShareRouterComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initShareRouterComponent(): Unit {
  initComponent(shareRouterComponent, 0, "android_bjmshare", "shareParam")
  adjustComponent(shareRouterComponent, "default", "share-router")
  // Ten backtick-separated entries, each with a seventh field after the usual six; the last entry
  // has no trailing separator. before_setLanguage and before_event_setLanguage both route to
  // setLanguage, and doTikTokShare routes to ycDoDouyinShare, so event and method names do not
  // always match.
  initEvent("before_setLanguage;setLanguage;java.lang.String;0;DEFAULT;dataFromGame;拦截设置语言事件`before_event_setLanguage;setLanguage;java.lang.String;0;DEFAULT;dataFromGame;拦截设置语言事件`doShare;ycDoShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoShare`doTikTokShare;ycDoDouyinShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoDouyinShare`doKakaoShare;ycDoKakaoShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoKakaoShare`doSystemShare;ycDoSystemShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoSystemShare`faceBookShare;faceBookShare;com.dratetor.router.utils.Params;0;DEFAULT;params;faceBookShare`twitterShare;twitterShare;com.dratetor.router.utils.Params;0;DEFAULT;params;twitterShare`event_share;cocos2dShare;com.dratetor.router.utils.Params;0;DEFAULT;params;event_share`event_set_extend;eventSetExtend;com.dratetor.router.utils.Params;0;DEFAULT;params;event_set_extend",
      shareRouterComponent)
}

@Synchronized
 public fun initAutowiredShareRouterComponent(): Unit {
  // The name string gives each protocol name twice in a row, and the type string alternates
  // ServiceComponent with a key. Both hold ten pairs in the same order: for example, the second
  // pair, qqShareProtocol, lines up with share_qq.
  initAutowired("wxShareProtocol;wxShareProtocol;qqShareProtocol;qqShareProtocol;wbShareProtocol;wbShareProtocol;hwyShareProtocol;hwyShareProtocol;facebookProtocol;facebookProtocol;twitterProtocol;twitterProtocol;whatsAppProtocol;whatsAppProtocol;lineShareProtocol;lineShareProtocol;kakaoShareProtocol;kakaoShareProtocol;douyinShareProtocol;douyinShareProtocol", shareRouterComponent, "com.dratetor.router.component.ServiceComponent;share_weixin;com.dratetor.router.component.ServiceComponent;share_qq;com.dratetor.router.component.ServiceComponent;share_sina;com.dratetor.router.component.ServiceComponent;share_hwy;com.dratetor.router.component.ServiceComponent;share_facebook;com.dratetor.router.component.ServiceComponent;share_twitter;com.dratetor.router.component.ServiceComponent;share_whatsapp;com.dratetor.router.component.ServiceComponent;share_line;com.dratetor.router.component.ServiceComponent;share_kakao;com.dratetor.router.component.ServiceComponent;share_douyin")
}
