/*
 * Checks the SettingsActivity summaries, and checks that a topic saved while a screen is paused
 * takes effect on its next resume.
 */
package net.norlador.android.simplemqttviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.EditTextPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@SuppressWarnings("deprecation")
public class SettingsActivityTest extends BrokerTestCase {
	@Test
	public void summariesShowSavedTextAndFollowChanges() throws Exception {
		pref.edit().putString("password", "secret").commit();
		SettingsActivity settings = launch(SettingsActivity.class);
		// setTopic leaves host untouched; localhost is the same host that send uses.
		assertEquals("localhost", settings.findPreference("host").getSummary());
		// The password summary stays empty even though a password is stored.
		assertNull(settings.findPreference("password").getSummary());
		EditTextPreference topic = (EditTextPreference) settings.findPreference("topic");
		assertEquals(prefix + "/#", topic.getSummary());
		// 編集ダイアログのOKと同じく、プリファレンスに保存する
		topic.setText("other/#");
		// idle runs the main looper so that the summary change is applied before the assert.
		idle();
		assertEquals("other/#", topic.getSummary());
		((EditTextPreference) settings.findPreference("password")).setText("other");
		idle();
		assertNull(settings.findPreference("password").getSummary());
	}

	@Test
	public void changedTopicTakesEffectWhenScreenResumes() throws Exception {
		ActivityController<SimpleMQTTViewerActivity> controller = Robolectric.buildActivity(SimpleMQTTViewerActivity.class).setup();
		controllers.add(controller);
		waitConnected(controller.get());
		// pause stops the link, and resume starts one subscribed to prefix/new/#. prefix/old
		// therefore arrives unseen, and only the new/a row may appear.
		controller.pause();
		pref.edit().putString("topic", prefix + "/new/#").commit();
		controller.resume();
		waitConnected(controller.get());
		send(prefix + "/old", "1");
		send(prefix + "/new/a", "2");
		assertRows(controller.get(), prefix + "/new/a | 2");
	}
}
