/*
 * A two-value enum, ALL and ANY, whose meaning is set by the code that reads it.
 */
package com.sybetro.model

enum class Combine {
    ALL,
    ANY
}
