package com.valsarix.CustomUI;

/**
 * 竖直滑动条（CustomWindSeekbarActivity保留的字段类型，未使用）
 */
public class AfanVerSeekBar {
}
