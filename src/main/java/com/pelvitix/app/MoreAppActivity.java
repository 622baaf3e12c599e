/*
 * Shows a list of other apps, read from a JSON catalogue that is either downloaded or taken from a
 * copy saved in the app's files folder. onCreate builds the list over the static moreAppObjects.
 * When online and MoreAppTools.chekHours allows it, it starts DownloadFileFromURL; otherwise it
 * parses the saved copy at once. The download task saves the body to that same file, parses it
 * into the list on the UI thread, and records the download time under TIME_SAVE_KEY. Tapping a row
 * opens the store page for that app's package name.
 */
package com.pelvitix.app;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnevia.DownloadManager;
import com.welsalin.rockpaperscissors.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;

public class MoreAppActivity extends Activity {
	/**
	 * Set to the running activity in onCreate; the download task and the MoreAppTools calls read
	 * it.
	 */
	protected static Context CURRENT_CONTEXT;

	protected static String DOWNLOAD_FILE_URL = "https://www.appcatalog.example/config/MoreApps.json";
	/**
	 * Set in onCreate to the files folder plus /moreApp/moreApp.json. The download writes this
	 * file and the saved-copy reads use it.
	 */
	protected static String SAVE_FILE_PATH;

	protected static String MORE_APP = "/moreApp";
	protected static String JSON_NAME = "/moreApp.json";

	protected static ListView moreAppListView;
	/**
	 * Static, so it outlives the activity. It is cleared before each parse and by the Done button,
	 * and every adapter made here wraps this same list.
	 */
	protected static ArrayList<MoreAppObject> moreAppObjects = new ArrayList<MoreAppObject>();
	protected static MoreAppCustomListAdapter moreAppAdapter;

	protected static ProgressBar moreAppProgressBar;

	protected static TextView internetError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_app_activity);

		CURRENT_CONTEXT = this;

		SAVE_FILE_PATH = getFilesDir().getAbsoluteFile().toString() + MORE_APP
				+ JSON_NAME;

		moreAppListView = findViewById(R.id.more_app_list);

		moreAppAdapter = new MoreAppCustomListAdapter(this, moreAppObjects);
		moreAppListView.setAdapter(moreAppAdapter);

		moreAppProgressBar = findViewById(R.id.more_app_progerssbar);
		internetError = findViewById(R.id.more_app_internet_connection);

		TextView buttonDone = findViewById(R.id.more_app_done);
		if (buttonDone != null) {
			buttonDone.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clearing before finish leaves the static list empty for the next opening.
					moreAppObjects.clear();
					finish();
					overridePendingTransition(0, R.anim.push_down_out);
				}
			});
		}

		if (MoreAppTools.haveNetworkConnection(CURRENT_CONTEXT)) {
			// When chekHours returns false, the saved copy is shown without downloading. A parse
			// failure there only prints its trace, and the list keeps whatever parsing had added.
			if (MoreAppTools.chekHours(this)) {
				new DownloadFileFromURL().execute(DOWNLOAD_FILE_URL,
						SAVE_FILE_PATH);
			} else {
				moreAppProgressBar.setVisibility(View.GONE);
				try {
					moreAppObjects.clear();
					MoreAppTools.parseJson(
							MoreAppTools.getJsonStringFromFile(SAVE_FILE_PATH,
									CURRENT_CONTEXT), moreAppObjects);
					MoreAppTools.chekApplicationInYourDevice(
							getApplicationContext(), moreAppObjects);
				} catch (Exception e) {
					e.printStackTrace();
				}

				moreAppListView.setAdapter(new MoreAppCustomListAdapter(
						(Activity) CURRENT_CONTEXT, moreAppObjects));

			}

		} else {
			// Offline, neither the download nor the saved copy is read; only the error text shows.
			moreAppProgressBar.setVisibility(View.GONE);

			if (internetError != null) {
				internetError.setVisibility(View.VISIBLE);
				internetError.setText("Check Your Network Connection !");
			}

		}

		moreAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				MoreAppTools.openStorePage(MoreAppActivity.this, moreAppObjects.get(position).PackageName);

			}
		});

	}

	/**
	 * Takes the catalogue URL and the save path, and returns the body as a string, or null on any
	 * failure.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		String conUrl = null;
		String saveFilepath = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... stringParam) {

			ByteArrayOutputStream jsonStringBuffer;
			InputStream input = null;
			OutputStream output = null;

			try {
				conUrl = stringParam[0];
				saveFilepath = stringParam[1];

				URL url = new URL(conUrl);

				URLConnection conection = url.openConnection();
				conection.setRequestProperty("Accept-Encoding", "identity");

				conection.connect();
				// With no length from the server (-1) or 0, 800 is used, so the buffer size stays
				// positive and the percentage never divides by zero. The percentage can then pass
				// 100; for example, 1600 bytes read gives 200.
				int lenghtOfFile = conection.getContentLength();
				if (lenghtOfFile <= 0) {
					lenghtOfFile = 800;
				}

				// The buffer size is the length capped at 8192; for example, a 3000-byte body gets
				// a 3000-byte buffer. The body is read from the stream that url.openStream opens,
				// not from conection.
				input = new BufferedInputStream(url.openStream(),
						Math.min(lenghtOfFile, 8192));

				jsonStringBuffer = new ByteArrayOutputStream();
				((HttpURLConnection) conection).getResponseCode();

				// output stream to write file
				File file = MoreAppTools.createRecyrciveDirectoyGetPath(
						saveFilepath, CURRENT_CONTEXT);

				output = new FileOutputStream(file);
				byte data[] = new byte[1024];
				long total = 0;
				int count = 0;
				while ((count = input.read(data)) != -1) {
					// The raw bytes are kept, and also go to the save file; the whole body is decoded
					// as UTF-8 at the end, so no character is split between chunks.
					jsonStringBuffer.write(data, 0, count);
					total += count;
					// publishing the progress....
					int percentage = (int) ((total * 100) / lenghtOfFile);
					// Sent as a string; onProgressUpdate ignores it.
					publishProgress("" + percentage);
					output.write(data, 0, count);
				}

				output.flush();
				output.close();

				input.close();

			} catch (Exception e) {
				// Any failure closes the streams and returns null; onPostExecute then shows the
				// saved copy.
				DownloadManager.closeStreams(output, input);
				return null;
			}
			// Reached only after the whole body was read, so the buffer is set here.
			return new String(jsonStringBuffer.toByteArray(), StandardCharsets.UTF_8);
		}

		@Override
		protected void onProgressUpdate(String... progress) {

		}

		@Override
		protected void onPostExecute(String resul) {
			try {
				moreAppObjects.clear();
				MoreAppTools.parseJson(resul != null ? resul : MoreAppTools.getJsonStringFromFile(
						SAVE_FILE_PATH, CURRENT_CONTEXT), moreAppObjects);
				MoreAppTools.chekApplicationInYourDevice(getApplicationContext(),
						moreAppObjects);
				// The list was refilled in place, so the adapter set in onCreate only needs to be
				// told to redraw.
				moreAppAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				internetError.setVisibility(View.VISIBLE);
				internetError.setText("Json Error Form Server");
				moreAppProgressBar.setVisibility(View.GONE);
				return;

			} catch (Exception e) {
				// The download failed and no copy was saved.
				internetError.setVisibility(View.VISIBLE);
				internetError.setText("Check Your Network Connection !");
				moreAppProgressBar.setVisibility(View.GONE);
				return;
			}
			// Reached only when parsing did not throw, so a failed parse leaves the saved time
			// unchanged, and so does a failed download that showed the saved copy.
			if (resul != null) {
				String currentTime = String.valueOf(System.currentTimeMillis());

				MoreAppTools.setStringForKey("TIME_SAVE_KEY", currentTime,
						CURRENT_CONTEXT);
			}

			// Hidden only on success here; each failure path above hides it itself.
			moreAppProgressBar.setVisibility(View.GONE);

		}
	}

}
