/*
 * Phases of a locate request, each carrying an integer index: negative for timeout and cancel, 0
 * for idle, positive for the active phases.
 */
package com.garneno.hybbase.location.locate;

public enum LocateType {
    TimeOut(-2), CancelLocate(-1), Idle(0), Locateing(1), POIing(2);

    int locateIndex;

    LocateType(int locateIndex) {
        this.locateIndex = locateIndex;
    }

    public int getLocateIndex() {
        return locateIndex;
    }
}
