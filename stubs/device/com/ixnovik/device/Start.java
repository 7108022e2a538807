/*
 * The start under Robolectric (stubs/, named in the README): runs MainActivity on the Phone
 * stand-in and applies the steps given in the system property "steps", separated by commas:
 * "tap X Y", "drag X1 Y1 X2 Y2" (screen pixels, y down) and "wait SECONDS". After the start and
 * after each step it prints which screen is on top.
 *
 *   mvn -q test -Dtest=Start -Dsteps="tap 356 322, wait 1"
 */
package com.ixnovik.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		Phone phone = new Phone();
		System.out.println("start: " + phone.screen());
		for (String step : System.getProperty("steps", "").split(",")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			switch (w[0]) {
			case "tap":
				phone.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				phone.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						Float.parseFloat(w[4]));
				break;
			case "wait":
				phone.waitFor(Float.parseFloat(w[1]));
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + ": " + phone.screen());
		}
	}
}
