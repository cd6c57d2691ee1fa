/*
 * Declares an empty view interface that ThrowBillFragment implements; it adds no methods.
 */
package com.brideren.throwbill;

public interface ThrowBillContract {
    interface ThrowBillView {

    }
}
