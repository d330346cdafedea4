// Stand-in for the ad service's request: the ad service is not rebuilt here, so a request
// carries nothing anywhere.
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Ignores deviceId, which the ad SDK records as a test device.
	 */
	public AdRequest addTestDevice(String deviceId) {
		return this;
	}
}
