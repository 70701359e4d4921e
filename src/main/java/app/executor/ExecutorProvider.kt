/*
 * Builds Firebase component factories that turn a qualified Executor from the component container
 * into a coroutine dispatcher. Each instance's variant picks the qualifier annotation, and the
 * companion holds one factory per qualifier.
 */
package app.executor

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher

import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Variants 0–2 select their own qualifier; any other value, including the 3 used by uiThread, falls
 * back to UiThread.
 */
class ExecutorProvider(val variant: Int) : ComponentFactory<CoroutineDispatcher> {
    override fun create(container: ComponentContainer): CoroutineDispatcher {
        val annotation = when (variant) {
            0 -> Background::class.java
            1 -> Lightweight::class.java
            2 -> Blocking::class.java
            else -> UiThread::class.java
        }
        // The cast expects the container to bind an Executor under this qualifier. The returned
        // dispatcher runs coroutines on that executor.
        val executor = container.get(Qualified.qualified(annotation, Executor::class.java)) as Executor
        return executor.asCoroutineDispatcher()
    }

    companion object {
        val background = ExecutorProvider(0)
        val lightweight = ExecutorProvider(1)
        val blocking = ExecutorProvider(2)
        val uiThread = ExecutorProvider(3)
    }
}
