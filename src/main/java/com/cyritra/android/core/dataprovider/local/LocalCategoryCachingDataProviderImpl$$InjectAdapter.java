package com.cyritra.android.core.dataprovider.local;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding from {@code com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl} to a {@code javax.inject.Provider} for a
 * {@link com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl}.
 */
public final class LocalCategoryCachingDataProviderImpl$$InjectAdapter
        extends Binding<LocalCategoryCachingDataProviderImpl> implements Provider<LocalCategoryCachingDataProviderImpl> {

    public LocalCategoryCachingDataProviderImpl$$InjectAdapter() {
        super("com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl", "members/com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl", true, LocalCategoryCachingDataProviderImpl.class);
    }

    /**
     * Returns a new {@link com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl} ready for use in the application. Instances are
     * not injected into {@link javax.inject.Inject} annotated fields.
     */
    @Override
    public LocalCategoryCachingDataProviderImpl get() {
        // Uses the no-argument @Inject constructor, since there are no dependencies to resolve.
        LocalCategoryCachingDataProviderImpl result = new LocalCategoryCachingDataProviderImpl();

        return result;
    }

}
