// Stand-in for the ad SDK's entry point: a() gives the one instance, a(Context, String, Object) initialises it.
package b.b.b.a.f.a;

import android.content.Context;

public class s42 {
	private static final s42 instance = new s42();

	public static s42 a() {
		return instance;
	}

	public void a(Context context, String appId, Object listener) {}
}
