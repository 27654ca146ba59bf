/*
 * Runtime-retained Dagger qualifier that marks the local DevDataSource binding, as on
 * provideDevEnvLocalDataSource and DevEnvRepository's constructor.
 */
package com.dravoria.client.dev.data.source;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Local {
}
