/*
 * Sorts Item objects in ascending key order, delegating to the keys' own compareTo.
 */
package net.norlador.android.simplemqttviewer;

import java.util.Comparator;

/**
 * アイテムクラスをキー順にソートする比較クラス
 */
public class ItemComparator implements Comparator<Item> {
	@Override
	public int compare(Item object1, Item object2) {
		return object1.getKey().compareTo(object2.getKey());
	}
}
