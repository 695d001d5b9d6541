/*
 * A single dispatcher for the whole process. It sends each socket reply, or each error code, to
 * every registered listener in the order they were added. The listener list is static, so all
 * callers share it.
 */
package owon.sdk.util;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import owon.sdk.entity.ResponseBean;

public class ResponseDispatcher  {

    private static ResponseDispatcher instance = null;

    // Replies are dispatched from the socket thread while screens add and remove listeners, so the
    // list must allow changes during iteration.
    private static List<ResponseListener> statusResponseListeners = new CopyOnWriteArrayList<ResponseListener>();

    /**
     * Synchronized, so that a first call made from two threads at once still creates only one
     * instance.
     */
    public static synchronized ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    /**
     * Adds the listener unless it is null or already registered.
     *
     * @param listener
     */
    public void addListener(ResponseListener listener) {
        boolean hasListener = false;
        if (listener != null) {
            for (ResponseListener tmp : statusResponseListeners) {
                // Listeners are compared by identity (==), not equals, so two equal but separate
                // objects can both be registered.
                if (tmp == listener) {
                    hasListener = true;
                    break;
                }
            }
            if (!hasListener) {
                statusResponseListeners.add(listener);
            }
        }
    }

    public void removeListener(ResponseListener listener) {
        statusResponseListeners.remove(listener);
    }

    public void dispatchResponse(ResponseBean response) {
        // The iteration runs over a snapshot, so listeners added or removed during a dispatch do
        // not change the current pass.
        for (ResponseListener listener : statusResponseListeners) {
            if (listener != null) {
                listener.onResponse(response);
            } else {
                // When a null entry is met, it is removed and the method returns, so the listeners
                // after it in the list do not receive this response.
                statusResponseListeners.remove(listener);
                return;
            }
        }
    }

    public void dispatchError(int errorCode) {
        for (ResponseListener listener : statusResponseListeners) {
            if (listener != null) {
                listener.onErrorCode(errorCode);
            } else {
                statusResponseListeners.remove(listener);
                return;
            }
        }
    }
}
