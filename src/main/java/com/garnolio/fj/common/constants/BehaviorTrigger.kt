/* Behaviour types reported through behaviorAdd, with their descriptions. */
package com.garnolio.fj.common.constants

enum class BehaviorTrigger(val value: String, val desc: String) {
    COMIC_CLICK_FLOAT_BTN("comic_click_float_btn", "全局会员悬浮球点击"),
    COMIC_HOME_OTHER_COMIC("comic_home_other_comic", "漫画首页其他漫画点击")
}
