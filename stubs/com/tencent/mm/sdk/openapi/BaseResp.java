/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry here serves.
 * WeChat is another app that is not rebuilt: this stand-in says that it is not installed.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public interface ErrCode {
		int ERR_OK = 0;
	}
}
