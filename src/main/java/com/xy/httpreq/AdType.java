package com.xy.httpreq;

/**
 * Values of the ad statistics sent by AdReqUtils.setRecord: ad kind, state, location and the
 * clicked area.
 */
public enum AdType {
    // 广告类型
    banner, nativebanner, spot, videospot, nativespot, native1spot, natbotspot, spot1280,
    /**
     * Constants are sent by name(), so renaming one changes the value recorded in the statistics.
     */
    splash, splashspot, reward, rewardsplash,
    // 状态
    request, show, onclick,
    // 位置
    unknown, first, onRestart, fillsplash,
    // 点击区域
    top, layout, button
}
