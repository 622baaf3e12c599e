/*
 * Shows each MoreAppObject of a list as a row with name, rating, rating count and icon. getView
 * reuses a row view through the ViewHolderItem stored as its tag. It starts an icon load through
 * ImageDownloadManager only when the image's tag holds a different app, so a row already set to
 * this app is not loaded again. Item IDs are just positions.
 */
package com.pelvitix.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsalin.rockpaperscissors.R;

import java.util.List;

public class MoreAppCustomListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Held by reference, not copied, so changes to the caller's list show after
	 * notifyDataSetChanged.
	 */
	private List<MoreAppObject> moreAppObjects;

	public MoreAppCustomListAdapter(Activity activity,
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
		// A new row inflates the layout once and keeps its subviews in a holder set as the view's
		// tag; recycled views read them back from there.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.more_app_listview_row, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.name = convertView
					.findViewById(R.id.app_name);
			viewHolder.rating = convertView
					.findViewById(R.id.app_rating);

			viewHolder.rateCount = convertView
					.findViewById(R.id.app_rate_count);

			viewHolder.download = convertView
					.findViewById(R.id.app_download);
			viewHolder.image = convertView
					.findViewById(R.id.app_image);

			viewHolder.downloadProgerssBar = convertView
					.findViewById(R.id.image_loading_progers_dialog);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		MoreAppObject object = moreAppObjects.get(position);
		// A null entry leaves a recycled row showing whatever it last showed.
		if (object != null) {

			// The tag holds the app whose image this row view shows; a view recycled for another app
			// loads that app's.
			if (viewHolder.image.getTag() != object && viewHolder.image != null
					&& viewHolder.downloadProgerssBar != null) {
				viewHolder.image.setTag(object);
				ImageDownloadManager
						.downloadImage(activity, object, viewHolder.image,
								viewHolder.downloadProgerssBar, object.Icon,
								false);

			}

			if (viewHolder.name != null) {
				viewHolder.name.setText(object.Name);
			}

			if (viewHolder.rateCount != null) {
				// For example, a RateCount of 42 shows as "( 42 )".
				viewHolder.rateCount.setText("( "
						+ object.RateCount + " )");
			}

			if (viewHolder.rating != null) {
				viewHolder.rating.setRating(object.Rate);
				viewHolder.rating.setClickable(false);
			}

		}
		return convertView;
	}

	/**
	 * Subviews are found once per inflated row. Any of them is null if the layout lacks that id,
	 * and getView checks for that before each use.
	 */
	static class ViewHolderItem {
		TextView name;
		RatingBar rating;
		TextView rateCount;
		TextView download;
		ImageView image;

		ProgressBar downloadProgerssBar;
		int position;

	}

}
