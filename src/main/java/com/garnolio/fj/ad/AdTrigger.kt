/* Where an ad is shown; value is reported with each ad event. */
package com.garnolio.fj.ad

enum class AdTrigger(val value: String) {
    LOAD_SPLASH("load_splash"),
    COMIC_OTHER_COMIC_NATIVE("comic_other_comic_native"),
    SETTING_BOTTOM("setting_bottom"),
    INTERS_TIMER("inters_timer")
}
