package com.cyritra.android.core.dataprovider.local;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding from {@code com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl} to a {@code javax.inject.Provider} for a
 * {@link com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl}.
 */
public final class LocalMGPUserDataProviderImpl$$InjectAdapter
        extends Binding<LocalMGPUserDataProviderImpl> implements Provider<LocalMGPUserDataProviderImpl> {

    public LocalMGPUserDataProviderImpl$$InjectAdapter() {
        super("com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl", "members/com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl", true, LocalMGPUserDataProviderImpl.class);
    }

    /**
     * Returns a new {@link com.cyritra.android.core.dataprovider.local.LocalMGPUserDataProviderImpl} ready for use in the application. Instances are
     * not injected into {@link javax.inject.Inject} annotated fields.
     */
    @Override
    public LocalMGPUserDataProviderImpl get() {
        // Uses the no-argument @Inject constructor, since there are no dependencies to resolve.
        LocalMGPUserDataProviderImpl result = new LocalMGPUserDataProviderImpl();

        return result;
    }

}
