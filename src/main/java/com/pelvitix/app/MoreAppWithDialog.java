/*
 * Loads the more-apps catalog on a background task, then on the UI thread lists the apps that are
 * not installed in a dialog whose rows open the store page. The catalog is downloaded only when
 * MoreAppTools.chekHours asks for it; otherwise the saved file is parsed. Any failure ends the
 * task with null, and no dialog is shown.
 */
package com.pelvitix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.instance.BaseInstance;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the more-apps catalog's banners in a dialog over the running activity; the catalog is
 * downloaded, or the saved copy read, as MoreAppActivity does.
 */
public class MoreAppWithDialog {

	public void showMoreAppInDialog() {
		new LoadCatalog().execute(BaseInstance.app);
	}

	static class LoadCatalog extends AsyncTask<Activity, Void, List<MoreAppObject>> {
		Activity activity;

		@Override
		protected List<MoreAppObject> doInBackground(Activity... activities) {
			activity = activities[0];
			String savePath = activity.getFilesDir().getAbsolutePath() + MoreAppActivity.MORE_APP
					+ MoreAppActivity.JSON_NAME;
			List<MoreAppObject> moreAppObjects = new ArrayList<MoreAppObject>();
			// Decided once, so the time stamp below is written only for a run that downloaded.
			boolean download = MoreAppTools.chekHours(activity);
			try {
				if (download) {
					try (InputStream input = new URL(MoreAppActivity.DOWNLOAD_FILE_URL).openStream();
							OutputStream output = new FileOutputStream(
									MoreAppTools.createRecyrciveDirectoyGetPath(savePath, activity))) {
						byte data[] = new byte[1024];
						int count;
						while ((count = input.read(data)) != -1) {
							output.write(data, 0, count);
						}
					}
				}
				MoreAppTools.parseJson(MoreAppTools.getJsonStringFromFile(savePath, activity), moreAppObjects);
			} catch (Exception e) {
				// No catalog, no dialog.
				e.printStackTrace();
				return null;
			}
			// Stamped only after parsing has worked, so a failed download or a bad file keeps
			// chekHours true and the next call downloads again; with REFRESH_HOURS at 24, the next
			// download comes after 86,400,000 ms.
			if (download) {
				MoreAppTools.setStringForKey("TIME_SAVE_KEY", String.valueOf(System.currentTimeMillis()), activity);
			}
			// Filtering after parsing changes only this list; the saved file still holds every
			// app.
			MoreAppTools.chekApplicationInYourDevice(activity, moreAppObjects);
			return moreAppObjects;
		}

		@Override
		protected void onPostExecute(final List<MoreAppObject> moreAppObjects) {
			if (moreAppObjects == null) {
				return;
			}
			ListView listView = new ListView(activity);
			listView.setAdapter(new MoreAppDialogCustomListAdapter(activity, moreAppObjects));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// The click position indexes the same list that was handed to the adapter.
					MoreAppTools.openStorePage(activity, moreAppObjects.get(position).PackageName);
				}
			});
			new AlertDialog.Builder(activity).setView(listView).show();
		}
	}
}
