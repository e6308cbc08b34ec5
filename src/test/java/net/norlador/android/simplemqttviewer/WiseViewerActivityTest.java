/*
 * Checks WiseViewer rows for SSR and DO topics, and checks that a relay value published from the
 * dialog comes back and updates its row.
 */
package net.norlador.android.simplemqttviewer;

import org.junit.Test;

public class WiseViewerActivityTest extends BrokerTestCase {
	@Test
	public void showsSwitchesAndFollowsChangePublishedFromDialog() throws Exception {
		WiseViewerActivity viewer = connect(WiseViewerActivity.class);
		String device = prefix + "/192.168.1.30";
		// AI is neither SSR nor DO, so it shows no row.
		send(device + "/AI/ai1", "5");
		send(device + "/SSR/relay1", "ON");
		send(device + "/DO/do1", "OFF");
		assertRows(viewer, "img_wise | " + device,
				"img_co2face_empty | img_status_off | do1  -  OFF ",
				"img_co2face_empty | img_light_on | relay1  -  ON ");
		// Retained is left unchecked, and the update changes the relay row's value in place.
		publishFromDialog(viewer, device + "/SSR/relay1", "OFF");
		assertRows(viewer, "img_wise | " + device,
				"img_co2face_empty | img_status_off | do1  -  OFF ",
				"img_co2face_empty | img_light_off | relay1  -  OFF ");
	}
}
