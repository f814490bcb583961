package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's status change (the SDK draws nothing here and keeps what it was
 * given): the status the map takes, made by MapStatusUpdateFactory.
 */
public final class MapStatusUpdate {
    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
