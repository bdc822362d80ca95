/*
 * Runs one of two route actions on the view model, chosen by resumeCase. Case 0 deletes the
 * activity and goes back to history. Any other case loads the route and reports the result.
 */
package unnamed

class RouteActionTask(
    private val viewModel: RecordingViewModel,
    private val routeId: Long,
    private val resumeCase: Int,
) {

    suspend fun invokeSuspend(): Any? {
        val vm = viewModel
        val id = routeId
        when (resumeCase) {
            0 -> {
                vm.repository.activityDao.deleteActivity(id)
                vm.openActivityId.value = null
                vm.openActivityRoute.value = null
                vm.statusMessage.value = "Activity deleted."
                vm.screen.value = Screen.History
            }
            else -> {
                val route = vm.repository.loadRoute(id)
                vm.viewedRouteId.value = route?.activity?.id
                vm.viewedRoute.value = route
                // Distance is shown in kilometres to one decimal, so 12345 m gives 12.3. A null
                // route or a null activity falls back to the unavailable message.
                vm.statusMessage.value =
                    route?.activity?.let { "Route loaded: ${it.type.name.lowercase()} ${"%.1f".format(it.distanceMeters / 1000.0)} km." }
                        ?: "That saved route is no longer available."
            }
        }
        return Unit
    }
}
