/*
 * Runtime-retained Dagger qualifier for telling one binding of a type apart from another, the
 * counterpart of Local.
 */
package com.dravoria.client.dev.data.source;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Remote {
}
