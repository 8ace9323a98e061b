/*
 * Argument-free callbacks reporting three connection stages: connecting, connected and lost.
 */
package com.valsarix.services;

public interface OnMainConnectStateListener{
	public void OnMainConnectingState();
	public void OnMainConnectedState();
	public void OnMainLostState();
	
	
	
}
