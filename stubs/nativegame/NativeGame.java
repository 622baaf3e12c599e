package nativegame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native game (the C++ side, not in this project). The shadows beside this class,
 * registered in robolectric.properties, take the place of every native method and record each call
 * here as "Class.method(arguments)", with the thread it came on, and print it.
 */
public final class NativeGame {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> threads = Collections.synchronizedList(new ArrayList<String>());

    static void record(String method, Object... args) {
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ")
                    .append(args[i] instanceof byte[] ? Arrays.toString((byte[]) args[i]) : args[i]);
        }
        String thread = Thread.currentThread().getName();
        synchronized (calls) {
            calls.add(call.append(')').toString());
            threads.add(thread);
        }
        System.out.println("native game <- " + call + " on " + thread);
    }
}
