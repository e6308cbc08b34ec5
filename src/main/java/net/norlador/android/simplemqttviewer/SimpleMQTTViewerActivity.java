/*
 * Console screen that shows plain Item rows as key and value text. Its MQTT helper is started on
 * resume and stopped on pause, and it answers connection checks and publishes.
 */
package net.norlador.android.simplemqttviewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * コンソール: 届いたメッセージをトピック毎に1行、トピック順に表示する
 */
public class SimpleMQTTViewerActivity extends ViewerActivity<Item> {
	/**
	 * Created together with the activity; nothing connects until onResume calls start.
	 */
	MQTT mqtt = new MQTT(this);

	public SimpleMQTTViewerActivity() {
		super(R.layout.activity_simple_mqttviewer, R.id.listView, R.menu.simple_mqttviewer);
	}

	@Override
	ArrayAdapter<Item> createAdapter() {
		return new ArrayAdapter<Item>(this, R.layout.listitem, R.id.key, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter writes toString into R.id.key; both texts are then overwritten
				// with the key and the value.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.key)).setText(getItem(position).getKey());
				((TextView) view.findViewById(R.id.value)).setText(getItem(position).getValue());
				return view;
			}
		};
	}

	@Override
	void start() {
		mqtt.start();
	}

	@Override
	void stop() {
		mqtt.stop();
	}

	@Override
	boolean isConnect() {
		return mqtt.isConnect();
	}

	@Override
	boolean publish(String topic, String message, boolean retained, int qos) {
		return mqtt.publish(topic, message, retained, qos);
	}
}
