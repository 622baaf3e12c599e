/*
 * Receives the outcome of an image download started by ImageDownloadManager.
 */
package com.telnevia;

public interface ImageDownloadCallBack {

	public void onSuccessedDownloadImage(String playerId ,String imagePath);
	public void onFailedDownloadImage();
}
