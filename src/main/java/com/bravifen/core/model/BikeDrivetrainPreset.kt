/*
 * Describes one catalog drivetrain setup and builds a BikeDrivetrain from it, with the chosen
 * front chainring set, the cassette and the wheel circumference in metres. The new drivetrain
 * starts on chainring index 0 and a middle cog.
 */
package com.bravifen.core.model

data class BikeDrivetrainPreset(
    val id: String,
    val category: String,
    val brand: String,
    val groupset: String,
    val speeds: String,
    val frontChainringOptions: List<List<Int>>,
    val defaultFrontOptionIndex: Int,
    val cassetteName: String,
    val cassetteCogs: List<Int>,
    val wheelLabel: String,
    val tireLabel: String,
    val circumferenceMm: Int,
    val notes: String,
    val isDefault: Boolean = false
) {
    val title: String
        get() = "$brand $groupset $cassetteName"

    val defaultFrontChainrings: List<Int>
        get() = frontChainringOptions[defaultFrontOptionIndex.coerceIn(frontChainringOptions.indices)]

    fun toBikeDrivetrain(frontOptionIndex: Int = defaultFrontOptionIndex): BikeDrivetrain {
        val frontChainrings = frontChainringOptions[frontOptionIndex.coerceIn(frontChainringOptions.indices)]
        // Start on the cog in the middle of the cassette
        val mid = cassetteCogs[cassetteCogs.size / 2]
        // With 11 cogs, size / 2 is 5, so the sixth cog is chosen. A circumference of 2100 mm
        // becomes 2.1 m.
        return BikeDrivetrain(
            chainrings = frontChainrings,
            cassette = cassetteCogs,
            wheelCircumferenceMeters = circumferenceMm / 1000.0,
            selectedChainringIndex = 0,
            selectedCogIndex = cassetteCogs.indexOf(mid).coerceAtLeast(0),
            presetId = id,
            presetLabel = title,
            wheelLabel = wheelLabel,
            tireLabel = tireLabel,
            notes = notes
        )
    }
}
