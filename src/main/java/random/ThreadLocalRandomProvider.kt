/*
 * Supplies the calling thread's ThreadLocalRandom each time a Random is requested.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import wrapper.RandomWrapper

class ThreadLocalRandomProvider : RandomWrapper() {

    override fun impl(): Random {
        return ThreadLocalRandom.current()
    }
}
