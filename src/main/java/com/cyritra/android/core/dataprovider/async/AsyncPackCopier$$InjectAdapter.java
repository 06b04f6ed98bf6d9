/*
 * Dagger members injector for AsyncPackCopier. attach asks the linker for the remote pack item
 * provider binding and for the members binding of AsyncPassthroughFetcherBase. getDependencies
 * reports both so the graph can check them. injectMembers sets the copier's own field and then
 * lets the superclass binding fill the inherited fields.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AsyncPackCopier$$InjectAdapter extends
		Binding<AsyncPackCopier> implements
		MembersInjector<AsyncPackCopier> {
	private Binding<RemotePackItemDataProvider> remotePackItemDataProvider;
	private Binding<AsyncPassthroughFetcherBase> supertype;

	public AsyncPackCopier$$InjectAdapter() {
		// A null provide key means this binding only fills the fields of an existing copier and
		// never constructs one.
		super(null,
				"members/com.cyritra.android.core.dataprovider.async.AsyncPackCopier",
				false, AsyncPackCopier.class);
	}

	@Override
	public void attach(Linker linker) {
		remotePackItemDataProvider = (Binding<RemotePackItemDataProvider>) linker
				.requestBinding(
						"com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider",
						AsyncPackCopier.class, getClass().getClassLoader());
		supertype = (Binding<AsyncPassthroughFetcherBase>) linker
				.requestBinding(
						"members/com.cyritra.android.core.dataprovider.async.AsyncPassthroughFetcherBase",
						AsyncPackCopier.class, getClass().getClassLoader(),
						false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(remotePackItemDataProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(AsyncPackCopier object) {
		// The field is assigned directly, which is why remotePackItemDataProvider in
		// AsyncPackCopier must not be private.
		object.remotePackItemDataProvider = remotePackItemDataProvider.get();
		supertype.injectMembers(object);
	}

}
