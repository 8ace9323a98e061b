/*
 * Argument-free callbacks for two connection stages: connected and lost.
 */
package com.valsarix.services;

public interface OnModeConnectStateListener{
	public void OnModeConnectedState();
	public void OnModeLostState();

}
