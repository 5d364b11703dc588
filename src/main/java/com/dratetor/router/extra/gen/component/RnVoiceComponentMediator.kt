package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnVoiceComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnVoiceComponent: RnVoiceComponent by lazy { RnVoiceComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initRnVoiceComponent(): Unit {
  initComponent(rnVoiceComponent, 0, "voice", "android_voice")
  adjustComponent(rnVoiceComponent, "default", "")
  // Eight backtick-separated entries. Record stop, play stop and permission check leave the type
  // and sixth fields empty. The rest use com.dratetor.router.utils.Params.
  initEvent("doVoiceTranslate;u3dDoVoiceTranslate;com.dratetor.router.utils.Params;0;DEFAULT;params;`doVoiceRecordStart;u3dDoVoiceRecordStart;com.dratetor.router.utils.Params;0;DEFAULT;params;`doVoiceRecordStop;u3dDoVoiceRecordStop;;0;DEFAULT;;`doVoiceUpload;u3dDoVoiceUpload;com.dratetor.router.utils.Params;0;DEFAULT;params;`doVoiceDownload;u3dDoVoiceDownload;com.dratetor.router.utils.Params;0;DEFAULT;params;`doVoicePlay;u3dDoVoicePlay;com.dratetor.router.utils.Params;0;DEFAULT;params;`doVoicePlayStop;u3dDoVoicePlayStop;;0;DEFAULT;;`doVoicePermissionCheck;u3dDoVoicePermissionCheck;;0;DEFAULT;;",
      rnVoiceComponent)
}

/**
 * Shares one lock with initRnVoiceComponent, the file's class, so the two never overlap.
 */
@Synchronized
 public fun initAutowiredRnVoiceComponent(): Unit {
  initAutowired("", rnVoiceComponent, "")
}
