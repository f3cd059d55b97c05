/*
 * Contributes no components; getComponents returns an empty list.
 */
package com.google.firebase.messaging

import com.google.firebase.components.ComponentRegistrar
import q5.a_2

class FirebaseMessagingKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<a_2<*>> = emptyList()
}
