/*
 * Common reply envelope that ApiCallHandler reads through retCode, retMsg and success.
 */
package com.brideren.saasclient;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    public String retCode;
    public T retMsg;
    public String repeat;
    public boolean success;
}
