/*
 * Manages the BraviFen.top account and the partner-service connections in the settings screen. The
 * account form keeps its inputs in remembered local states and moves through a stage string. The
 * lookup stage hands the identifier to PortalLookupAction together with the stage, message and
 * registration states. The login stage calls onLoginToBravifenTop. The register stage validates as
 * the user types and launches the suspending registration call. When MainUiState reports a
 * connection, an effect clears the passwords and returns the form to lookup, and the sync buttons
 * work only while connected. The partner cards treat a service as connected when its access token
 * is non-blank, and disconnect by saving a settings copy with that service's token fields blanked.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.UserProfileSettings
import com.valmevia.bravifen.auth.BravifenTopAccountLookupResult
import com.valmevia.bravifen.auth.PortalRegistrationInput
import com.valmevia.bravifen.auth.validatePortalRegistration
import kotlinx.coroutines.launch

/**
 * The BraviFen.top account: its state, and while signed out a form that first checks the
 * username or email and then asks for the password (existing account) or the registration
 * details (new account). Below it the sync actions, which need a signed-in account.
 */
@Composable
internal fun SettingsAccountSection(
    uiState: MainUiState,
    firstNameInput: MutableState<String>,
    surnameInput: MutableState<String>,
    onLoginToBravifenTop: (String, String) -> Unit,
    onCheckBravifenTopAccount: suspend (String) -> BravifenTopAccountLookupResult,
    onRegisterOnBravifenTop: suspend (String, String, String, String, String) -> Unit,
    onLogoutOfBravifenTop: () -> Unit,
    onRequestManualSync: () -> Unit,
    onRequestFullSync: () -> Unit,
) {
    // These values are read from uiState on every recomposition. `connected` decides both which
    // form shows and whether the sync buttons are enabled.
    val connection = uiState.portalConnection
    val connected = connection.isConnected
    val scope = rememberCoroutineScope()
    // The identifier is prefilled from the stored username only when first remembered. Because
    // remember has no key, later changes to connection.username do not reach it.
    val portalIdentifierInput = remember { mutableStateOf(connection.username.orEmpty()) }
    val portalPasswordInput = remember { mutableStateOf("") }
    val portalLookupBusy = remember { mutableStateOf(false) }
    val portalLookupMessage = remember { mutableStateOf("") }
    val portalLookupIsError = remember { mutableStateOf(false) }
    // The stage is a plain string. "login" and "register" pick their own forms, and any other
    // value, including "lookup", falls to the identifier form in the else branch.
    val portalAccountStage = remember { mutableStateOf("lookup") }
    val portalRegistrationEmailInput = remember { mutableStateOf("") }
    val portalRegistrationUsernameInput = remember { mutableStateOf("") }
    val portalRegistrationDisplayNameInput = remember { mutableStateOf("") }
    val portalRegistrationPasswordInput = remember { mutableStateOf("") }
    val portalRegistrationConfirmationInput = remember { mutableStateOf("") }
    // Clears the passwords and the message but keeps the identifier and the email, username and
    // display name already typed for registration. The error flag is left as is, which has no
    // visible effect because a blank message is not shown.
    val resetToLookup = {
        portalAccountStage.value = "lookup"
        portalPasswordInput.value = ""
        portalRegistrationPasswordInput.value = ""
        portalRegistrationConfirmationInput.value = ""
        portalLookupMessage.value = ""
    }
    // Once signed in, the passwords are dropped and a later sign-out starts from the lookup.
    LaunchedEffect(connected) {
        // The effect restarts whenever `connected` changes, and it runs on first composition when
        // already connected. Only a true value resets the form; going back to false leaves the
        // stage that the earlier reset set.
        if (connected) resetToLookup()
    }

    // The label prefers the display name, then the username. A connection where both are blank
    // falls to the else branch, while the colour below still follows `connected`.
    val connectionLabel = when {
        connected && !connection.displayName.isNullOrBlank() -> "Connected: ${connection.displayName}"
        connected && !connection.username.isNullOrBlank() -> "Connected: ${connection.username}"
        else -> "Not connected"
    }
    Text(
        connectionLabel,
        fontWeight = FontWeight.SemiBold,
        color = if (connected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // Only AppMode.IMMERSIVE gets the first text; every other mode shows the offline wording.
    Text(
        if (uiState.appMode == AppMode.IMMERSIVE) {
            "Immersive mode uses your BraviFen.top sign-in to upload activities and keep them in sync."
        } else {
            "Offline mode stays local-first. Sign in when you want BraviFen.top sync and verified uploads."
        },
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // While signed in, only the logout button shows here, and the form is hidden whatever its
    // stage.
    if (connected) {
        OutlinedButton(onClick = onLogoutOfBravifenTop, modifier = Modifier.fillMaxWidth()) { Text("Log out") }
    } else {
        when (portalAccountStage.value) {
            "login" -> {
                // The identifier is shown and sent trimmed, while the password is sent exactly as
                // typed.
                Text("Account: ${portalIdentifierInput.value.trim()}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                SettingsTextField("Password", portalPasswordInput, password = true)
                // The login callback does not suspend, so it is called directly. Success shows up
                // later as `connected` turning true, which triggers the reset effect. A password
                // of only spaces keeps the button disabled.
                Button(
                    onClick = { onLoginToBravifenTop(portalIdentifierInput.value.trim(), portalPasswordInput.value) },
                    enabled = portalPasswordInput.value.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Log in") }
                // Resetting returns to lookup and keeps the identifier, so the user can edit it
                // and check again.
                TextButton(onClick = resetToLookup) { Text("Use another account") }
            }
            "register" -> {
                // The registration fields may already hold values from an earlier visit, because
                // resetToLookup does not clear them.
                Text("Create a new BraviFen.top account", style = MaterialTheme.typography.titleSmall)
                SettingsTextField("Email", portalRegistrationEmailInput)
                SettingsTextField("Username", portalRegistrationUsernameInput)
                SettingsTextField("Display name", portalRegistrationDisplayNameInput)
                SettingsTextField("Password", portalRegistrationPasswordInput, password = true)
                SettingsTextField("Confirm password", portalRegistrationConfirmationInput, password = true)
                // The form is checked as it is typed; the first problem shows and holds the button.
                val validationMessage = validatePortalRegistration(
                    PortalRegistrationInput(
                        email = portalRegistrationEmailInput.value,
                        username = portalRegistrationUsernameInput.value,
                        displayName = portalRegistrationDisplayNameInput.value,
                        password = portalRegistrationPasswordInput.value,
                        passwordConfirmation = portalRegistrationConfirmationInput.value,
                    ),
                )
                // The validator's result decides both this message and whether the button is
                // enabled; null means the form passes.
                validationMessage?.let { message ->
                    Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                // The raw, untrimmed field values go to the suspending callback in a coroutine
                // from rememberCoroutineScope. That coroutine is cancelled if this section leaves
                // the composition.
                Button(
                    onClick = {
                        scope.launch {
                            onRegisterOnBravifenTop(
                                portalRegistrationEmailInput.value,
                                portalRegistrationUsernameInput.value,
                                portalRegistrationDisplayNameInput.value,
                                portalRegistrationPasswordInput.value,
                                portalRegistrationConfirmationInput.value,
                            )
                        }
                    },
                    enabled = validationMessage == null,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Create account") }
                // Going back clears both registration passwords but keeps the other registration
                // fields.
                TextButton(onClick = resetToLookup) { Text("Use another account") }
            }
            else -> {
                // This form shows for "lookup" and any stage string not matched above.
                SettingsTextField("Username or email", portalIdentifierInput)
                // A new PortalLookupAction is built on each recomposition of this branch from the
                // current callback and states. The button invokes it with the launched coroutine's
                // scope.
                val lookup = PortalLookupAction(
                    onCheckBravifenTopAccount = onCheckBravifenTopAccount,
                    portalLookupBusy = portalLookupBusy,
                    portalIdentifierInput = portalIdentifierInput,
                    portalLookupMessage = portalLookupMessage,
                    portalLookupIsError = portalLookupIsError,
                    portalAccountStage = portalAccountStage,
                    portalRegistrationEmailInput = portalRegistrationEmailInput,
                    portalRegistrationUsernameInput = portalRegistrationUsernameInput,
                    portalRegistrationDisplayNameInput = portalRegistrationDisplayNameInput,
                    firstNameInput = firstNameInput,
                    surnameInput = surnameInput,
                )
                // The button is disabled while the identifier is blank or the busy flag is set,
                // and its label switches to "Checking..." while busy.
                Button(
                    onClick = { scope.launch { lookup(this) } },
                    enabled = portalIdentifierInput.value.isNotBlank() && !portalLookupBusy.value,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(if (portalLookupBusy.value) "Checking..." else "Continue") }
            }
        }
    }
    // The message sits outside the stage branches, so it stays visible across stage changes until
    // resetToLookup blanks it. The error flag picks its colour.
    if (portalLookupMessage.value.isNotBlank()) {
        Text(
            portalLookupMessage.value,
            color = if (portalLookupIsError.value) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // While signed out, the sync buttons stay visible but disabled.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onRequestManualSync, enabled = connected, modifier = Modifier.weight(1f)) { Text("Two-way sync") }
        OutlinedButton(onClick = onRequestFullSync, enabled = connected, modifier = Modifier.weight(1f)) { Text("Full archive repair") }
    }
    Text(
        "Two-way sync downloads BraviFen.top changes before uploading local changes. Full archive repair additionally " +
            "rechecks every finished local activity and daily walking total. Automatic pulls run at most once per 30 minutes.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // The count is shown in the error colour whenever it is above zero.
    Text(
        "Unfinished or failed portal uploads: ${uiState.pendingSyncCount}",
        color = if (uiState.pendingSyncCount > 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * The partner services: Strava, Smashrun and Concept2 connect through their sign-in pages and
 * disconnect by forgetting the stored tokens; RunKeeper takes shared GPX files.
 */
@Composable
internal fun PartnerSettingsSections(
    settings: UserProfileSettings,
    stravaClientIdInput: MutableState<String>,
    stravaClientSecretInput: MutableState<String>,
    concept2ClientIdInput: MutableState<String>,
    concept2ClientSecretInput: MutableState<String>,
    onUpdateUserSettings: (UserProfileSettings) -> Unit,
    onConnectStrava: () -> Unit,
    onConnectSmashrun: () -> Unit,
    onConnectConcept2: () -> Unit,
    onOpenRunKeeperLogin: () -> Unit,
) {
    // Strava counts as connected when the access token is non-blank; the refresh token, expiry and
    // scope are not checked.
    SettingsSectionCard("Strava") {
        val connected = settings.stravaAccessToken.isNotBlank()
        PartnerStatus(connected, settings.stravaAthleteName)
        SettingsTextField("Client ID", stravaClientIdInput)
        SettingsTextField("Client secret", stravaClientSecretInput, password = true)
        // Disconnect blanks the tokens, scope and athlete name and nulls the expiry in a copy.
        // Every other settings field, and the client ID and secret inputs, carry over unchanged.
        PartnerButtons(
            connectLabel = "Connect Strava",
            connected = connected,
            onConnect = onConnectStrava,
            onDisconnect = {
                onUpdateUserSettings(
                    settings.copy(
                        stravaAccessToken = "",
                        stravaRefreshToken = "",
                        stravaAccessTokenExpiresAtEpochSeconds = null,
                        stravaScope = "",
                        stravaAthleteName = "",
                    ),
                )
            },
        )
    }
    // Smashrun has no client fields, and its disconnect clears only the access token, expiry and
    // name.
    SettingsSectionCard("Smashrun") {
        val connected = settings.smashrunAccessToken.isNotBlank()
        PartnerStatus(connected, settings.smashrunAthleteName)
        PartnerButtons(
            connectLabel = "Connect Smashrun",
            connected = connected,
            onConnect = onConnectSmashrun,
            onDisconnect = {
                onUpdateUserSettings(
                    settings.copy(smashrunAccessToken = "", smashrunAccessTokenExpiresAtEpochSeconds = null, smashrunAthleteName = ""),
                )
            },
        )
    }
    // Concept2 mirrors Strava: the same token, scope, expiry and name fields are cleared on
    // disconnect.
    SettingsSectionCard("Concept2 Logbook") {
        val connected = settings.concept2AccessToken.isNotBlank()
        PartnerStatus(connected, settings.concept2AthleteName)
        SettingsTextField("Client ID", concept2ClientIdInput)
        SettingsTextField("Client secret", concept2ClientSecretInput, password = true)
        PartnerButtons(
            connectLabel = "Connect Concept2 Logbook",
            connected = connected,
            onConnect = onConnectConcept2,
            onDisconnect = {
                onUpdateUserSettings(
                    settings.copy(
                        concept2AccessToken = "",
                        concept2RefreshToken = "",
                        concept2AccessTokenExpiresAtEpochSeconds = null,
                        concept2Scope = "",
                        concept2AthleteName = "",
                    ),
                )
            },
        )
    }
    // RunKeeper keeps no connection state here, so there is no status line or disconnect, only a
    // button that opens its login.
    SettingsSectionCard("RunKeeper") {
        Text("RunKeeper takes activities as shared GPX files from Export.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        OutlinedButton(onClick = onOpenRunKeeperLogin, modifier = Modifier.fillMaxWidth()) { Text("Open RunKeeper login") }
    }
}

/**
 * The athlete name appears only when connected and non-blank; a name stored while disconnected is
 * ignored.
 */
@Composable
private fun PartnerStatus(connected: Boolean, athleteName: String) {
    Text(
        when {
            connected && athleteName.isNotBlank() -> "Connected as $athleteName"
            connected -> "Connected"
            else -> "Not connected"
        },
        color = if (connected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Connect is always enabled and reads "Reconnect" while connected, so the sign-in flow can be run
 * again. Disconnect is enabled only while connected.
 */
@Composable
private fun PartnerButtons(connectLabel: String, connected: Boolean, onConnect: () -> Unit, onDisconnect: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onConnect, modifier = Modifier.weight(1f)) { Text(if (connected) "Reconnect" else connectLabel) }
        OutlinedButton(onClick = onDisconnect, enabled = connected, modifier = Modifier.weight(1f)) { Text("Disconnect") }
    }
}
