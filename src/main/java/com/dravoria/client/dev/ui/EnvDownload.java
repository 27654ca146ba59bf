/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravoria.client.dev.ui;

public class EnvDownload {
}
