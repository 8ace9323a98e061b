/*
 * Callback that receives an InfoCode value, registered through
 * OnDataListener.setOnInformationListener.
 */
package com.valsarix;

import com.valsarix.toolcalss.InfoCode;

public interface OnInformationListener {
	public void OnInformationListener(InfoCode limitValue);

}
