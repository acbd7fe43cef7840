/*
 * Handles clicks for every settings tile with one instance. It casts the clicked view to
 * SettingItemView and branches on its label string id. The rate and more-apps tiles open store
 * pages, share sends a message, and the cache, auto-clean and notification tiles call back into
 * SettingsPanel.
 */
package com.lanbetec.pocket.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.lanbetec.pocket.state.ConfigManager;

class SettingsClickListener implements android.view.View.OnClickListener{
	
	final SettingsPanel panel;

	SettingsClickListener(SettingsPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		
		// The cast only holds because addItemRow attaches this listener to SettingItemView tiles
		// alone.
		SettingItemView settingItem = (SettingItemView)v;
		if( settingItem.labelId  == R.string.rate_app ){
			
			try{
			    // The market URI needs an installed store app; when none can handle it the
			    // exception is caught and the tap has no effect.
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + panel.context.getPackageName()));
			    panel.context.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe) {
			
			}
		}
		else if( settingItem.labelId  == R.string.share_app ){
			
			// The share text is the share_app_content format string with ConfigManager's store URL
			// filled in.
			String messageContent = String.format( panel.getResources().getString(R.string.share_app_content), ConfigManager.getInstance().storeUrl);
			
			HashUtil.shareContent(panel.context, panel.context.getString(R.string.share_app), messageContent , null);
		}
		else if( settingItem.labelId  == R.string.more_app ){
		
			try{
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Anime"));
			    panel.context.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe) {
				
			}
		}
		else if( settingItem.labelId  == R.string.clean_cache ){
			
			panel.clearCache();
		}
		else if( settingItem.labelId  == R.string.auto_clean_setting ){
		
			panel.showAutoCleanDialog();
		}
		else if( settingItem.labelId  == R.string.notification_setting ){
			
			panel.showNotificationDialog();
		}
	}
}
