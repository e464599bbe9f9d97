// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the SDK's event dispatcher. Events are keyed by
// "<ObserverClass>/<method>"; each goes to the observers registered under its key.
package com.netease.nimlib.j;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    private static final Map<String, List<Observer>> observers = new HashMap<>();

    public static synchronized void a(String key, Observer observer, boolean register) {
        List<Observer> list = observers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(key, list);
        }
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    @SuppressWarnings("unchecked")
    public static void a(String key, Object data) {
        List<Observer> list;
        synchronized (a_2.class) {
            list = observers.containsKey(key) ? new ArrayList<>(observers.get(key)) : new ArrayList<Observer>();
        }
        com.netease.nimlib.k.b_2.c("EventDispatcher", key + " -> " + list.size() + " observer(s)");
        for (Observer o : list) {
            o.onEvent(data);
        }
    }
}
