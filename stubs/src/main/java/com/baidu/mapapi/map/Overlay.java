package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay (the SDK draws nothing here and keeps what it was
 * given): something BaiduMap.addOverlay added to the map.
 */
public abstract class Overlay {
}
