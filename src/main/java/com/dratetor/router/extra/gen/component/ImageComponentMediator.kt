/*
 * Creates the image component on first use, registers it in the default group and binds three
 * picker events, for a single, a cropped and a multiple pick, each mapped to a gameOpen method
 * that takes Params.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.image.kt.ImageComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent

val imageComponent by lazy {
    ImageComponent()
}

@Synchronized
fun initImageComponent() {
    initComponent(imageComponent, 0)
    adjustComponent(imageComponent, "default", "")
    // The pickers start activities, so all three entries run on the UI thread.
    initEvent("doPickImage;gameOpenPicker;com.dratetor.router.utils.Params;0;UI;params;`doPickImageWithCrop;gameOpenPickerWithCrop;com.dratetor.router.utils.Params;0;UI;params;`doMultiPickImage;gameOpenMultiPicker;com.dratetor.router.utils.Params;0;UI;params;", imageComponent)
}

@Synchronized
fun initAutowiredImageComponent() {
    initAutowired("", imageComponent, "")
}
