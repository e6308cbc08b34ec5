package net.norlador.android.simplemqttviewer;

/**
 * WiseViewerのMQTTスレッド。最後から2番目のセグメントが SSR, DO のトピック
 * (例 192.168.1.30/SSR/relay1) を type 1, 2 で表示する
 */
public class MQTTThread_Wise extends MQTTThread {
	WiseViewerActivity activity_wise;

	public MQTTThread_Wise(WiseViewerActivity activity) {
		super(activity);
		activity_wise = activity;
	}

	@Override
	protected void arrived(String topic, String value) {
		arrivedUI(activity_wise, topic, value, 1, "SSR", "DO");
	}
}
