// Stand-in for the push service's client SDK, under the names the app calls. Its set-up calls do
// nothing; f names the broadcast that carries a push message, u and x the keys of its message name
// and its JSON extras. A run stands in for the push server by sending that broadcast itself.
package cn.jpush.android.b;

import android.content.Context;

public class f {
	public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String u = "cn.jpush.android.MESSAGE";
	public static final String x = "cn.jpush.android.EXTRA";

	public static void a(boolean debug) {
	}

	public static void a(Context context) {
	}

	public static void b(boolean enabled) {
	}
}
