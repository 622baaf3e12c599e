/*
 * Downloads a URL on a background AsyncTask to a file under the app's files directory, creating
 * the parent folders and an empty target file first. While bytes arrive it posts a percentage, and
 * at the end a result code, both tagged with the caller's integer type as request id, to
 * DownloadManagerNeitive on the GL thread. The background step encodes its outcome as a
 * 'code,requestId' string that onPostExecute splits with getStringSplit.
 */
package com.telnevia;

import android.os.AsyncTask;
import android.os.Handler;

import com.base.instance.BaseInstance;
import com.google.game.center.activity.NativeUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadManager {

	protected static Handler loadDataHandler;
	/**
	 * type becomes the request id; it travels as a string because the task's parameters are all
	 * strings, and it is parsed back to an int on progress and completion.
	 */
	public static void downloadFIleFRromUrl( String conurl, String saveFilePath, int type) {
		new DownloadFileFromURL().execute(conurl,saveFilePath,String.valueOf(type));
	}
public static  String[] getStringSplit(String request) {
	return request.split(",");
}

/**
 * Same walk as CreateFileMediator.createDirectoryAtPath, except that the last segment is treated
 * as a file: every earlier entry is made as a directory, and the last one is created empty if
 * missing. For F/img/a.png it makes F and F/img, then creates and returns F/img/a.png; if the file
 * already exists, a File for currentPath is returned instead, which the caller's FileOutputStream
 * then overwrites.
 */
public static File createRecyrciveDirectoyGetPath(String currentPath) throws Exception {
			File saveFile = null;
			String arrayFolderPath = currentPath.replace(BaseInstance.sharedInstance().app.getFilesDir().getAbsolutePath() + File.separator, "");
			ArrayList<File> createFiles = new ArrayList<File>();
			File parentDirectory = new File(BaseInstance.sharedInstance().app.getFilesDir().getAbsoluteFile().toString());
			createFiles.add(parentDirectory);
			List<String> paths = new ArrayList<String>(
										Arrays.asList(arrayFolderPath.split("/"))
										);
			for (int i = 0; i <  paths.size(); i++) {
				createFiles.add(new File(createFiles.get(createFiles.size() -1), paths.get(i)));
			}
			for (int i = 0; i < createFiles.size(); i++) {
				if(i != (createFiles.size() -1)) {
					if(!createFiles.get(i).exists()) {
						createFiles.get(i).mkdirs();
					}
				}
				else {
					if(!createFiles.get(i).exists()) {
							createFiles.get(i).createNewFile();
							saveFile = createFiles.get(i);
					}
					else
					{
						 saveFile = new File(currentPath);
					}
					return saveFile;
				}
			}
		return saveFile;	}

/**
 * Closes each stream that is open; a stream that fails to close is passed over.
 */
public static void closeStreams(Closeable... streams) {
	for (Closeable stream : streams) {
		try {
			if (stream != null) stream.close();
		} catch (Exception closeFailed) {
		}
	}
}


static class DownloadFileFromURL extends AsyncTask<String, String, String> {
	String conUrl = null;
	String saveFilePath = null;
	String requestId = null;
	 @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

	    @Override
		protected String doInBackground(String... stringParam) {
			InputStream input = null;
			OutputStream output = null;
			try {
				  conUrl = stringParam[0];
				  saveFilePath  = stringParam[1];
				  requestId  = stringParam[2];
				URL url = new URL(conUrl);
				URLConnection conection = url.openConnection();
				// Asking for the identity encoding keeps the server from compressing the body, so
				// the reported content length counts the bytes that are written.
				conection.setRequestProperty("Accept-Encoding", "identity");
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();
				// An unknown length (-1) falls back to 800, used as buffer size and divisor; the
				// percentage is then capped at 100.
				if ( lenghtOfFile <= 0) {
					lenghtOfFile = 800;
				}
				// input stream to read file, buffered by the file length up to 8 KB
				input = new BufferedInputStream(url.openStream(), Math.min(lenghtOfFile, 8192));

				File file = createRecyrciveDirectoyGetPath(saveFilePath);
				// Output stream to write file
				output = new FileOutputStream(file);

				byte data[] = new byte[1024];

				long total = 0;
				int count;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					int percentage = (int) Math.min(100, total * 100 / lenghtOfFile);
					publishProgress(requestId,""+percentage);
					// writing data to file
					output.write(data, 0, count);
				}
				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				  // Any exception closes the open streams and reports failConnection (3) with the
				  // request id.
				  closeStreams(output, input);
				  return String.valueOf(NetworkResponses.failConnection.getValue())+ "," +requestId;
			}
			return  String.valueOf(NetworkResponses.Success.getValue()) + "," + requestId;
		}
	    protected void onProgressUpdate(final String... progress) {
	            // setting progress percentage
	    NativeUtils.sharedInstance().app.runOnGLThread(new Runnable() {
				
					@Override
				public void run() {
					// progress[0] is the request id and progress[1] the percent, in the order
					// publishProgress sent them.
					DownloadManagerNeitive.setDownloadPercent(Integer.parseInt(progress[0]),Integer.parseInt(progress[1]));
					
				}
			});
	    }

	    @Override
	    protected void onPostExecute(String resul) {
	    	// '200,7' gives request 7 with success true; '3,7' gives failure, with code 3 passed
	    	// along.
	    	String []results =  getStringSplit(resul);
	    	final int resulCode = Integer.parseInt(results[0]);
	    	final int resulRequestId = Integer.parseInt(results[1]);
	    	final boolean success = resulCode == NetworkResponses.Success.getValue();
	    	NativeUtils.sharedInstance().app.runOnGLThread(new Runnable() {
				
					@Override
				public void run() {
					DownloadManagerNeitive.setDownloadComplate(resulRequestId,success,resulCode);	
				}
			});
	    }
	
}
}
