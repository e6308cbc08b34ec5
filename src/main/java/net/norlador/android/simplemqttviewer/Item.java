/*
 * Holds one list row: a fixed key and a value that put overwrites in place when a newer message
 * for the same key arrives.
 */
package net.norlador.android.simplemqttviewer;

/**
 * ListViewに表示するアイテム。キーはトピック名、値はメッセージ
 */
public class Item {
	private String key;
	private String value;

	public Item(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
