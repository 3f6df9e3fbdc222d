/*
 * Resumes in the same two steps as b_2, tracked by d. c() returns b, which must be non-null, and
 * j() replaces field c with n6.CompletedContinuation.a.
 */
package m6

import l6.a_2
import l6.d_2
import t6.p_2

class c(
    completion: a_2<Any?>,
    @JvmField val b: d_2?,
    @JvmField val e: p_2<Any?, a_2<Any?>, Any?>,
    @JvmField val f: Any?,
) : n6.a_2(completion) {
    @Transient
    @JvmField
    var c: a_2<Any?>? = null

    @JvmField
    var d = 0

    override fun c(): d_2 = b!!

    override fun i(result: Any?): Any? {
        when (d) {
            0 -> {
                d = 1
                android.support.v4.media.session.a_2.g0(result)
                return e.e(f, this)
            }
            1 -> {
                d = 2
                android.support.v4.media.session.a_2.g0(result)
                return result
            }
            else -> error("This coroutine had already completed")
        }
    }

    override fun j() {
        val completion = c
        // When c holds an object other than this one, b.a(l6.b_2.a) must return non-null, and the
        // cast throws ClassCastException unless c is a d7.a_2.
        if (completion != null && completion !== this) {
            b!!.a(l6.b_2.a)!!
            completion as d7.a_2<*>
        }
        c = n6.CompletedContinuation.a
    }
}
