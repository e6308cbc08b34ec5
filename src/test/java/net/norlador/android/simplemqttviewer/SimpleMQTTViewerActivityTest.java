/*
 * Console tests against the local broker: sorted rows with in-place value replacement, the publish
 * dialog's round trip, the alert shown when not connected, clearing, and menu navigation between
 * screens.
 */
package net.norlador.android.simplemqttviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SimpleMQTTViewerActivityTest extends BrokerTestCase {
	@Test
	public void showsMessagesSortedByTopicAndReplacesValues() throws Exception {
		SimpleMQTTViewerActivity console = connect(SimpleMQTTViewerActivity.class);
		send(prefix + "/b", "1");
		send(prefix + "/a", "2");
		// b is sent before a, yet the rows come back as a and then b.
		assertRows(console, prefix + "/a | 2", prefix + "/b | 1");
		send(prefix + "/b", "3");
		// The second b message replaces its value without adding a row.
		assertRows(console, prefix + "/a | 2", prefix + "/b | 3");
	}

	@Test
	public void publishDialogSendsThroughBroker() throws Exception {
		SimpleMQTTViewerActivity console = connect(SimpleMQTTViewerActivity.class);
		publishFromDialog(console, prefix + "/p", "hello");
		// The screen subscribes to prefix/#, so its own publish comes back through the broker as a
		// row.
		assertRows(console, prefix + "/p | hello");
	}

	@Test
	public void refusedConnectionShowsAlertInsteadOfDialog() throws Exception {
		// Port 1 on localhost refuses the connection, so run ends in its catch; joining the thread
		// waits for that before the check.
		pref.edit().putString("port", "1").commit();
		SimpleMQTTViewerActivity console = launch(SimpleMQTTViewerActivity.class);
		console.mqtt.thread.join(10000);
		assertFalse(console.isConnect());
		shadowOf(console).clickMenuItem(R.id.action_publish_message);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(console.getString(R.string.mqtt_not_connected), shadowOf(alert).getMessage());
		// The alert carries no publish form, so the topic field is absent.
		assertNull(alert.findViewById(R.id.editMQTTPublishTopic));
	}

	@Test
	public void clearEmptiesList() throws Exception {
		SimpleMQTTViewerActivity console = connect(SimpleMQTTViewerActivity.class);
		send(prefix + "/a", "1");
		assertRows(console, prefix + "/a | 1");
		shadowOf(console).clickMenuItem(R.id.action_clear);
		// Passing no expected rows means the list must be empty.
		assertRows(console);
	}

	@Test
	public void menusOpenEachScreen() {
		// Navigation needs no broker, so the screens are launched without waiting to connect.
		Activity console = launch(SimpleMQTTViewerActivity.class);
		assertOpens(console, R.id.action_ui, UIViewerActivity.class);
		assertOpens(console, R.id.action_ui_wise, WiseViewerActivity.class);
		assertOpens(console, R.id.action_settings, SettingsActivity.class);
		Activity ui = launch(UIViewerActivity.class);
		assertOpens(ui, R.id.action_console, SimpleMQTTViewerActivity.class);
		assertOpens(ui, R.id.action_ui_wise, WiseViewerActivity.class);
		assertOpens(ui, R.id.action_settings, SettingsActivity.class);
		Activity wise = launch(WiseViewerActivity.class);
		assertOpens(wise, R.id.action_console, SimpleMQTTViewerActivity.class);
		assertOpens(wise, R.id.action_ui, UIViewerActivity.class);
		assertOpens(wise, R.id.action_settings, SettingsActivity.class);
	}

	private static void assertOpens(Activity activity, int item, Class<?> screen) {
		// getNextStartedActivity takes the next queued intent, so each check sees the screen its
		// own menu item opened.
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(item));
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
