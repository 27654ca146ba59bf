/*
 * Declares an empty class with no fields or methods.
 */
package com.dravoria.client.tuchuang;

public class TuChuangApiClient {
}
