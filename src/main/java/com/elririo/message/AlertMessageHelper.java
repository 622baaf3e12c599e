/*
 * Shows a native Android alert with up to three buttons and reports which one was tapped to
 * AlertMessageHelperNative as a code 0, 1 or 2. The dialog is built on the UI thread through
 * BaseInstance's activity, while each button's report and dismissal run on the GL thread through
 * NativeUtils' app. The dialog's context is the static activity from the most recent constructor
 * call, so an instance must be created before an alert is shown.
 */
package com.elririo.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.base.instance.BaseInstance;
import com.google.game.center.activity.NativeUtils;

public class AlertMessageHelper {

	protected static Activity app;

	public AlertMessageHelper(Activity activity) {
		app = activity;
	}

	// Type 0 is cancel
	// Type 1 is first button
	// Type 2 is second button
	public static void showAlertMessage(final String title,
			final String message, final String cancel,
			final String firstButton, final String secondButton) {
		// Dialog views may only be touched on the UI thread, so the whole build runs in this
		// posted task; the method does not wait for a tap.
		BaseInstance.sharedInstance().app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(app);
				AlertDialog alertDialog = builder.create();
				if(!title.equals(""))
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);

				// An empty label leaves that button out; the title and the three labels must not
				// be null, since equals is called on each of them.
				if (!cancel.equals("")) {
					alertDialog.setButton(DialogInterface.BUTTON1,
							cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {
									NativeUtils.sharedInstance().app
											.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													AlertMessageHelperNative
															.setMessageInfo(0);
													dialog.dismiss();
												}
											});

								}
							});
				}

				if (!firstButton.equals("")) {
					alertDialog.setButton(DialogInterface.BUTTON2,
							firstButton,
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {
									NativeUtils.sharedInstance().app
											.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													AlertMessageHelperNative
															.setMessageInfo(1);
													dialog.dismiss();
												}
											});

								}
							});
				}
				
				if (!secondButton.equals("")) { 
					alertDialog.setButton(DialogInterface.BUTTON3,
							secondButton,
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {
									NativeUtils.sharedInstance().app
											.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													AlertMessageHelperNative
															.setMessageInfo(2);
													dialog.dismiss();
												}
											});

								}
							});
				}
				alertDialog.show(); 

				// The message view is looked up only after show(), once the dialog's views exist,
				// which is why the centering comes last.
				TextView messageView = alertDialog.findViewById(android.R.id.message); messageView.setGravity(Gravity.CENTER);
			}

		});
	}

}
