/*
 * Acts as one of two functions chosen by kind: kind 0 passes a numeric argument to selectProduct
 * and returns Unit, any other kind tests a WeakReference and returns a Boolean.
 */
package app.subscription

import androidx.paging.PagedList
import com.melviza.booster.ui.activity.Subscription2Activity
import java.lang.ref.WeakReference

class DispatchingFunction1(private val kind: Int, private val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as Subscription2Activity).selectProduct((p1 as Number).toInt())
                Unit
            }
            else -> (p1 as WeakReference<*>).get().let { it == null || it == (target as PagedList.Callback) }
        }
    }

}
