package com.valsarix.CustomUI;

/**
 * 自定义风列表的适配器（CustomwindNumberActivity保留的字段类型，未使用）
 */
public class AfanBaseAdapter {
}
