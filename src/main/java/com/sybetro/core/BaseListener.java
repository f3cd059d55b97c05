package com.sybetro.core;

/**
 * The type of the listener classes a DividerListener names through getListenerClass.
 */
public interface BaseListener {
}
