/*
 * Replaces both Toast.makeText overloads wherever it is registered. The resource form reads the
 * text and calls the text form, which alone builds the toast, so both give a LinearLayout holding
 * one TextView.
 */
package com.lanbetec.pocket;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up, not app code: on a device, an app that targets SDK 22 (as this one does) gets a text
 * toast whose view is a LinearLayout holding the text, and HashUtil.showToast adds its icon to that
 * view. Robolectric's own toast has no view; this shadow gives it the device's shape.
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {

	/**
	 * Extending ShadowToast leaves Robolectric's other toast handling in place; only the two
	 * makeText methods change.
	 */
	@Implementation
	protected static Toast makeText(Context context, int resId, int duration) {
		// context.getText keeps any styling in the string resource.
		return makeText(context, context.getText(resId), duration);
	}

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		LinearLayout layout = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setText(text);
		layout.addView(message);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.setText(text);
		return toast;
	}
}
