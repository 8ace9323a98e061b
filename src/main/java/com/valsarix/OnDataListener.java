/*
 * Registration interface: implementers receive three callbacks, one each for custom data,
 * information codes and state codes.
 */
package com.valsarix;

public interface OnDataListener {
	
	public void setOnCustomDataListener(OnCustomDataListener ocl);

	public void setOnInformationListener(OnInformationListener oil);
	
	public void setOnStateDataListener(OnStateDataListener osdl);

}
