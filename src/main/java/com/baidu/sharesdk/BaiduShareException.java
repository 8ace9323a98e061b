/*
 * Checked exception that pairs a message with an integer error code, and prints both in toString.
 */
package com.baidu.sharesdk;

public class BaiduShareException extends Exception {

    private static final long serialVersionUID = 1L;
    private int errorCode;

    public BaiduShareException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * Sets no error code, so getErrorCode returns 0.
     */
    public BaiduShareException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Puts the code and the message on separate lines, each after its own label.
     */
    public String toString() {
        return "错误码: " + this.errorCode + "\n描述: " + getMessage();
    }
}
