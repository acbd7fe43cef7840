/*
 * Returns a Switch on API level 14 and up and a ToggleButton below that, set to the given state
 * with the listener attached.
 */
package com.lanbetec.pocket.controls;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.ToggleButton;

public class ToggleFactory 
{
	
	public static View createToggle(Context context, boolean init, CompoundButton.OnCheckedChangeListener listener) 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			Switch sw = new Switch(context);
			// The state is set before the listener is attached, so the initial value never reaches
			// the listener.
			sw.setChecked(init);
			sw.setOnCheckedChangeListener(listener);
			return sw;
		}
		else
		{
			ToggleButton btn = new ToggleButton(context);
			btn.setChecked(init);
			btn.setOnCheckedChangeListener(listener);
			return btn;
		}
	}

}
