package app.ui.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] while [owner] is at least [minimumState] (the named form of LifecycleOwner.launchInLifecycle). */
fun launchInLifecycle(owner: LifecycleOwner, minimumState: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    owner.launchInLifecycle(minimumState, block)
