/*
 * A Dagger factory for ThrowBillRepository. newInstance, create and get each build a new
 * repository, so no injected repository is ever shared between two callers.
 */
package com.brideren.throwbill;

/**
 * A factory for creating ThrowBillRepository objects.
 */
public final class ThrowBillRepositoryFactory implements dagger.internal.Factory<ThrowBillRepository> {
    private static final ThrowBillRepositoryFactory INSTANCE = new ThrowBillRepositoryFactory();

    public static ThrowBillRepository newInstance() {
        return new ThrowBillRepository();
    }

    public ThrowBillRepository create() {
        return new ThrowBillRepository();
    }

    @Override
    public ThrowBillRepository get() {
        return create();
    }
}
