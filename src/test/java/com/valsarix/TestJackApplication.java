package com.valsarix;

/**
 * JackApplication for Robolectric: Robolectric ends every run with onTerminate(),
 * whose System.exit(0) would end the test JVM (a device never calls onTerminate).
 */
public class TestJackApplication extends JackApplication {
	/**
	 * Empty, so System.exit never runs.
	 */
	@Override
	public void onTerminate() {
	}
}
