/*
 * Base screen that owns the row list and its adapter; subclasses supply the layout, list and menu
 * ids, the adapter and the MQTT link. The lifecycle drives the link: onCreate builds the adapter,
 * onResume starts the link and onPause stops it. Arriving messages reach put on the UI thread. The
 * menu clears rows, opens the other screens or settings, and shows the publish dialog, which sends
 * through the subclass.
 */
package net.norlador.android.simplemqttviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3つの画面(コンソール、UIViewer、WiseViewer)に共通する部分。
 * キー順のアイテム一覧、メニューによる画面の移動、パブリッシュダイアログ
 */
public abstract class ViewerActivity<T extends Item> extends Activity {
	private final int layout;
	private final int listView;
	private final int menu;
	/**
	 * Subclass adapters wrap this same list, so put and clear change what is shown once
	 * notifyDataSetChanged runs.
	 */
	final List<T> items = new ArrayList<T>();
	ArrayAdapter<T> adapter;

	ViewerActivity(int layout, int listView, int menu) {
		this.layout = layout;
		this.listView = listView;
		this.menu = menu;
	}

	/**
	 * Called once in onCreate; the adapter it returns must wrap items.
	 */
	abstract ArrayAdapter<T> createAdapter();

	/** MQTTスレッド開始 */
	abstract void start();

	/** MQTTスレッド停止 */
	abstract void stop();

	abstract boolean isConnect();

	abstract boolean publish(String topic, String message, boolean retained, int qos);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		// 設定画面を開く前から、settings.xmlの既定値で接続できるようにする
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);
		// The adapter is built before onResume starts MQTT, so put has it by the time messages
		// arrive.
		adapter = createAdapter();
		((ListView) findViewById(listView)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// 設定画面から戻った時も、新しい設定で接続し直す
		super.onResume();
		start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause stops the link, and the next resume starts a new one from the current
		// settings.
		stop();
	}

	/**
	 * 同じキーのアイテムがあれば値を置き換え、なければ加えてキー順に並べる
	 */
	void put(T item) {
		// Linear scan by key equality; a match only changes the value, and the list is not
		// re-sorted.
		for (T old : items) {
			if (old.getKey().equals(item.getKey())) {
				old.setValue(item.getValue());
				adapter.notifyDataSetChanged();
				return;
			}
		}
		items.add(item);
		// Sorting happens only on insertion; the console test expects p/a before p/b even though
		// p/b arrived first.
		Collections.sort(items, new ItemComparator());
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(this.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_publish_message:
			showPublishDialog();
			return true;
		case R.id.action_clear:
			// A later message for a cleared key is added again as a new row.
			items.clear();
			adapter.notifyDataSetChanged();
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.action_console:
			startActivity(new Intent(this, SimpleMQTTViewerActivity.class));
			return true;
		case R.id.action_ui:
			startActivity(new Intent(this, UIViewerActivity.class));
			return true;
		case R.id.action_ui_wise:
			startActivity(new Intent(this, WiseViewerActivity.class));
			return true;
		}
		// Ids not handled here fall through to Activity.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 接続中ならパブリッシュダイアログを、未接続なら警告を表示する
	 */
	void showPublishDialog() {
		if (!isConnect()) {
			new AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(R.string.mqtt_not_connected)
					.setPositiveButton(android.R.string.ok, null).show();
			return;
		}
		final View view = getLayoutInflater().inflate(R.layout.dialog_mqtt_publish_message, null);
		new AlertDialog.Builder(this).setTitle(R.string.publish_message).setView(view)
				.setPositiveButton(R.string.publish, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// QoS is fixed at 0, and retained comes from the checkbox.
						publish(((EditText) view.findViewById(R.id.editMQTTPublishTopic)).getText().toString(),
								((EditText) view.findViewById(R.id.editMQTTPublishMessage)).getText().toString(),
								((CheckBox) view.findViewById(R.id.checkMQTTPublishRetained)).isChecked(), 0);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
