/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

public interface ShareListener {
	void onAuthComplete(Bundle values);

	void onApiComplete(String response);

	void onError(BaiduShareException e);
}
