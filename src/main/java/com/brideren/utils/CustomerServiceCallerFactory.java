/*
 * A Dagger factory for CustomerServiceCaller. newInstance, create and get each return a new
 * caller, so each injection point gets its own object and must set its own permission.
 */
package com.brideren.utils;

/**
 * A factory for creating CustomerServiceCaller objects.
 */
public final class CustomerServiceCallerFactory implements dagger.internal.Factory<CustomerServiceCaller> {
    private static final CustomerServiceCallerFactory INSTANCE = new CustomerServiceCallerFactory();

    public static CustomerServiceCaller newInstance() {
        return new CustomerServiceCaller();
    }

    public CustomerServiceCaller create() {
        return new CustomerServiceCaller();
    }

    @Override
    public CustomerServiceCaller get() {
        return create();
    }
}
