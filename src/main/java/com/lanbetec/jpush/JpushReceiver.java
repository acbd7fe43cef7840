package com.lanbetec.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.b.f;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.MainApplication;
import com.lanbetec.pocket.state.ConfigManager;
import com.lanbetec.pocket.state.MessageHub;
import com.lanbetec.pocket.activity.HomePageActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles incoming push broadcasts: for one action it reads a message name and a JSON extras
 * string, then dispatches by name. "UpdateCategories" updates favorite categories, signals
 * MessageHub and notifies. "SoftwareUpgrade" stores a package name and version in ConfigManager
 * and notifies. "UpdateAdmobID" stores an id. Notifications use MainApplication.appContext, so
 * they rely on MainApplication.onCreate having run.
 */
public class JpushReceiver extends BroadcastReceiver {
	/**
	 * Does nothing when notifications are disabled in ConfigManager. The notification cancels
	 * itself when tapped, uses the default sound and vibration, and opens HomePageActivity. A
	 * second call with the same noticeId replaces the shown notification.
	 */
	private void showNotification(int noticeId, String title, String content,
			String tips) {
		if (!ConfigManager.getInstance().isNotificationEnabled()) {
			return;
		}
		Uri notifyUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				MainApplication.appContext);
		builder.setContentTitle(title).setContentText(content).setTicker(tips).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setSound(notifyUri)
				.setSmallIcon(R.drawable.ic_launcher);
		Intent intent = new Intent(MainApplication.appContext,
				HomePageActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApplication.appContext, 0, intent, 0);
		builder.setContentIntent(contentIntent);
		NotificationManager manager = (NotificationManager) MainApplication.appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(noticeId, builder.build());
	}

	/**
	 * Example: {"cats":"a,b"} gives the list ["a","b"], and "a,,b" keeps an empty middle entry. A
	 * missing "cats" key throws inside the try, so nothing is touched or shown. Message 1001 and
	 * notification 10001 follow only when touchCategories returns true.
	 */
	private void handleCategoriesUpdate(String extras) {
		try {
			JSONObject json = new JSONObject(extras);
			String cats = json.getString("cats");
			String[] cat = cats.split(",");
			ArrayList list = new ArrayList();
			for (String ca : cat) {
				list.add(ca);
			}
			if (FavoriteCategory.touchCategories(list)) {
				MessageHub.getInstance().sendEmptyMessage(1001);
				showNotification(10001,
						MainApplication.appContext.getString(R.string.app_name),
						MainApplication.appContext
								.getString(R.string.categories_update_message),
						MainApplication.appContext
								.getString(R.string.categories_update_tips));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null message or extras, and any unknown name, are ignored. Names must match exactly,
	 * including case.
	 */
	private void dispatchMessage(String message, String extras) {
		if (message == null || extras == null) {
			return;
		}
		if ("UpdateCategories".equals(message)) {
			handleCategoriesUpdate(extras);
			return;
		}
		if ("SoftwareUpgrade".equals(message)) {
			handleSoftwareUpgrade(extras);
			return;
		}
		if ("UpdateAdmobID".equals(message)) {
			handleAdmobUpdate(extras);
			return;
		}
	}

	/**
	 * Returns "" when src is not valid JSON or, via optString, when the key is absent.
	 */
	private String optJsonString(String src, String name) {
		String str = "";
		try {
			JSONObject json = new JSONObject(src);
			str = json.optString(name);
		} catch (Exception e) {
			Log.i("VpushReceiver", "Unexpected: extras is not a valid json", e);
		}
		return str;
	}

	/**
	 * Both "packagename" and integer "code" must be present. If either is missing, the exception
	 * stops the method before anything is stored or shown.
	 */
	private void handleSoftwareUpgrade(String extras) {
		try {
			JSONObject json = new JSONObject(extras);
			String packageName = json.getString("packagename");
			int version = json.getInt("code");
			ConfigManager.getInstance().setNewPackage(packageName, version);
			showNotification(10002,
					MainApplication.appContext.getString(R.string.app_name),
					MainApplication.appContext
							.getString(R.string.upgrade_message),
					MainApplication.appContext
							.getString(R.string.upgrade_tips));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty or missing id leaves the stored id unchanged.
	 */
	private void handleAdmobUpdate(String extras) {
		String id = optJsonString(extras, "id");
		if (id == null || id.equals("")) {
			return;
		}
		ConfigManager.getInstance().setAdmobId(id);
		return;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("VpushReceiver", "onReceive - " + intent.getAction());

		// Broadcasts with any other action are only logged.
		if (f.f.equals(intent.getAction())) {
			String message = bundle.getString(f.u);
			Log.d("VpushReceiver", "message : " + message);
			String extras = bundle.getString(f.x);
			Log.d("VpushReceiver", "extras : " + extras);
			dispatchMessage(message, extras);
		}
	}
}
