package androidx.camera.camera2.internal

import androidx.lifecycle.LiveData

/** f_2.s as the extension the timeline calls: the latest values of this and [other], as a pair. */
fun <A, B> LiveData<A>.combineLatest(other: LiveData<B>): LiveData<Pair<A?, B?>> = f_2.s(this, other)
