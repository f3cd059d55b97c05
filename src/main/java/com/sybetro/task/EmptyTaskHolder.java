/*
 * Declares an empty final class with no fields or methods.
 */
package com.sybetro.task;

public final class EmptyTaskHolder {
}
