/*
 * Builds one tappable settings tile as a vertical stack of icon, centred label and a bottom
 * separator drawable. labelId keeps the label's string resource id so the shared click handler can
 * tell which setting was tapped.
 */
package com.lanbetec.pocket.settings;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class SettingItemView extends LinearLayout{
	
	final SettingsPanel panel;
	/**
	 * Must equal one of the R.string ids checked in SettingsClickListener, or a tap does nothing.
	 */
	public int labelId;
	
	public SettingItemView(SettingsPanel panel, Context context, int iconResource, int labelId) {
		super(context);
		
		this.panel = panel;
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.labelId = labelId;
		
		ImageView itemIcon = new ImageView(context);
		itemIcon.setImageResource(iconResource);
		itemIcon.setPadding(0, 0, 0, HashUtil.dpToPx(5.0F));
		this.addView(itemIcon);
		
		TextView itemLabel = new TextView(context);
		itemLabel.setGravity(Gravity.CENTER);
		itemLabel.setText(labelId);
		this.addView(itemLabel);
		
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.settingitem_bottom);
		// Vertical padding of 15dp on each side spaces the separator from the next row.
		imageView.setPadding(0, HashUtil.dpToPx(15.0F), 0, HashUtil.dpToPx(15.0F));
		this.addView(imageView);
	}
}
