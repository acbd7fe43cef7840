/*
 * Stacks a centred icon image under a button with its own background. Background and click calls
 * are redirected so that the icon takes the image and the button on top takes the clicks.
 */
package com.lanbetec.pocket.controls;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.animepocket.lifes.R;

public class IconButton extends FrameLayout
{
	private ImageView imageView;
	private Button button;

	public IconButton(Context context, int iconRes)
	{
		super(context);
		final FrameLayout.LayoutParams IMAGE_PARAMS = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		IMAGE_PARAMS.gravity = Gravity.CENTER;
		
		imageView = new ImageView(context);
		imageView.setLayoutParams(IMAGE_PARAMS);
		imageView.setBackgroundResource(iconRes);
		addView(imageView);
		
		button = new Button(context);
		button.setBackgroundResource(R.drawable.apha);
		// Added last and without layout params, so it gets FrameLayout's default full-size params
		// and is drawn over the icon.
		addView(button);
	}
	
	@Override
	public void setBackgroundResource(int resId) {
		imageView.setBackgroundResource(resId);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		button.setOnClickListener(listener);
	}
}
