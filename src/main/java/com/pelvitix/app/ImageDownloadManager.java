package com.pelvitix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telnevia.DownloadManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloadManager {
	protected static String MORE_APP = "/moreApp/";
	protected static String MORE_APP_BANNER = "/moreApp/Banner/";

	protected static String FILE_EXSTENTION_PNG = ".png";
	protected static String FILE_EXSTENTION_JPEG = ".jpeg";
	protected static String FILE_EXSTENTION_JPG = ".jpg";

	/**
	 * Shows the cached copy from app files if it exists, otherwise downloads from errorImageUrl in
	 * the background. The cache name is the object ID plus an extension picked from the URL. For
	 * example, ID 7 with a ".jpg" URL gives files/moreApp/7.jpg, or files/moreApp/Banner/7.jpg
	 * when isBanner is set. A downloaded image is shown only while imageView's tag still holds the
	 * object.
	 */
	public static void downloadImage(Context context, MoreAppObject object,
			ImageView imageView, ProgressBar progerssBar, String errorImageUrl,
			boolean isBanner) {

		final String IMAGE_FILE_CONTEINERS = isBanner ? MORE_APP_BANNER
				: MORE_APP;

		String fileSavepath = "";
		String imageUrl = errorImageUrl;
		if (imageUrl.contains(FILE_EXSTENTION_JPEG)) {
			fileSavepath = context.getFilesDir().getAbsolutePath()
					+ IMAGE_FILE_CONTEINERS + String.valueOf(object.ID)
					+ FILE_EXSTENTION_JPEG;
		} else if (imageUrl.contains(FILE_EXSTENTION_JPG)) {
			fileSavepath = context.getFilesDir().getAbsolutePath()
					+ IMAGE_FILE_CONTEINERS + String.valueOf(object.ID)
					+ FILE_EXSTENTION_JPG;
		} else if (imageUrl.contains(FILE_EXSTENTION_PNG)) {
			fileSavepath = context.getFilesDir().getAbsolutePath()
					+ IMAGE_FILE_CONTEINERS + String.valueOf(object.ID)
					+ FILE_EXSTENTION_PNG;
		} else {
			// URLs with no known extension are still cached under ".png".
			fileSavepath = context.getFilesDir().getAbsolutePath()
					+ IMAGE_FILE_CONTEINERS + String.valueOf(object.ID)
					+ FILE_EXSTENTION_PNG;
		}

		File file = new File(fileSavepath);
		if (file.exists()) {

			progerssBar.setVisibility(View.GONE);
			imageView.setImageBitmap(BitmapFactory.decodeFile(file
					.getAbsolutePath()));

		} else {
			// Argument order must match the casts in doInBackground.
			new DownloadImageFromURL().execute(fileSavepath, context, object,
					imageView, progerssBar, imageUrl);
		}

	}

	static class DownloadImageFromURL extends AsyncTask<Object, Object, Bitmap> {

		String saveFilepath = null;
		Context context = null;
		MoreAppObject object = null;
		ImageView imageView = null;
		ProgressBar progerssBar = null;
		String imageUrl = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			InputStream input = null;
			OutputStream output = null;
			try {
				saveFilepath = (String) params[0];
				context = (Context) params[1];
				object = (MoreAppObject) params[2];
				imageView = (ImageView) params[3];
				progerssBar = (ProgressBar) params[4];
				imageUrl = (String) params[5];

				URL url = new URL(imageUrl);

				URLConnection conection = url.openConnection();
				conection.setRequestProperty("Accept-Encoding", "identity");

				conection.connect();
				int lenghtOfFile = conection.getContentLength();
				// Content-Length is -1 when the server omits it; 800 keeps the buffer size and the
				// divisor below positive.
				if (lenghtOfFile <= 0) {
					lenghtOfFile = 800;
				}

				// input stream to read file, buffered by the content length up to 8 KB
				input = new BufferedInputStream(url.openStream(),
						Math.min(lenghtOfFile, 8192));

				File file = MoreAppTools.createRecyrciveDirectoyGetPath(
						saveFilepath, context);

				// output stream to write file

				output = new FileOutputStream(file);
				byte data[] = new byte[1024];
				long total = 0;
				int count = 0;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					int percentage = (int) ((total * 100) / lenghtOfFile);
					publishProgress(percentage);
					output.write(data, 0, count);
				}

				output.flush();
				output.close();

				input.close();
			} catch (Exception e) {
				// Any failure closes the streams and deletes the partial file, so that the next call
				// downloads it again, and yields a null bitmap. onPostExecute still hides the
				// progress bar and sets that null image.
				DownloadManager.closeStreams(output, input);
				new File(saveFilepath).delete();
				return null;
			}

			File file = new File(saveFilepath);

			return BitmapFactory.decodeFile(file.getAbsolutePath());
		}

		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			// hide the progress bar after the file was downloaded
			progerssBar.setVisibility(View.GONE);
			// A row view recycled for another app meanwhile keeps that app's image.
			if (imageView.getTag() == object) {
				imageView.setImageBitmap(image);
			}
		}
	}

}
