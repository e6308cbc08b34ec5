/*
 * Holds at most one MQTTThread_UI for a UIViewerActivity. start creates one only when none is
 * held, and stop quits it and drops it so a later start makes a new thread. isConnect and publish
 * return false while no thread is held.
 */
package net.norlador.android.simplemqttviewer;

public class MQTT_UI {
	UIViewerActivity activity;
	MQTTThread_UI thread_ui;

	public MQTT_UI(UIViewerActivity activity) {
		this.activity = activity;
	}

	/*
	 * MQTTスレッド開始
	 */
	void start() {
		if (thread_ui == null) {
			thread_ui = new MQTTThread_UI(activity);
			thread_ui.start();
		}
	}

	/*
	 * MQTTスレッド停止
	 */
	void stop() {
		if (thread_ui !=null) {
			thread_ui.quit();
			thread_ui = null;
		}
	}

	// UIViewer Activityに対応
	public boolean isConnect() {
		return (thread_ui==null)?false:thread_ui.isConnect();
	}

	public boolean publish(String topic, String message, boolean retained, int qos) {
		return (thread_ui==null)?false:thread_ui.publish(topic, message, retained, qos);
	}
}
