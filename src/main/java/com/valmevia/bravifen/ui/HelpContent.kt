/*
 * Defines the in-app help text as one read-only list that is built once and never changed at
 * runtime. The list holds four topics. Each topic pairs a string id with a title, a summary and
 * its sections, and each section pairs a heading with its lines. Nothing here formats, filters or
 * sorts the text. Topic, section and line order is exactly the order of the listOf calls, so a
 * reader of helpTopics walks topics first, then sections, then lines.
 */
package com.valmevia.bravifen.ui

/**
 * Topic ids are hand-written kebab-case strings ("getting-started", "recording-sensors", "wear",
 * "history-sync"), and nothing here checks that they are unique. A new topic therefore needs an id
 * that is not already in the list. The first topic has three sections, the second has four, and
 * the last two have three each. Every section has exactly two lines. HelpSection is built
 * positionally, heading first and lines second. Because those are a String and a List<String>,
 * swapping the order would fail to compile rather than mix the fields silently. Figures in the
 * text, such as 30% battery or 10 seconds, are plain literals tied to no constant, so they must be
 * edited by hand if that behavior changes.
 */
val helpTopics: List<HelpTopic> = listOf(
    HelpTopic(
        id = "getting-started",
        title = "Getting started",
        summary = "Set up BraviFen and prepare your first activity.",
        sections = listOf(
            HelpSection(
                "Choose how BraviFen works",
                listOf(
                    "Offline keeps activity data on this device. You can enable syncportal.example later from Settings and Sync.",
                    "Immersive mode adds your syncportal.example account, challenges and two-way synchronization."
                )
            ),
            HelpSection(
                "Before your first recording",
                listOf(
                    "Choose an activity and subtype, then allow Location, notifications and nearby-device access when requested.",
                    "Connect optional heart-rate, radar, Watch or rowing sensors before pressing Start so the dashboard is ready immediately."
                )
            ),
            HelpSection(
                "Protect the recording",
                listOf(
                    "BraviFen records through a foreground service, so leaving the dashboard does not stop an active activity.",
                    "Very short accidental recordings may be discarded when they contain too little time, distance and GPS data."
                )
            )
        )
    ),
    HelpTopic(
        id = "recording-sensors",
        title = "Recording and sensors",
        summary = "Understand controls, GPS, heart rate, radar and connected equipment.",
        sections = listOf(
            HelpSection(
                "Activity controls",
                listOf(
                    "Start begins a new recording. Pause freezes elapsed activity time; Resume continues the same activity; Stop saves it.",
                    "Use the Laps panel to mark a manual lap. Automatic laps appear after BraviFen recognizes a completed closed circuit."
                )
            ),
            HelpSection(
                "Heart rate",
                listOf(
                    "Select a BLE belt, ANT+ sensor or BraviFen Wear helper in Settings. Tap the heart-rate area on an activity dashboard to reconnect.",
                    "A stale reading expires instead of being repeated as live heart rate. Zone colors follow the limits in your profile."
                )
            ),
            HelpSection(
                "GPS and battery",
                listOf(
                    "BraviFen filters inaccurate fixes and implausible jumps. GPS sampling becomes more conservative below 30% battery.",
                    "For best tracks, grant precise location and remove system battery restrictions for BraviFen."
                )
            ),
            HelpSection(
                "Radar and rowing",
                listOf(
                    "A supported rear radar can reconnect when cycling starts and reports approaching traffic on the dashboard.",
                    "For Concept2 PM5, wake the monitor, open the ERG connection screen, scan and select the correct machine before starting."
                )
            )
        )
    ),
    HelpTopic(
        id = "wear",
        title = "Galaxy Watch",
        summary = "Use Helper or Standalone mode and recover saved Watch data.",
        sections = listOf(
            HelpSection(
                "Helper mode",
                listOf(
                    "Choose BraviFen Wear helper as the phone heart-rate source, select the intended Watch, then choose Helper on that Watch.",
                    "The Watch supplies heart rate and keeps a recoverable timeline while the phone owns the activity. Only the selected Watch is accepted."
                )
            ),
            HelpSection(
                "Standalone mode",
                listOf(
                    "Standalone records a phone-free activity with Watch sensors and GPS, then stores it for later phone import.",
                    "After Stop, choose Save or Delete. If no choice is made within 10 seconds, BraviFen saves the activity."
                )
            ),
            HelpSection(
                "Reconnect or recover",
                listOf(
                    "If the phone disconnects, keep the Watch recording. Reopen BraviFen on the phone and reconnect the same selected Watch.",
                    "Use Pull Watch HR or Watch-log import after reconnecting. Matching phone and Watch records are merged instead of intentionally duplicated."
                )
            )
        )
    ),
    HelpTopic(
        id = "history-sync",
        title = "Activities and sync",
        summary = "Review history and understand syncportal.example synchronization.",
        sections = listOf(
            HelpSection(
                "Activity history",
                listOf(
                    "Open Activities to review summaries, graphs, heart-rate zones, laps, maps and sport-specific details.",
                    "Source badges identify phone-only, Watch-helper and Watch-standalone recordings where that provenance is available."
                )
            ),
            HelpSection(
                "Two-way sync",
                listOf(
                    "Sign in under Settings and Sync, then use Two-way sync to upload local changes and download newer portal records.",
                    "Pending, syncing, on-portal, verified and failed states show what still needs attention. Keep the app open while a large repair completes."
                )
            ),
            HelpSection(
                "Restore missing history",
                listOf(
                    "Full archive repair asks syncportal.example for older activities that a normal incremental sync may not revisit.",
                    "Watch imports are compared with phone recordings before saving. Review the result before deleting either original source."
                )
            )
        )
    )
)
