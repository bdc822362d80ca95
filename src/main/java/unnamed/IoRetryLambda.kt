/*
 * Turns an IOException into block.n(AttributeWriter(true)); any other exception is rethrown.
 */
package unnamed

import java.io.IOException

class IoRetryLambda {
    suspend operator fun invoke(block: ut0, exception: Throwable) {
        if (exception is IOException) {
            block.n(AttributeWriter(true))
        } else {
            throw exception
        }
    }
}
