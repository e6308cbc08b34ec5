/*
 * UIViewer screen: ItemUIAdapter renders the shared items list, and MQTT_UI is started on resume,
 * stopped on pause, and used for connection checks and dialog publishes.
 */
package net.norlador.android.simplemqttviewer;

import android.widget.ArrayAdapter;

/**
 * UIViewer: CO2、湿度、温度のセンサー値をデバイス毎にアイコンと共に表示する
 */
public class UIViewerActivity extends ViewerActivity<ItemUI> {
	MQTT_UI mqtt_ui = new MQTT_UI(this);

	public UIViewerActivity() {
		super(R.layout.layout_uiviewer, R.id.listView_ui, R.menu.ui_mqttviewer);
	}

	@Override
	ArrayAdapter<ItemUI> createAdapter() {
		// Wraps the same items list that put edits and sorts.
		return new ItemUIAdapter(this, items);
	}

	@Override
	void start() {
		mqtt_ui.start();
	}

	@Override
	void stop() {
		mqtt_ui.stop();
	}

	@Override
	boolean isConnect() {
		return mqtt_ui.isConnect();
	}

	@Override
	boolean publish(String topic, String message, boolean retained, int qos) {
		return mqtt_ui.publish(topic, message, retained, qos);
	}
}
