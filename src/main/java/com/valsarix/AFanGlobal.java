/*
 * Holds one process-wide static OnDataListener, null until some code assigns it.
 */
package com.valsarix;

public final class AFanGlobal 
{
	public static OnDataListener onDataListener=null;
	
}
