/*
 * Delegates to EqualityPolicy.importWorkout with the same arguments, except that arrivalTime is
 * reduced to whether it is non-null.
 */
package unnamed

import org.json.JSONObject

suspend fun submitPostTask(
    client: DataMap,
    zoneName: JSONObject,
    post: String,
    exception: AppContainer,
    radius: SyncRequestRecord,
    arrivalTime: String?,
    boxContent: String,
): Any? = EqualityPolicy.importWorkout(
    client,
    zoneName,
    post,
    exception,
    radius,
    arrivalTime != null,
    boxContent,
)
