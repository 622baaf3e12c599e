package com.telririx;

public class ReachabilityReceiverNative {
    /**
     * Implemented in native code; receives the status code from
     * NetworkUtil.getConnectivityStatus.
     */
    public static native void reachabilityReceiverChangeState(int reachabilityStatus);
}
