/*
 * Receives a single location outcome, either a result or a cancellation.
 */
package com.garneno.hybbase.location.locate.impl;

import com.amap.api.location.AMapLocation;
import com.garneno.hybbase.location.locate.LocateType;

public interface LocationChangedListener {

    void onLocationChanged(AMapLocation amapLocation);

    /**
     * The manager calls this with TimeOut when no fix arrives in time.
     */
    void onLocationCancel(LocateType cancel);
}
