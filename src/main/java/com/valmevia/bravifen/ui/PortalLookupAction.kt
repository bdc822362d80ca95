/*
 * Runs one account lookup and writes the outcome into shared Compose state. The busy flag is set
 * around the suspend call. The message and error flag are then set from the result. A successful
 * lookup with exists true sets the stage to "login", and with exists false it prefills the
 * registration fields and sets "register". In any other case the stage and registration fields
 * stay as they were.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState
import com.valmevia.bravifen.auth.PortalIdentifierType
import com.valmevia.bravifen.auth.BravifenTopAccountLookupResult
import com.valmevia.bravifen.auth.toPortalUsername
import kotlinx.coroutines.CoroutineScope

// Checks the entered identifier and moves the portal form to login or registration.
internal class PortalLookupAction(
    private val onCheckBravifenTopAccount: suspend (String) -> BravifenTopAccountLookupResult,
    private val portalLookupBusy: MutableState<Boolean>,
    private val portalIdentifierInput: MutableState<String>,
    private val portalLookupMessage: MutableState<String>,
    private val portalLookupIsError: MutableState<Boolean>,
    private val portalAccountStage: MutableState<String>,
    private val portalRegistrationEmailInput: MutableState<String>,
    private val portalRegistrationUsernameInput: MutableState<String>,
    private val portalRegistrationDisplayNameInput: MutableState<String>,
    private val firstNameInput: MutableState<String>,
    private val surnameInput: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        portalLookupBusy.value = true
        val identifierToCheck = portalIdentifierInput.value.trim()
        val result = onCheckBravifenTopAccount(identifierToCheck)
        portalLookupBusy.value = false
        portalLookupMessage.value = result.message
        portalLookupIsError.value = !result.success
        if (result.success && result.exists == true) {
            portalAccountStage.value = "login"
        } else if (result.success && result.exists == false) {
            // The field is read again after the suspend call, so edits made while the lookup ran
            // are used here.
            val identifier = portalIdentifierInput.value.trim()
            when (result.identifierType) {
                PortalIdentifierType.EMAIL -> {
                    portalRegistrationEmailInput.value = identifier
                    // Only the text before the first "@" is passed to toPortalUsername.
                    portalRegistrationUsernameInput.value = identifier.substringBefore("@").toPortalUsername()
                }
                else -> {
                    portalRegistrationEmailInput.value = ""
                    // For example, "RiderOne" becomes the username "riderone", and any prefilled
                    // email is cleared.
                    portalRegistrationUsernameInput.value = identifier.lowercase()
                }
            }
            // A display name the user typed is kept. Otherwise the non-blank first name and
            // surname are joined with a space, so "Ana" and "" give "Ana". If both are blank, the
            // username is used.
            if (portalRegistrationDisplayNameInput.value.isBlank()) {
                val fallbackName = listOf(firstNameInput.value, surnameInput.value)
                    .filter { it.isNotBlank() }
                    .joinToString(" ")
                portalRegistrationDisplayNameInput.value =
                    fallbackName.ifBlank { portalRegistrationUsernameInput.value }
            }
            portalAccountStage.value = "register"
        }
    }
}
