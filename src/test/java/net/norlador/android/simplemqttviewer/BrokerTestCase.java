/*
 * Base for broker-backed Robolectric tests. Each test sets a unique topic filter and client id,
 * and keeps every controller it builds so that After can pause them and end their MQTT links.
 * Tests wait by idling the main looper, because messages reach screens only through runOnUiThread
 * posts. rows and describe turn each adapter row into its visible texts and image names.
 */
package net.norlador.android.simplemqttviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * テスト共通: このマシンのmosquitto(localhost:1883)、テスト毎のトピックとクライアントID、
 * メインルーパーを回しながらの待ち合わせ、画面の行の読み取り
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrokerTestCase {
	/**
	 * A fresh nanoTime per instance keeps the topics of different runs apart and gives each test
	 * its own client id.
	 */
	final String prefix = "test" + System.nanoTime();
	final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	SharedPreferences pref;

	@Before
	public void setTopic() {
		pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so the thread started on resume reads these values.
		pref.edit().putString("topic", prefix + "/#").putString("client_id", prefix).commit();
	}

	@After
	public void stopScreens() {
		for (ActivityController<?> controller : controllers) {
			// pause runs onPause, which stops the screen's MQTT link.
			controller.pause().stop().destroy();
		}
	}

	<T extends Activity> T launch(Class<T> screen) {
		// setup drives the activity from create through resume, so connecting has already begun.
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		controllers.add(controller);
		return controller.get();
	}

	<T extends ViewerActivity<?>> T connect(Class<T> screen) throws Exception {
		T activity = launch(screen);
		waitConnected(activity);
		return activity;
	}

	static void waitConnected(ViewerActivity<?> activity) throws Exception {
		// Polls for up to 10 seconds; the assert then turns a timeout into a failure.
		for (long end = System.currentTimeMillis() + 10000; !activity.isConnect() && System.currentTimeMillis() < end;) {
			idle();
		}
		assertTrue(activity.isConnect());
	}

	static void idle() throws InterruptedException {
		// Runs main-thread work queued by runOnUiThread, and the sleep lets broker traffic
		// progress meanwhile.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	/** 別のクライアントからブローカーへ送る */
	static void send(String topic, String message) throws Exception {
		// A generated client id keeps this sender separate from the screen's session; a message
		// that is not retained reaches only current subscribers.
		MqttClient client = new MqttClient("tcp://localhost:1883", MqttClient.generateClientId(), new MemoryPersistence());
		client.connect();
		client.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
		client.disconnect();
		client.close();
	}

	static void publishFromDialog(Activity activity, String topic, String message) {
		shadowOf(activity).clickMenuItem(R.id.action_publish_message);
		// Assumed to be the publish dialog, which is shown only while the screen is connected.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editMQTTPublishTopic)).setText(topic);
		((EditText) dialog.findViewById(R.id.editMQTTPublishMessage)).setText(message);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** 一覧が expected の行になるまで待つ */
	static void assertRows(ViewerActivity<?> activity, String... expected) throws Exception {
		// With no expected rows, this waits for an empty list.
		for (long end = System.currentTimeMillis() + 10000; !rows(activity.adapter).equals(Arrays.asList(expected))
				&& System.currentTimeMillis() < end;) {
			idle();
		}
		assertEquals(Arrays.asList(expected), rows(activity.adapter));
	}

	static List<String> rows(ListAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			List<String> parts = new ArrayList<String>();
			// A null convertView builds a fresh view; a console row with key prefix/a and value 2
			// becomes prefix/a | 2.
			describe(adapter.getView(i, null, null), parts);
			rows.add(TextUtils.join(" | ", parts));
		}
		return rows;
	}

	/** 表示されているテキストと画像(リソース名)を並べる */
	static void describe(View view, List<String> parts) {
		// Hidden views and their children add nothing, so hidden icons drop out of the text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		} else if (view instanceof TextView) {
			parts.add(((TextView) view).getText().toString());
		} else if (view instanceof ImageView) {
			// The shadow reports which drawable resource made the image, named like img_rh.
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			parts.add(view.getResources().getResourceEntryName(id));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), parts);
			}
		}
	}
}
