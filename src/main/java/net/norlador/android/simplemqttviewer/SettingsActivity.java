/*
 * Shows the MQTT settings screen from R.xml.settings under a fixed action bar title and keeps each
 * text preference's summary showing its current value. onResume refreshes the seven listed
 * preferences and then registers for changes, and onPause unregisters, so summaries follow edits
 * only while the screen is in front. The password value is never put in a summary.
 */
package net.norlador.android.simplemqttviewer;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

/**
 * MQTT設定のプリファレンス画面。アクションバーにタイトルを表示する
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	ActionBar action_bar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and before the preferences are added.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);

		action_bar = getActionBar();
		action_bar.setTitle("Acme MQTT v1.0.4 ");

		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// プリファレンスのSummaryを更新
		updatePrefsSummary(findPreference("host"));
		updatePrefsSummary(findPreference("port"));
		updatePrefsSummary(findPreference("topic"));
		updatePrefsSummary(findPreference("client_id"));
		updatePrefsSummary(findPreference("connection_timeout"));
		updatePrefsSummary(findPreference("username"));
		updatePrefsSummary(findPreference("password"));

		// リスナを登録
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}
	/**
	 * Unregistering here pairs with the registration in onResume, so the listener is added at most
	 * once each time the screen is shown.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// リスナを削除
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * findPreference returns null for a changed key that is not on this screen, and
	 * updatePrefsSummary ignores null.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// プリファレンスのSummaryを更新
		updatePrefsSummary(findPreference(key));
	}

	private void updatePrefsSummary(Preference pref) {
		// Only EditTextPreference summaries are set to their text, except the password's, which is
		// not shown. Other preference types keep their own summary.
		if ((pref != null) && (pref instanceof EditTextPreference) && !"password".equals(pref.getKey())) {
			EditTextPreference editTextPref = (EditTextPreference) pref;
			editTextPref.setSummary(editTextPref.getText());
		}
	}
}
