package app.executor

import ab.q0_2

import androidx.appcompat.widget.g3_2

import java.util.concurrent.Executor

import y4.a_2
import y4.b_2
import y4.c_2

import z4.d_2
import z4.s_2

/**
 * Variants 0–2 select their own qualifier; any other value, including the 3 used by fourth, falls
 * back to y4.d_2.
 */
class ExecutorProvider(val variant: Int) : d_2 {
    override fun c(container: g3_2): q0_2 {
        val annotation = when (variant) {
            0 -> a_2::class.java
            1 -> c_2::class.java
            2 -> b_2::class.java
            else -> y4.d_2::class.java
        }
        val executor = container.e(s_2(annotation, Executor::class.java)) as Executor
        return q0_2(executor)
    }

    companion object {
        val first = ExecutorProvider(0)
        val second = ExecutorProvider(1)
        val third = ExecutorProvider(2)
        val fourth = ExecutorProvider(3)
    }
}
