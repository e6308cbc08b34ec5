/*
 * Checks UIViewer rows built from broker messages and, directly through ItemUIAdapter, the CO2
 * icon chosen for each value.
 */
package net.norlador.android.simplemqttviewer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UIViewerActivityTest extends BrokerTestCase {
	@Test
	public void showsEachDeviceBeforeItsReadings() throws Exception {
		UIViewerActivity viewer = connect(UIViewerActivity.class);
		String device1 = prefix + "/192.168.1.31";
		String device2 = prefix + "/192.168.1.32";
		// other matches none of the names, so it adds nothing.
		send(device1 + "/other", "x");
		send(device2 + "/TC", "21.5");
		send(device1 + "/CO2", "800");
		send(device1 + "/RH", "40");
		send(device2 + "/CO2", "300");
		// Each device row is expected before its readings, with CO2 listed ahead of RH or TC.
		assertRows(viewer, "img_dl302 | " + device1,
				"img_co2face_empty | img_co2face_3 | 800 ppm",
				"img_co2face_empty | img_rh | 40 %",
				"img_dl302 | " + device2,
				"img_co2face_empty | img_co2face_1 | 300 ppm",
				"img_co2face_empty | img_tc | 21.5 °C");
	}

	@Test
	public void co2IconFollowsBandEdges() {
		String[] ppm = { "449", "450", "700", "701", "1000", "1001", "2500", "2501", "5000", "5001", "700.5", " 800 ", "n/a" };
		// face[i] is the img_co2face_ suffix expected for ppm[i]. The values cover both sides of
		// each band edge, a decimal, padded text and text that is not a number.
		int[] face = { 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 3, 3, 0 };
		List<ItemUI> items = new ArrayList<ItemUI>();
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < ppm.length; i++) {
			items.add(new ItemUI("d/CO2", ppm[i], 1));
			expected.add("img_co2face_empty | img_co2face_" + face[i] + " | " + ppm[i] + " ppm");
		}
		assertEquals(expected, rows(new ItemUIAdapter(RuntimeEnvironment.getApplication(), items)));
	}
}
