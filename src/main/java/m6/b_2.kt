/*
 * A two-step state machine: the first call to i runs c with d and this object, the second returns
 * the result it was given, and any later call fails.
 */
package m6

import l6.a_2
import n6.e_2
import t6.p_2

class b_2(
    @JvmField val d: Any?,
    completion: a_2<Any?>,
    @JvmField val c: p_2<Any?, a_2<Any?>, Any?>,
) : e_2(completion) {
    /**
     * 0 before the first step, 1 after it, 2 once finished.
     */
    @JvmField
    var b = 0

    override fun i(result: Any?): Any? {
        when (b) {
            0 -> {
                b = 1
                android.support.v4.media.session.a_2.g0(result)
                return c.e(d, this)
            }
            1 -> {
                b = 2
                android.support.v4.media.session.a_2.g0(result)
                return result
            }
            else -> error("This coroutine had already completed")
        }
    }
}
