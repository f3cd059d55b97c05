/*
 * Registers no components: getComponents always returns an empty list.
 */
package com.google.firebase.installations

import com.google.firebase.components.ComponentRegistrar
import q5.a_2

class FirebaseInstallationsKtxRegistrar : ComponentRegistrar {
  override fun getComponents(): List<a_2<*>> = emptyList()
}
