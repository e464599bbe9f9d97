/*
 * Runs keyword jobs one at a time and hands each to the owning Context, which must implement
 * MapLocationCallback or the constructor throws ClassCastException. insert starts a keyword at
 * once when none is running; otherwise it keeps that keyword as the single pending one, replacing
 * any earlier pending keyword. next, called when a run finishes, starts the pending keyword or
 * leaves the manager idle.
 */
package com.garneno.hybbase.location;

import android.content.Context;

public class MapLocationManager {
    private MapLocationCallback callback;
    private String locationingKeyword;
    private String willLocationKeyword;
    public interface MapLocationCallback {
        void todo(String val);
    }
    public MapLocationManager(Context ctx){
        this.callback=(MapLocationCallback)ctx;
    }

    /**
     * 定位以及解析委托给manager,location完成后会调用next
     * */
    public void insert(String val){
        synchronized (this){
            if(locationingKeyword==null){
                locationingKeyword=val;
                callback.todo(locationingKeyword);
            }else {
                willLocationKeyword=val;
            }

        }
    }

    public void next(){
        synchronized (this){
            locationingKeyword=willLocationKeyword;
            willLocationKeyword=null;
            if(locationingKeyword==null){
                return;
            }
            callback.todo(locationingKeyword);
        }
    }
}
