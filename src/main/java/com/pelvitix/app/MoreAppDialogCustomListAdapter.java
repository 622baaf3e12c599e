/*
 * Shows each MoreAppObject of a list as a dialog row with only a banner image. As in the list
 * adapter, each row view keeps its ImageView and ProgressBar in a ViewHolderItem tag. A banner
 * load through ImageDownloadManager starts only when the image's tag holds another app. Banners
 * come from BanerImageUrl and are cached in the Banner folder.
 */
package com.pelvitix.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welsalin.rockpaperscissors.R;

import java.util.List;

public class MoreAppDialogCustomListAdapter extends BaseAdapter {

	private Activity activity;
	private List<MoreAppObject> moreAppObjects;

	public MoreAppDialogCustomListAdapter(Activity activity,
			List<MoreAppObject> moreAppObjects) {
		this.activity = activity;
		this.moreAppObjects = moreAppObjects;
	}

	@Override
	public int getCount() {
		return moreAppObjects.size();
	}

	@Override
	public Object getItem(int location) {
		return moreAppObjects.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder = null;
		// Inflated once per new row; recycled views take their subviews from the holder tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.more_app_dialog_row, parent, false);
			viewHolder = new ViewHolderItem();

			viewHolder.image = convertView
					.findViewById(R.id.more_app_dialog_image);

			viewHolder.downloadProgerssBar = convertView
					.findViewById(R.id.more_app_dialog_progress);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		MoreAppObject object = moreAppObjects.get(position);
		// A null entry leaves a recycled row showing its previous banner.
		if (object != null) {

			// The tag holds the app whose image this row view shows; a view recycled for another app
			// loads that app's.
			if (viewHolder.image.getTag() != object && viewHolder.image != null
					&& viewHolder.downloadProgerssBar != null) {
				viewHolder.image.setTag(object);

				ImageDownloadManager.downloadImage(activity, object,
						viewHolder.image, viewHolder.downloadProgerssBar,
						object.BanerImageUrl, true);
			}
		}
		return convertView;
	}

	static class ViewHolderItem {
		ImageView image;
		ProgressBar downloadProgerssBar;
		int position;

	}

}
