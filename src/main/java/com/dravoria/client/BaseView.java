/*
 * Empty marker interface for views, generic over T, with no members.
 */
package com.dravoria.client;

public interface BaseView<T> {
}
