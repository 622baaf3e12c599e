package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of ReachabilityReceiverNative: see NativeGame. */
@Implements(com.telririx.ReachabilityReceiverNative.class)
public class ShadowReachabilityReceiverNative {
    @Implementation
    protected static void reachabilityReceiverChangeState(int reachabilityStatus) {
        NativeGame.record("ReachabilityReceiverNative.reachabilityReceiverChangeState", reachabilityStatus);
    }
}
