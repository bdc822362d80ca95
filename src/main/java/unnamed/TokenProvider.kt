/*
 * Serializes token lookups behind a mutex and caches the parsed token for one account until
 * expiresAt, fetching again from api when the account changes or the clock reaches expiry.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class TokenProvider {
    val api: suspend (String) -> Any? = TokenFetcher.DEFAULT
    val clock: () -> Any? = DefaultStateFactory(10)
    val mutex = Mutex()

    var cachedToken: TokenInfo? = null
    var expiresAt: Long = 0L
    var lastAccount: String = ""

    suspend fun fetchToken(account: String): ArrayList<*> = mutex.withLock {
        if (TextUtils2.isBlank(account)) {
            throw IllegalArgumentException("Sign in to sync.example to connect.")
        }

        val nowMillis = (clock.invoke() as Number).toLong()
        val cached = cachedToken
        // Reuse the cached result while the account is unchanged and it has not expired.
        if (lastAccount == account && nowMillis < expiresAt && cached != null) {
            return@withLock cached.items
        }

        // The cache is cleared before fetching, so a failing fetch or parse leaves nothing
        // reusable.
        cachedToken = null
        lastAccount = ""

        val raw = api.invoke(account) as JSONObject
        val token = TokenParser.parse(raw)

        cachedToken = token
        lastAccount = account
        // ttlSeconds becomes milliseconds; with now at 5000 and a ttl of 60, expiry is 65000.
        expiresAt = nowMillis + token.ttlSeconds * 1000L

        token.items
    }
}
