package com.dravoria.client.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A scoping annotation.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DownloadUpdateActivityScoped {
}
