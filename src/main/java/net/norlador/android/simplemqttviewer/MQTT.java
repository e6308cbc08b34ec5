package net.norlador.android.simplemqttviewer;

/**
 * コンソールにおいて、スレッドを開始 するためにおいたクラス
 */
public class MQTT {
	SimpleMQTTViewerActivity activity;
	MQTTThread thread;

	public MQTT(SimpleMQTTViewerActivity activity) {
		this.activity = activity;
	}

	/**
	 *	スレッドを開始する
	 */
	void start() {
		// Calling start twice keeps the running thread instead of creating a second one.
		if (thread == null) {
			thread = new MQTTThread(activity);
			thread.start();
		}
	}

	void stop() {
		// Clearing the field lets a later start create a fresh thread.
		if (thread !=null) {
			thread.quit();
			thread = null;
		}
	}
	/**
	 * 
	 * @return 接続状態を返す
	 */
	public boolean isConnect() {
		// Reports false before start and after stop.
		return (thread==null)?false:thread.isConnect();
	}

	/**
	 * 
	 * @param topic :トピック名
	 * @param message :メッセージ
	 * @param retained :MQTTのretainedメッセージ設定
	 * @param qos : MQTTのQoS
	 * @return パブリッシュの状態を返す
	 */
	public boolean publish(String topic, String message, boolean retained, int qos) {
		return (thread==null)?false:thread.publish(topic, message, retained, qos);
	}
}
