package com.cyritra.android.core.common.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for context of the service
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForService {
}
