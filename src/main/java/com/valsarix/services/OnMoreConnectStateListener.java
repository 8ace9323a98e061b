/*
 * Argument-free callbacks signalling that a connection was established or lost.
 */
package com.valsarix.services;

public interface OnMoreConnectStateListener{
	public void OnMoreConnectedState();
	public void OnMoreLostState();
	
	
}
