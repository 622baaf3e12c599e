/*
 * Downloads an image on an AsyncTask to a file under the app's files directory and reports the
 * result to an ImageDownloadCallBack. It reuses DownloadManager's file creation and stream closing
 * but publishes no progress, and its outcome is a 'true' or 'false' string rather than a response
 * code.
 */
package com.telnevia;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ImageDownloadManager {

	public static void downloadImageFromUrl(String downloadUrl, String saveFilepath, ImageDownloadCallBack callBack ,String playerId , int photoSize) {
		// The callback, player id and size travel packed in one list in this order, so that they
		// fit the task's single varargs of parameters; doInBackground unpacks them by the same
		// indices.
		ArrayList<Object> playerInfo = new ArrayList<>();
		playerInfo.add(callBack);
		playerInfo.add(playerId);
		playerInfo.add(photoSize);
		new DownloadFileFromURL().execute(downloadUrl,saveFilepath,playerInfo);
	}

	static class DownloadFileFromURL extends AsyncTask<Object, Object, Object> {
		ArrayList<Object> playerInfo = null;
		String conUrl = null;
		String saveFilepath = null;
		ImageDownloadCallBack  callBack = null;
		String playerId = null;
		int photoSize = 0;
		 @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		    }

		    @Override
			protected String doInBackground(Object... objParam) {
				InputStream input = null;
				OutputStream output = null;
				try {
					  conUrl = (String)objParam[0];
					  saveFilepath  = (String)objParam[1];
					 playerInfo  = (ArrayList<Object>)objParam[2];
					 callBack = (ImageDownloadCallBack) playerInfo.get(0);
					playerId = (String) playerInfo.get(1);
					// The size arrives boxed as an Integer and is unboxed by this cast.
					photoSize = (int) playerInfo.get(2);
					URL url = new URL(conUrl);
					URLConnection conection = url.openConnection();
					conection.setRequestProperty("Accept-Encoding", "identity");
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();
					if ( lenghtOfFile <= 0) {
						lenghtOfFile = 800;
					}
					// input stream to read file, buffered by the file length up to 8 KB
					input = new BufferedInputStream(url.openStream(), Math.min(lenghtOfFile, 8192));

					// Missing folders are created, and an existing file is reopened and
					// overwritten.
					File file = DownloadManager.createRecyrciveDirectoyGetPath(saveFilepath);
					// Output stream to write file
					output = new FileOutputStream(file);

					byte data[] = new byte[1024];

					int count;

					while ((count = input.read(data)) != -1) {
						// writing data to file
						output.write(data, 0, count);
					}
					// flushing output
					output.flush();

					// closing streams
					output.close();
					input.close();

				} catch (Exception e) {
					  DownloadManager.closeStreams(output, input);
					  return String.valueOf(false);
				}
				return  String.valueOf(true);
			}

		    @Override
		    protected void onPostExecute(Object resul) {
		    	// Runs on the UI thread after doInBackground; the callback, player id and path it
		    	// uses were stored in fields by the background step. On success it passes back the
		    	// requested save path as given.
		    	if(Boolean.parseBoolean((String)resul))
		    		callBack.onSuccessedDownloadImage(playerId ,saveFilepath );
		    	else
		    		callBack.onFailedDownloadImage( );
		    }

	}
}
