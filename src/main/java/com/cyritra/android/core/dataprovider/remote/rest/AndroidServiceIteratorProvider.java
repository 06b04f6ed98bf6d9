/*
 * Delegates both kinds of lookup, instances and classes, to one DefaultServiceIteratorProvider and
 * changes only the class loader argument. Every other argument, including ignoreOnClassNotFound,
 * is passed through as given.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import com.sun.jersey.spi.service.ServiceFinder;

import java.util.Iterator;

/**
 * The iterator provider that RestClient gives Jersey's ServiceFinder. Jersey finds its providers
 * (header delegates, message body readers and writers, ...) through it, so it hands on every
 * lookup to the META-INF/services entries that the packaged libraries carry, with the class
 * loader that loaded this class where Jersey gives none.
 */
public class AndroidServiceIteratorProvider<T> extends ServiceFinder.ServiceIteratorProvider<T> {

	/**
	 * Created together with this provider and reused for every lookup it serves.
	 */
	private final ServiceFinder.DefaultServiceIteratorProvider<T> services = new ServiceFinder.DefaultServiceIteratorProvider<T>();

	@Override
	public Iterator<T> createIterator(Class<T> service, String serviceName, ClassLoader loader, boolean ignoreOnClassNotFound) {
		return services.createIterator(service, serviceName, classLoader(loader), ignoreOnClassNotFound);
	}

	@Override
	public Iterator<Class<T>> createClassIterator(Class<T> service, String serviceName, ClassLoader loader, boolean ignoreOnClassNotFound) {
		return services.createClassIterator(service, serviceName, classLoader(loader), ignoreOnClassNotFound);
	}

	private ClassLoader classLoader(ClassLoader loader) {
		// A null loader from Jersey is replaced with the loader of this class; any loader Jersey
		// does pass is used as given.
		return loader != null ? loader : AndroidServiceIteratorProvider.class.getClassLoader();
	}
}
