/*
 * Builds the settings screen in code as three rows of two tiles, all wired to one click listener,
 * and hosts the actions that listener calls. Clearing the cache shows a non-cancelable progress
 * dialog, runs a ClearCacheTask on TaskExecutor and relies on the posted DismissDialogTask to
 * close it. The auto-clean and notification dialogs read current values from ConfigManager and
 * write changes back through their own listeners.
 */
package com.lanbetec.pocket.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.state.ConfigManager;
import com.lanbetec.pocket.controls.ToggleFactory;

public class SettingsPanel extends LinearLayout {

	/**
	 * Used to build child views and dialogs, and read by SettingsClickListener to start activities
	 * and get strings.
	 */
	Context context;
	
	public SettingsPanel(Context context) {
		super(context);
		
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		this.setPadding(0, HashUtil.dpToPx(20.0F), 0, 0);
		
		buildItems();
	}
	
	private void addItemRow(int iconResource, int labelResource, int icon2Resource, int label2Resource, View.OnClickListener listener){
		
		LinearLayout layout = new LinearLayout(context);
		// A new LinearLayout is horizontal by default, so the two tiles sit side by side.
		this.addView(layout);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each tile gets half the screen width in pixels, for example 540 of 1080.
        int width = dm.widthPixels;
		
		SettingItemView settingItem = new SettingItemView(this, context, iconResource, labelResource);
		settingItem.setLayoutParams(new LayoutParams( width/2, LayoutParams.WRAP_CONTENT));
		layout.addView(settingItem);
		settingItem.setOnClickListener(listener);
		
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.settingitem_center_sep);
		layout.addView(imageView);
		
		settingItem = new SettingItemView(this, context, icon2Resource, label2Resource);
		settingItem.setLayoutParams(new LayoutParams( width/2, LayoutParams.WRAP_CONTENT));
		layout.addView(settingItem);
		settingItem.setOnClickListener(listener);
	}
	
	private void buildItems(){
		
		// Replaces the 20dp top padding set in the constructor, so the panel ends with 50dp.
		this.setPadding(0, HashUtil.dpToPx(50.0F), 0, 0);
		View.OnClickListener listener = createClickListener();
		
		// In each call the first icon and label pair becomes the left tile and the second the
		// right.
		addItemRow(R.drawable.rate_app,			R.string.rate_app, 
				   R.drawable.more_app, R.string.more_app, listener);
		
		addItemRow(R.drawable.share_app, 		R.string.share_app, 
				   R.drawable.clean_app, R.string.clean_cache, listener);
		
		addItemRow(R.drawable.notification_icon, R.string.notification_setting, 
				   R.drawable.auto_clean, 		R.string.auto_clean_setting, listener);
	}
	
	public View.OnClickListener createClickListener(){
		return new SettingsClickListener(this);
	}
	
	final void clearCache(){
		
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.please_waiting));
		// Non-cancelable, so only DismissDialogTask can close it once the cache is cleared.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// The dialog is shown before the task starts because DismissDialogTask only cancels a
		// dialog that is showing.
		TaskExecutor.getInstance().execute(new ClearCacheTask(this, progressDialog));
	}
	
	final void showAutoCleanDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.auto_clean_settings_desc);
		
		// Converts the stored week count to a zero-based list index (1 becomes 0); a stored value
		// below 1 is clamped to preselect the first entry.
		int index = ConfigManager.getInstance().getAutoCleanWeek()-1;
		builder.setSingleChoiceItems(R.array.clcye	, (index<0?0:index) , new AutoCleanChoiceListener(this));			
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	final void showNotificationDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.notification_setting);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(HashUtil.dpToPx(5.0F), HashUtil.dpToPx(15.0F), HashUtil.dpToPx(5.0F), HashUtil.dpToPx(15.0F));
		
		TextView descView = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the description take the width the toggle leaves free.
		layoutParams.weight = 1;
		descView.setGravity(Gravity.CENTER);
		descView.setTextColor(Color.WHITE);
		descView.setText(R.string.notification_setting_desc);
		descView.setLayoutParams(layoutParams);
		layout.addView(descView);
		
		// The toggle starts at the stored value and its listener saves each change at once.
		layout.addView(ToggleFactory.createToggle(context, ConfigManager.getInstance().isNotificationEnabled(), new NotificationToggleListener(this)));
		
		builder.setView(layout);				
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
