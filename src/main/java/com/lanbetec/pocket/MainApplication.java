/*
 * On process start, sets up the singletons used elsewhere and the push library calls, then
 * publishes itself as appContext for code without a Context.
 */
package com.lanbetec.pocket;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.b.f;

import com.daltarix.ImageSaver;
import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.state.ConfigManager;
import com.lanbetec.pocket.state.MessageHub;

public class MainApplication extends Application {

	public static Context appContext = null;

	@Override
	public void onCreate() {
		TaskExecutor.getInstance();
		ConfigManager.getInstance().init(this);
		ImageSaver.getInstance().init(this);
		f.a(false);
		f.a(this);
		f.b(true);
		MessageHub.getInstance();
		// Assigned last, so code run during the setup calls above still sees appContext as null.
		appContext = this;
	}

}
