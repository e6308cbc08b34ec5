/*
 * Passes each MQTT message for the UI viewer screen to the shared arrivedUI handler, along with
 * the concrete UIViewerActivity.
 */
package net.norlador.android.simplemqttviewer;

/**
 * UIViewerのMQTTスレッド。最後のセグメントが CO2, RH, TC のトピックを type 1, 2, 3 で表示する
 */
public class MQTTThread_UI extends MQTTThread {
	UIViewerActivity activity_ui;

	public MQTTThread_UI(UIViewerActivity activity) {
		super(activity);
		// Kept as UIViewerActivity, not the base type, so arrived can hand the concrete activity
		// to arrivedUI.
		activity_ui = activity;
	}

	@Override
	protected void arrived(String topic, String value) {
		arrivedUI(activity_ui, topic, value, 0, "CO2", "RH", "TC");
	}
}
