/*
 * Keeps one broker session per thread: run reads the preferences, connects, subscribes, then waits
 * until quit and disconnects. Paho calls messageArrived, which posts arrived to the UI thread, and
 * subclasses override arrived to feed their own screen through arrivedUI. client is set only after
 * subscribe succeeds, so isConnect and publish on other threads never see a half-built session.
 */
package net.norlador.android.simplemqttviewer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 設定に従ってMQTTブローカーに接続、トピックを購読し、quitまで接続を保つスレッド。
 * 届いたメッセージはUIスレッドでarrivedに渡す
 */
public class MQTTThread extends Thread implements MqttCallback {
	private static final String TAG = "MQTTThread";
	Activity activity;
	SimpleMQTTViewerActivity console;
	/**
	 * Volatile so the UI thread sees the value set in run; it stays null if any setup step fails.
	 */
	private volatile MqttClient client;
	private boolean quit;

	public MQTTThread(SimpleMQTTViewerActivity activity) {
		this((Activity) activity);
		console = activity;
	}

	protected MQTTThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
		MqttClient mqtt = null;
		try {
			mqtt = new MqttClient("tcp://" + pref.getString("host", "") + ":" + pref.getString("port", ""),
					pref.getString("client_id", ""), new MemoryPersistence());
			mqtt.setCallback(this);
			MqttConnectOptions options = new MqttConnectOptions();
			// A non-numeric stored timeout makes parseInt throw into the catch.
			options.setConnectionTimeout(Integer.parseInt(pref.getString("connection_timeout", "")));
			options.setCleanSession(pref.getBoolean("clean_session", true));
			// ユーザ名とパスワードはユーザ認証がオンの時だけ送る
			if (pref.getBoolean("user_authentication", false)) {
				options.setUserName(pref.getString("username", ""));
				options.setPassword(pref.getString("password", "").toCharArray());
			}
			mqtt.connect(options);
			mqtt.subscribe(pref.getString("topic", ""));
			// 購読が済んでから、接続中(isConnect)として公開する
			client = mqtt;
			// quit is rechecked under the lock, so a quit that comes before wait is not missed.
			synchronized (this) {
				while (!quit) {
					wait();
				}
			}
		} catch (Exception e) {
			// 接続できない設定(ホスト、ポート、パスワードの誤り)では接続しないまま終わる
			Log.w(TAG, "MQTT", e);
		}
		// 接続中にquitされた時も、接続が済んでからここで切断する
		try {
			if (mqtt != null && mqtt.isConnected()) {
				mqtt.disconnect();
			}
		} catch (Exception e) {
			Log.w(TAG, "MQTT", e);
		}
	}

	public synchronized void quit() {
		quit = true;
		notifyAll();
	}

	public boolean isConnect() {
		return (client != null) && client.isConnected();
	}

	public boolean publish(String topic, String message, boolean retained, int qos) {
		try {
			// Before connection client is null, so this throws and the catch returns false.
			client.publish(topic, message.getBytes(StandardCharsets.UTF_8), qos, retained);
			return true;
		} catch (Exception e) {
			// 未接続、不正なトピック名など
			Log.w(TAG, "MQTT", e);
			return false;
		}
	}

	@Override
	public void messageArrived(final String topic, MqttMessage message) {
		// Decoded as UTF-8 on the Paho thread; only the resulting string crosses to the UI thread.
		final String value = new String(message.getPayload(), StandardCharsets.UTF_8);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				arrived(topic, value);
			}
		});
	}

	/**
	 * UIスレッドで呼ばれる。コンソールはすべてのメッセージを表示する
	 */
	protected void arrived(String topic, String value) {
		console.put(new Item(topic, value));
	}

	/**
	 * "/" で区切ったトピックの、後ろからback番目(0が最後)のセグメントがnamesのi番目であれば、
	 * そのセグメントより前をキーとするデバイス行(type 0)と、type i+1のアイテムを画面に置く。
	 * それ以外のトピックは表示しない
	 */
	protected void arrivedUI(ViewerActivity<ItemUI> screen, String topic, String value, int back, String... names) {
		String[] segments = topic.split("/");
		// At least one segment must precede the matched one, so a bare topic such as CO2 is
		// dropped.
		if (segments.length < back + 2) {
			return;
		}
		int type = Arrays.asList(names).indexOf(segments[segments.length - 1 - back]) + 1;
		if (type > 0) {
			screen.put(new ItemUI(TextUtils.join("/", Arrays.copyOf(segments, segments.length - 1 - back)), "", 0));
			screen.put(new ItemUI(topic, value, type));
		}
	}

	@Override
	public void connectionLost(Throwable cause) {
		Log.w(TAG, "MQTT", cause);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
