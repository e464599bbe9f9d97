package com.garneno.huyaobang.widget.recyclerviewtouch;

/**
 * Touch handling for list rows; a host activity passes its raw touches on through the helper.
 */
public class RecyclerTouchListener {

    /**
     * Implemented by the activity hosting the list: it keeps the listener and hands it every
     * touch before dispatching it.
     */
    public interface RecyclerTouchListenerHelper {
        void setOnActivityTouchListener(OnActivityTouchListener listener);
    }
}
