/*
 * Contract for the locate manager: start a location request with callbacks keyed by session ID,
 * add or remove those callbacks, cancel the request, set its timeout and read its state.
 */
package com.garneno.hybbase.location.locate.impl;

import com.garneno.hybbase.location.locate.LocateType;

public interface LocateManageImpl {

    /**
     * 上一次定位返回的Session
     **/
    Long getOldSessionID();

    /**
     * 当前定位状态
     */
    LocateType getLocateType();


    /**
     * 用来得到定位信息.同时进行POI操作
     */
    void startLocate();

    /**
     * The location callback fires once, then is dropped.
     */
    void startLocate(int sessionID, LocationChangedListener location);


    void startLocate(int sessionID, LocationChangedListener location, PoiSearchChanged poiSearch);


    /**
     * 这个方法开启时不发起定位行为
     */
    void addChangedListener(int sessionID,
                            LocationChangedListener location, PoiSearchChanged poiSearch);

    /**
     * Removes this session's callbacks without stopping the request.
     */
    void cancelChangedListener(int sessionID);

    /**
     * Stops the request and drops every callback without notifying them.
     */
    void cancelLocate();

    /**
     * 定位超时时间
     **/
    LocateManageImpl setTimeout(long timeout);


    /**
     * True while this session still waits for a location result.
     */
    boolean hasLocationChangedListener(int sessionID);

    boolean hasPoiSearchChanged(int sessionID);

    /**
     * Resets the stored last session ID to null.
     */
    void clearDate();
}
