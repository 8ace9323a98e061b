/*
 * Process-wide static OnItonter slot that stays null until some code assigns it.
 */
package com.valsarix;

/**
 * 全局的蓝牙收发接口（主界面绑定服务后设置）
 */
public class GlobalTool {
	public static OnItonter onItonter = null;
}
