package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map, which draws nothing and keeps what it was given: the map
 * status (centre and zoom; Beijing at zoom 12 until set, as the SDK starts) and the overlays
 * added, which getOverlays (not in the SDK) reads back.
 */
public class BaiduMap {
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private final List<Overlay> mOverlays = new ArrayList<>();

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = update.mStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(mOverlays);
    }
}
