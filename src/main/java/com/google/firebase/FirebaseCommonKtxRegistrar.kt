/*
 * Supplies component registrations: getComponents returns four entries built the same way, one
 * each for p5.a_2, c_2, b_2 and p5.d_2. Each entry starts from a_2.b with an r_2 key that pairs
 * its type with C_2. It declares, through a, an i_2 dependency on the Executor keyed by that same
 * type. It sets f to a lambda that fetches that Executor from the container and passes it to
 * h0_2.a, and b then finishes the entry.
 */
package com.google.firebase

import P7.C_2
import P7.h0_2
import androidx.annotation.Keep
import com.google.firebase.components.ComponentRegistrar
import java.util.concurrent.Executor
import p5.b_2
import p5.c_2
import q5.a_2
import q5.d_2
import q5.i_2
import q5.r_2

@Keep
class FirebaseCommonKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<a_2<*>> =
        listOf(
            a_2.b(
                    r_2(p5.a_2::class.java, C_2::class.java)
                )
                .apply {
                    a(i_2(r_2(p5.a_2::class.java, Executor::class.java), 1, 0))
                    f = d_2 { container ->
                        h0_2.a(container.d(r_2(p5.a_2::class.java, Executor::class.java)) as Executor)
                    }
                }.b(),
            a_2.b(
                    r_2(c_2::class.java, C_2::class.java)
                )
                .apply {
                    a(i_2(r_2(c_2::class.java, Executor::class.java), 1, 0))
                    f = d_2 { container ->
                        h0_2.a(container.d(r_2(c_2::class.java, Executor::class.java)) as Executor)
                    }
                }.b(),
            a_2.b(
                    r_2(b_2::class.java, C_2::class.java)
                )
                .apply {
                    a(i_2(r_2(b_2::class.java, Executor::class.java), 1, 0))
                    f = d_2 { container ->
                        h0_2.a(container.d(r_2(b_2::class.java, Executor::class.java)) as Executor)
                    }
                }.b(),
            a_2.b(
                    r_2(p5.d_2::class.java, C_2::class.java)
                )
                .apply {
                    a(i_2(r_2(p5.d_2::class.java, Executor::class.java), 1, 0))
                    f = d_2 { container ->
                        h0_2.a(container.d(r_2(p5.d_2::class.java, Executor::class.java)) as Executor)
                    }
                }.b()
        )
}
