/*
 * Checks two pure functions of the portal account forms: registration validation, which returns
 * null or the first error text, and parsing of account lookup answers from a status code and a
 * body. No request is made. Robolectric runs with a plain Application, so none of the app's
 * startup is involved.
 */
package com.valmevia.bravifen.auth

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortalAccountFormsTest {
    /**
     * A registration that passes every check; each failing case changes one or two fields of it
     * with copy.
     */
    private val valid = PortalRegistrationInput(
        email = "ana@example.org",
        username = "Ana.Runs",
        displayName = "Ana",
        password = "long-enough",
        passwordConfirmation = "long-enough",
    )

    @Test
    fun registrationIsCheckedFieldByFieldBeforeAnyRequest() {
        assertNull(validatePortalRegistration(valid))
        // An address without "@" fails the email check.
        assertEquals("Enter a valid email address.", validatePortalRegistration(valid.copy(email = "ana.example.org")))
        assertEquals(
            "Username must be 3-32 characters using letters, numbers, dot, dash, or underscore.",
            validatePortalRegistration(valid.copy(username = "an")),
        )
        // A space fails the username rule even when the length is within 3-32.
        assertEquals(
            "Username must be 3-32 characters using letters, numbers, dot, dash, or underscore.",
            validatePortalRegistration(valid.copy(username = "ana runs")),
        )
        // A display name of whitespace only counts as empty.
        assertEquals("Enter a display name.", validatePortalRegistration(valid.copy(displayName = "  ")))
        assertEquals(
            "Password must contain at least 8 characters.",
            validatePortalRegistration(valid.copy(password = "short", passwordConfirmation = "short")),
        )
        // The confirmation differs only in the case of one letter, so passwords are compared
        // case-sensitively.
        assertEquals("The two passwords do not match.", validatePortalRegistration(valid.copy(passwordConfirmation = "long-enougH")))
        // The first failing check wins.
        assertEquals("Enter a valid email address.", validatePortalRegistration(valid.copy(email = "", displayName = "")))
    }

    @Test
    fun accountLookupNeedsAKnownIdentifierTypeAndReportsServerErrors() {
        val found = parseAccountLookupResponse(200, """{"success":true,"exists":true,"identifier_type":"email"}""")
        assertTrue(found.success)
        assertEquals(true, found.exists)
        assertEquals(PortalIdentifierType.EMAIL, found.identifierType)
        assertEquals("Account found. Enter your password.", found.message)

        // "USERNAME" in upper case still maps to PortalIdentifierType.USERNAME, so the identifier
        // type is read without regard to case.
        val missing = parseAccountLookupResponse(200, """{"success":true,"exists":false,"identifier_type":"USERNAME"}""")
        assertTrue(missing.success)
        assertEquals(PortalIdentifierType.USERNAME, missing.identifierType)
        assertEquals("No account found. Complete the registration details.", missing.message)

        // Without an identifier type the lookup cannot pick a form, so it is no success.
        assertFalse(parseAccountLookupResponse(200, """{"success":true,"exists":false}""").success)

        // On an error status, the server's own error text becomes the message.
        val rejected = parseAccountLookupResponse(400, """{"success":false,"error":"Identifier is required."}""")
        assertFalse(rejected.success)
        assertEquals("Identifier is required.", rejected.message)
        // A 429 gets a fixed message even with an empty body.
        assertEquals("Too many account checks. Try again later.", parseAccountLookupResponse(429, "").message)
        // A body that is not JSON gives a generic message that includes the status code.
        assertEquals("BraviFen.top account check failed (502).", parseAccountLookupResponse(502, "<html>").message)
    }
}
