package net.norlador.android.simplemqttviewer;

/**
 * 種類つきのアイテム。UIViewerでは 0:IP 1:CO2 2:湿度 3:温度、WiseViewerでは 0:IP 1:SSR 2:DO
 */
public class ItemUI extends Item {
	private int type;

	public ItemUI(String key, String value, int type) {
		super(key, value);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
