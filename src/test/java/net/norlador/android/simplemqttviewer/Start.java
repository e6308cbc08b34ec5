/*
 * Runner, not a test: it launches the manifest's launcher activity under Robolectric. Every 100 ms
 * it idles the main looper and rebuilds a text snapshot of the connection state and the rows,
 * printing the snapshot only when it differs from the last one.
 */
package net.norlador.android.simplemqttviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * アプリの起動(テストではない): マニフェストのランチャーActivityをRobolectricで動かし、
 * 設定のブローカー(既定はこのマシンの1883番)から届いたメッセージで一覧が変わる度に、その行を表示する。
 * README の通り mvn test -Dtest=Start で、-Dseconds=秒 の間動く
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ViewerActivity<?> activity = (ViewerActivity<?>) Robolectric.buildActivity(screen, launch).setup().get();
		// R.id.listView is the list in the console layout.
		ListView list = (ListView) activity.findViewById(R.id.listView);
		String shown = "";
		// seconds is a system property with a default of 300, so by default the loop runs for
		// 300000 ms.
		for (long end = System.currentTimeMillis() + Long.getLong("seconds", 300) * 1000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			String rows = activity.isConnect() ? "connected\n" : "not connected\n";
			for (int i = 0; i < list.getCount(); i++) {
				Item item = (Item) list.getItemAtPosition(i);
				rows += item.getKey() + "  " + item.getValue() + "\n";
			}
			// A steady screen prints nothing; a new message, a connect or a disconnect prints a
			// fresh block.
			if (!rows.equals(shown)) {
				System.out.print("----\n" + rows);
				shown = rows;
			}
		}
	}
}
