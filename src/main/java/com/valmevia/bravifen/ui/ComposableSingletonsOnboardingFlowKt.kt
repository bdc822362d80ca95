/*
 * Holds composable label lambdas, each drawing a single Text inside a RowScope; keeping them as
 * object properties lets every caller share one instance instead of allocating a new lambda.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared button labels for the onboarding flow steps. */
object ComposableSingletonsOnboardingFlowKt {

    /**
     * Continue and Back each appear in more than one lambda, so changing a label means editing
     * every copy.
     */
    internal val `lambda$657160835`: @Composable RowScope.() -> Unit = {
        Text("Continue")
    }

    internal val `lambda$2013047252`: @Composable RowScope.() -> Unit = {
        Text("Back")
    }

    internal val `lambda$2031506838`: @Composable RowScope.() -> Unit = {
        Text("Continue")
    }

    internal val `lambda$-1316357227`: @Composable RowScope.() -> Unit = {
        Text("Back")
    }

    internal val `lambda$-1297897641`: @Composable RowScope.() -> Unit = {
        Text("Enter Immersive Mode")
    }

    internal val `lambda$1461008308`: @Composable RowScope.() -> Unit = {
        Text("Back")
    }

    internal val `lambda$902763638`: @Composable RowScope.() -> Unit = {
        Text("Start Offline")
    }
}
