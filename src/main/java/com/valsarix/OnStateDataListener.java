/*
 * Callback that receives a StatusCode value, registered through
 * OnDataListener.setOnStateDataListener.
 */
package com.valsarix;

import com.valsarix.toolcalss.StatusCode;

public interface OnStateDataListener {
	public void OnStateDataListener(StatusCode sgi);

}
