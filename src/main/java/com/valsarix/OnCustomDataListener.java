/*
 * Empty marker type with no methods; OnDataListener accepts it for its custom-data callback.
 */
package com.valsarix;

public interface OnCustomDataListener {
	
	
}
