/*
 * Watches pointer input for a press of one of two accepted kinds, follows that same pressed
 * pointer, and if it moves beyond a distance threshold before a time threshold while predicate
 * returns true, calls a() on that change and on every later change of that pointer. Events
 * arriving at c0 and o0 go straight to a delegate built around this block. The active flag,
 * updated in T0, and a bounds check together choose the pass used while following the pointer.
 */
package app.gesture

import b3.m_2
import b3.p1_2
import i2.g_2
import u3.r_2
import v2.l0_2
import v2.n_2
import v2.p0_2
import v2.p_2
import v2.x_2
import v2.y_2
import w0.a0_2
import w0.o_2

abstract class AbstractGestureNode(predicate: () -> Boolean) : m_2(), p1_2, h2.b_2 {
    var predicate: () -> Boolean = predicate
    /**
     * Set from l.c() each time T0 runs.
     */
    private var active = false


    override fun T0(l: h2.l_2) {
        active = l.c()
    }

    private val delegate = i2(p0_2.a {
        o_2.c(this) {
            val down = a0_2.d(this, true, p_2.Initial)
            // Any press kind other than l0_2.a.c() or l0_2.a.a() ends this round of the block with
            // nothing called.
            if (!l0_2.g(down.n(), l0_2.a.c()) && !l0_2.g(down.n(), l0_2.a.a()))
                return@c
            // Half-open ranges: a press at x = 0 is inside, one at x equal to r_2.g(h()) is
            // outside.
            val inBounds = g_2.m(down.h()) >= 0f && g_2.m(down.h()) < r_2.g(h()) &&
                g_2.n(down.h()) >= 0f && g_2.n(down.h()) < r_2.f(h())
            // Outside the node's bounds and without focus, the event is observed on the main pass only
            val pass = if (!active && !inBounds) {
                p_2.Main
            } else {
                p_2.Initial
            }
            var event = n1(pass)
            var changed = null as y_2?
            // Follow the same pressed pointer until it is gone, times out or moves past the slop
            while (true) {
                val c = event.c().find { !(it as y_2).p() && x_2.d(it.f(), down.f()) && it.i() } as y_2?
                if (c == null || c.o() - down.o() >= viewConfiguration.c())
                    break
                if (g_2.k(g_2.q(c.h(), down.h())) > viewConfiguration.d()) {
                    changed = c
                    break
                }
                event = n1(pass)
            }
            // Without qualifying movement, or when predicate returns false, a() is never called.
            if (changed != null && predicate.invoke()) {
                changed.a()
                // Consume the rest of this pointer's events
                do {
                    // These later events are read on the Initial pass whichever pass was used
                    // above.
                    event = n1(p_2.Initial)
                    val c = event.c().find { !(it as y_2).p() && x_2.d(it.f(), down.f()) && it.i() } as y_2? ?: break
                    c.a()
                } while (true)
            }
        }
    })

    override fun c0(pointerEvent: n_2, pass: p_2, bounds: Long) {
        delegate.c0(pointerEvent, pass, bounds)
    }

    override fun o0() = delegate.o0()
}
