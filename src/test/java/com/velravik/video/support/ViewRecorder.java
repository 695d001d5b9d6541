package com.velravik.video.support;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A presenter's view for the tests: records each call as "method [args]", and waits on the main
 * looper until a call arrives.
 */
public class ViewRecorder implements InvocationHandler {
    public final List<String> calls = new ArrayList<>();
    // Presenters hold their view weakly, as a screen is held; the recorder keeps it as the screen's activity would.
    private final List<Object> views = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T> T view(ViewRecorder recorder, Class<T> type, Class<?>... more) {
        Class<?>[] types = new Class<?>[more.length + 1];
        types[0] = type;
        System.arraycopy(more, 0, types, 1, more.length);
        T view = (T) Proxy.newProxyInstance(type.getClassLoader(), types, recorder);
        recorder.views.add(view);
        return view;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : method.getName().equals("equals") ? proxy == args[0] : "view";
        }
        calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
        return null;
    }

    /** Lets the app work (main looper and the SDK's threads) until done holds, at most 20 s. */
    public static boolean until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The first recorded call whose method is name, waiting up to 20 s for it; null if none came. */
    public String await(String name) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                for (String call : calls) {
                    if (call.startsWith(name + " ") || call.equals(name)) {
                        return call;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
