/*
 * Lists three states, AUTO, OPEN and CLOSE, with no data attached.
 */
package com.sybetro.model

enum class PseudoState {
    AUTO, OPEN, CLOSE
}
