/*
 * Walk route overlay for an AMap 2D map whose route colour and start and end markers come from
 * values the caller sets, not from the library defaults. The constructor hides node icons and
 * takes the overlay off the map, and the getters below return the stored fields, so the setters
 * must be called before the route is drawn. Until then the colour is 0 and both markers are null.
 */
package com.garneno.huyaobang.ui.merchant.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class MerchantWalkRouteOverlay extends WalkRouteOverlay {
    private int walkColorId;
    private BitmapDescriptor startBitmap;
    private BitmapDescriptor endBitmap;
    private String walkColor;

    public MerchantWalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, path, start, end);
        setNodeIconVisibility(false);
        removeFromMap();
    }


    @Override
    public void zoomToSpan() {
        super.zoomToSpan();
    }

    @Override
    public int getWalkColor() {
        return this.walkColorId;
    }

    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return this.startBitmap;
    }

    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        return this.endBitmap;
    }

    @Override
    public BitmapDescriptor getWalkBitmapDescriptor() {
        return super.getWalkBitmapDescriptor();
    }

    /**
     * Stored as is and returned by getWalkColor; no resource lookup happens here.
     */
    public void setWalkColor(int walkColorId) {
        this.walkColorId = walkColorId;
    }

    public void setStartBitmapDescriptor(int resId) {
        this.startBitmap = BitmapDescriptorFactory.fromResource(resId);
    }

    public void setEndBitmapDescriptor(int resId) {
        this.endBitmap = BitmapDescriptorFactory.fromResource(resId);
    }
}
