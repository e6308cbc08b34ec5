/*
 * Manages a single MQTTThread_Wise for a WiseViewerActivity. Repeated start calls keep the running
 * thread. stop quits it and clears the field, after which isConnect and publish return false until
 * start creates a fresh thread.
 */
package net.norlador.android.simplemqttviewer;

/**
 * WiseViewerにおいてMQTTスレッドを管理するクラス
 */
public class MQTT_WISE {
	WiseViewerActivity activity;
	MQTTThread_Wise thread_wise;

	public MQTT_WISE(WiseViewerActivity activity) {
		this.activity = activity;
	}

	/**
	 *	スレッドを開始する
	 */
	void start() {
		if (thread_wise == null) {
			thread_wise = new MQTTThread_Wise(activity);
			thread_wise.start();
		}
	}

	/*
	 * MQTTスレッド停止
	 */
	void stop() {
		if (thread_wise !=null) {
			thread_wise.quit();
			thread_wise = null;
		}
	}

	// WiseViewer Activityに対応
	public boolean isConnect() {
		return (thread_wise==null)?false:thread_wise.isConnect();
	}

	public boolean publish(String topic, String message, boolean retained, int qos) {
		return (thread_wise==null)?false:thread_wise.publish(topic, message, retained, qos);
	}
}
