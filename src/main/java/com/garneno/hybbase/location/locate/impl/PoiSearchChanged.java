/*
 * Receives the nearby POI search result together with its result code.
 */
package com.garneno.hybbase.location.locate.impl;

import com.amap.api.services.poisearch.PoiResult;

public interface PoiSearchChanged {
    void onPoiSearchChangedListener(PoiResult poiResult, int resultCode, boolean isCancel);
}
