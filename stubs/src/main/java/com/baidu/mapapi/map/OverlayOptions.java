package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay description (the SDK draws nothing here and keeps what
 * it was given): BaiduMap.addOverlay turns it into its Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
