package com.valsarix.toolcalss;

/**
 * 工具类（设备对象里保留的字段类型）
 */
public class ToolUtil {
}
