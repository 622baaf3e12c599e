package com.telnevia;

/**
 * Implemented in native code; receives download progress and completion on the GL thread.
 */
public class DownloadManagerNeitive {

	public static native void setDownloadPercent(int requestId, int percent);
	public static native void setDownloadComplate(int requestId, boolean success, int code);
}
