/*
 * Registers the shared SetInformationComponent and binds sixteen String-typed events to it, one
 * for each role, server or account value such as roleID or serverName; its autowiring lists no
 * fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.SetInformationComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val setInformationComponent: SetInformationComponent by lazy { SetInformationComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initSetInformationComponent(): Unit {
  initComponent(setInformationComponent, 0)
  // The third argument holds a text description here instead of an empty string.
  adjustComponent(setInformationComponent, "default", "游戏设置信息，http://wiki.example:8090/pages/viewpage.action?pageId=13846596")
  // In every entry the first two fields repeat the same name. The sixth field usually repeats it
  // too, but six entries shorten it: for example, roleParty gives party and roleLevelChangeTime
  // gives changeTime.
  initEvent("roleVIP;roleVIP;java.lang.String;0;DEFAULT;roleVIP;`roleID;roleID;java.lang.String;0;DEFAULT;roleID;`roleName;roleName;java.lang.String;0;DEFAULT;roleName;`serverID;serverID;java.lang.String;0;DEFAULT;serverID;`roleLevel;roleLevel;java.lang.String;0;DEFAULT;roleLevel;`serverName;serverName;java.lang.String;0;DEFAULT;serverName;`roleBalance;roleBalance;java.lang.String;0;DEFAULT;roleBalance;`roleParty;roleParty;java.lang.String;0;DEFAULT;party;`rolePartyId;rolePartyId;java.lang.String;0;DEFAULT;partyId;`roleProfession;roleProfession;java.lang.String;0;DEFAULT;profession;`roleRealNameAuth;roleRealNameAuth;java.lang.String;0;DEFAULT;auth;`roleCreateTime;roleCreateTime;java.lang.String;0;DEFAULT;createTime;`roleLevelChangeTime;roleLevelChangeTime;java.lang.String;0;DEFAULT;changeTime;`preStatus;preStatus;java.lang.String;0;DEFAULT;preStatus;`passport;passport;java.lang.String;0;DEFAULT;passport;`notifyUrl;notifyUrl;java.lang.String;0;DEFAULT;notifyUrl;",
      setInformationComponent)
}

@Synchronized
 public fun initAutowiredSetInformationComponent(): Unit {
  initAutowired("", setInformationComponent, "")
}
