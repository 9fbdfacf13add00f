/*
 * Shows a five-star rating dialog: tapping a star fills that many stars, swaps the banner image
 * and status text, and records the rating. Submit then passes ratings above 3 to
 * UtilityApp.gotoMarket with the package name, and opens an email chooser for ratings of 3 or
 * below. Submitting saves an isRate flag that rateAppLate reads to stop prompting. An exit of 1
 * makes cancel, back and submit also finish the host activity. rateAppNow shows the dialog at
 * once, while rateAppLate gates it on a counter shared across calls in the process.
 */
package com.hd.camera.ios14.for_.iphone.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

public class RateApp extends Dialog {
	private Activity mActivity;
	private TextView txtStatus;
	private Button btnSubmit;
	private ImageView imageView1, imageView2, imageView3, imageView5,
			imageView4,banner;
	/**
	 * Rating from 1 to 5, set by the last star tapped; it is read only when chose is true.
	 */
	private int star;
	/**
	 * Stays false until a star is tapped; Submit refuses to go on until then.
	 */
	private boolean chose = false;
	private int exit;
	/**
	 * Static, so the count is shared by all rateAppLate calls and lasts only while the process
	 * lives; it is not stored in preferences.
	 */
	private static int countShowRate=0;


	public RateApp(Activity activity, int exit) {
		super(activity);
		mActivity = activity;
		this.exit = exit;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and views are found by resource name through UtilityApp, so renaming a
		// resource breaks these lookups.
		setContentView(UtilityApp.getIdLayout(activity, "_dialog_rate"));
		imageView1 = findViewById(UtilityApp.getIdView(mActivity, "star1"));
		imageView2 = findViewById(UtilityApp.getIdView(mActivity, "star2"));
		imageView3 = findViewById(UtilityApp.getIdView(mActivity, "star3"));
		imageView4 = findViewById(UtilityApp.getIdView(mActivity, "star4"));
		imageView5 = findViewById(UtilityApp.getIdView(mActivity, "star5"));
		banner = findViewById(UtilityApp.getIdView(mActivity, "banner"));
		btnSubmit = findViewById(UtilityApp.getIdView(mActivity, "btnSubmit"));
		txtStatus = findViewById(UtilityApp.getIdView(mActivity, "txtStatus"));
		// onBackPressed dismisses rather than cancels, so this listener does not run on back; it
		// covers other cancels.
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (exit == 1) {
					mActivity.finish();
				}
			}
		});
		// Each star handler sets star and chose, then gives stars 1 to n the pressed drawable and
		// the rest the normal one; for example, tapping star 3 fills the first three.
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				star = 1;
				chose = true;
				imageView1.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView2.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				imageView3.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				imageView4.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				imageView5.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_1_star"));
				txtStatus.setText("Thank you for your reported.");

			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				star = 2;
				chose = true;
				imageView1.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView2.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView3.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				imageView4.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				imageView5.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_2_star"));
				txtStatus.setText("I will always improve the app.");
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				star = 3;
				chose = true;
				imageView1.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView2.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView3.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView4.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				imageView5.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_3_star"));
				txtStatus.setText("Let me know your suggestions.");

			}
		});
		imageView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				star = 4;
				chose = true;
				imageView1.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView2.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView3.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView4.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView5.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
				banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_4_star"));
				txtStatus.setText("Thank you so much for your review!");
			}
		});
		imageView5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				star = 5;
				chose = true;
				imageView1.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView2.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView3.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView4.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				imageView5.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
				banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_5_star"));
				txtStatus.setText("Great! Please continue to use the app");

			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chose == true) {
					SharedPreferencesApp.setBool(getContext(), "isRate", true);
					// 4 or 5 stars take the market path and 1 to 3 the email path. isRate is saved
					// before either branch, so later prompts stop even if the launch that follows
					// throws.
					if (star > 3) {
						UtilityApp.gotoMarket(getContext(), getContext().getPackageName());
						FlurryAgent.logEvent("Rate 5 star");
						// Dismissal goes through mDismissDialog, so it is skipped once the
						// activity is gone.
						mDismissDialog(activity);
						if (exit == 1) {
							mActivity.finish();
						}
					} else {
						// Builds a mailto intent to ConstantsiCamera.MAIL with a subject naming
						// the app, shown through a chooser with an empty title.
						Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ConstantsiCamera.MAIL, null));
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + ConstantsiCamera.APP_NAME);
						mActivity.startActivity(Intent.createChooser(emailIntent, ""));
						FlurryAgent.logEvent("Rate 1 star");
						mDismissDialog(activity);
						if (exit == 1) {
							mActivity.finish();
						}
					}

				} else {
					// With no star chosen, only a toast appears and the dialog stays open.
					Toast.makeText(activity, "Please select star to rating!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Dismisses only while the dialog is showing and the activity is alive; isDestroyed exists
	 * from API 17, so older versions fall back to isFinishing.
	 */
	public void mDismissDialog(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed()) {
				return;
			}
		} else {
			if (activity.isFinishing()) {
				return;
			}
		}
		if (this.isShowing()) {
			this.dismiss();
		}
	}
	/**
	 * Shows the dialog every time, ignoring isRate and the counter.
	 */
	public static void rateAppNow(Activity context, int exit) {
		new RateApp(context, exit).show();
		FlurryAgent.logEvent("Show Rate App");
	}


	/**
	 * Each call increments the shared count, and the dialog shows when the count hits either
	 * threshold. For example, with first=3 and next=6 it shows on calls 3 and 6. The count then
	 * resets to 3, so after that it shows every third call. Once the user has submitted a rating,
	 * the dialog never shows again. On a call that shows no dialog, exit=1 finishes the activity at once.
	 */
	public static void rateAppLate(Activity context, int numshow_first, int numshow_next, int exit) {
		try {
			// Once isRate is true, no dialog appears, and exit=1 just finishes the activity.
			if (SharedPreferencesApp.getBool(context, "isRate", false) == false) {
				Log.d(ConstantsiCamera.TAG, "First & Show Rate: " + numshow_first +"  "+ numshow_next);
				countShowRate++;
				Log.d(ConstantsiCamera.TAG, "Count Show Rate: " + countShowRate);
				// On a call that hits a threshold, the activity is not finished here; with exit=1,
				// the dialog's cancel, back or submit finishes it later.
				if (countShowRate != numshow_first && countShowRate != numshow_next && exit == 1) {
					context.finish();
				}
				if (countShowRate == numshow_first) {
					new RateApp(context, exit).show();
					FlurryAgent.logEvent("Show Rate App");
				}
				if (countShowRate == numshow_next) {
					new RateApp(context, exit).show();
					// Resetting to numshow_first means the next show comes after numshow_next
					// minus numshow_first more calls.
					countShowRate = numshow_first;
					FlurryAgent.logEvent("Show Rate App");
				}
			} else {
				if (exit == 1) {
					context.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling with dismiss, which does not fire the cancel
		// listener, so exit is checked here as well.
		dismiss();
		if (exit == 1) {
			mActivity.finish();
		}
	}
}
