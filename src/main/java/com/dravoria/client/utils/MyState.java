/*
 * A mutable holder for one int, so a state value can be shared and changed by reference.
 */
package com.dravoria.client.utils;

public class MyState {
    public int state;
}
