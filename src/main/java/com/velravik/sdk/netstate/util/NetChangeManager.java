/*
 * A shared instance holds callbacks in a copy-on-write list and registers a single connectivity
 * receiver on the first subscription that finds a context. Each broadcast refreshes
 * NetStateDetailUtil, maps its NetType to the NetDetailType of the same name, and calls the
 * callbacks. When the type is NONE, callbacks whose isNoNetNotify is false are skipped.
 */
package com.velravik.sdk.netstate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.utils.ContextUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens for connectivity changes (from the first subscription on) and tells the observers.
 */
public class NetChangeManager {
    private static final NetChangeManager INSTANCE = new NetChangeManager();
    private final CopyOnWriteArrayList<NetChangeCallback> observers = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    public static NetChangeManager getSingleInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeObserver(NetChangeCallback callback) {
        // The same callback added twice is called twice per change.
        observers.add(callback);
        Context context = ContextUtil.get().getContext();
        // A subscription made while ContextUtil has no context still adds the callback, but no
        // receiver exists until a later subscription finds one.
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyChange();
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    void notifyChange() {
        NetStateDetailUtil.refresh();
        NetType netType = NetStateDetailUtil.getCurrentNetInfo().getType();
        // valueOf by name throws IllegalArgumentException for any NetType constant missing from
        // NetDetailType.
        NetDetailType type = NetDetailType.valueOf(netType.name());
        for (NetChangeCallback callback : observers) {
            if (type != NetDetailType.NONE || callback.isNoNetNotify()) {
                callback.netChangeCall(type);
            }
        }
    }
}
