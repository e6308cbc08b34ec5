/*
 * WiseViewer screen: ItemWiseAdapter renders the shared items list, and MQTT_WISE is started on
 * resume, stopped on pause, and used for connection checks and dialog publishes.
 */
package net.norlador.android.simplemqttviewer;

import android.widget.ArrayAdapter;

/**
 * WiseViewer: SSR、DOスイッチの状態をデバイス毎にアイコンと共に表示する
 */
public class WiseViewerActivity extends ViewerActivity<ItemUI> {
	MQTT_WISE mqtt_wise = new MQTT_WISE(this);

	public WiseViewerActivity() {
		super(R.layout.layout_wiseviewer, R.id.listView_wise, R.menu.menu_ui_wise);
	}

	@Override
	ArrayAdapter<ItemUI> createAdapter() {
		// Wraps the same items list that put edits and sorts.
		return new ItemWiseAdapter(this, items);
	}

	@Override
	void start() {
		mqtt_wise.start();
	}

	@Override
	void stop() {
		mqtt_wise.stop();
	}

	@Override
	boolean isConnect() {
		return mqtt_wise.isConnect();
	}

	@Override
	boolean publish(String topic, String message, boolean retained, int qos) {
		return mqtt_wise.publish(topic, message, retained, qos);
	}
}
