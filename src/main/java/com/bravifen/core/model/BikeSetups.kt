/*
 * Holds a fixed catalogue of bike drivetrain presets (chainrings, cassette cogs, tire and wheel
 * circumference) and a separate table of tire circumferences, and offers lookups over them. Both
 * lists are built once when the object is first touched, and the object offers no way to change
 * them afterwards, so every caller reads the same entries. The starter drivetrain and the four
 * default functions pick entries out of presets by exact id, while byCategory filters by category
 * string. Default selection rests on hard-coded ids, not on the isDefault flag, so the ids and the
 * flags must be kept in step by hand.
 */
package com.bravifen.core.model

/**
 * As a Kotlin object this is a single shared instance whose properties are initialised top to
 * bottom on first access. starterMtb29er reads presets during that initialisation, so it must stay
 * declared below presets; placed above, it would see presets not yet set and fail. If the id it
 * searches for were missing, first() would throw NoSuchElementException inside initialisation, the
 * object would fail to load, and every later access to BikeSetups would fail as well, not just
 * that one property.
 */
object BikeSetups {

    /**
     * Wheel circumference in mm per label, listed smallest tire first. For example, at 2136 mm per
     * wheel turn a 50/11 gear covers 50 / 11 × 2136 ≈ 9709 mm per crank turn. Tire sizes 29x2.25
     * and 29x2.35 appear only on drivetrain presets, which carry their own circumferenceMm, so a
     * lookup here by tireLabel can find nothing.
     */
    val tireCircumferencePresets: List<TireCircumferencePreset> = listOf(
        TireCircumferencePreset("700x25c", 2105),
        TireCircumferencePreset("700x28c", 2136),
        TireCircumferencePreset("700x30c", 2146),
        TireCircumferencePreset("700x32c", 2155),
        TireCircumferencePreset("29x2.1", 2288),
        TireCircumferencePreset("29x2.3", 2326)
    )

    /**
     * Every entry keeps these rules. Each id is unique, since lookups use first() and a duplicate
     * would be shadowed. In speeds "NxM", N is the size of each inner frontChainringOptions list
     * and M is the size of cassetteCogs. cassetteCogs ascends, and cassetteName is its first and last
     * cog, e.g. "11-34". Each inner chainring list gives the big ring first. defaultFrontOptionIndex
     * must index into frontChainringOptions. Exactly one entry per category and brand has isDefault, and
     * it matches the id used by the default functions below.
     */
    val presets: List<BikeDrivetrainPreset> = listOf(

        // -------------------------
        // ROAD — Shimano
        // -------------------------
        BikeDrivetrainPreset(
            id = "road-shimano-da-r9200-11-30",
            category = "road",
            brand = "Shimano",
            groupset = "Dura-Ace R9200",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(50, 34), listOf(52, 36), listOf(54, 40)),
            defaultFrontOptionIndex = 0,
            cassetteName = "11-30",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 16, 17, 19, 21, 24, 27, 30),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Modern race/all-round road default"
        ),
        BikeDrivetrainPreset(
            id = "road-shimano-da-r9200-11-34",
            category = "road",
            brand = "Shimano",
            groupset = "Dura-Ace R9200",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(50, 34), listOf(52, 36), listOf(54, 40)),
            defaultFrontOptionIndex = 0,
            cassetteName = "11-34",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 17, 19, 21, 24, 27, 30, 34),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Modern climbing / wider-range road"
        ),
        BikeDrivetrainPreset(
            id = "road-shimano-da-r9100-11-28",
            category = "road",
            brand = "Shimano",
            groupset = "Dura-Ace R9100",
            speeds = "2x11",
            frontChainringOptions = listOf(listOf(50, 34), listOf(52, 36), listOf(53, 39)),
            defaultFrontOptionIndex = 0,
            cassetteName = "11-28",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 17, 19, 21, 23, 25, 28),
            wheelLabel = "700c",
            tireLabel = "700x25c",
            circumferenceMm = 2105,
            notes = "Very common 11-speed performance road"
        ),
        BikeDrivetrainPreset(
            id = "road-shimano-da-r9100-11-30",
            category = "road",
            brand = "Shimano",
            groupset = "Dura-Ace R9100",
            speeds = "2x11",
            frontChainringOptions = listOf(listOf(50, 34), listOf(52, 36), listOf(53, 39)),
            defaultFrontOptionIndex = 0,
            cassetteName = "11-30",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 17, 19, 21, 24, 27, 30),
            wheelLabel = "700c",
            tireLabel = "700x25c",
            circumferenceMm = 2105,
            notes = "11-speed climbing / all-round road"
        ),
        BikeDrivetrainPreset(
            id = "road-shimano-da-9000-11-28",
            category = "road",
            brand = "Shimano",
            groupset = "Dura-Ace 9000",
            speeds = "2x11",
            frontChainringOptions = listOf(listOf(50, 34), listOf(52, 36), listOf(53, 39)),
            defaultFrontOptionIndex = 0,
            cassetteName = "11-28",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 17, 19, 21, 23, 25, 28),
            wheelLabel = "700c",
            tireLabel = "700x25c",
            circumferenceMm = 2105,
            notes = "Older Dura-Ace 11-speed default"
        ),
        BikeDrivetrainPreset(
            id = "road-shimano-ultegra-r8100-11-30",
            category = "road",
            brand = "Shimano",
            groupset = "Ultegra R8100",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 36), listOf(50, 34), listOf(52, 36)),
            defaultFrontOptionIndex = 1,
            cassetteName = "11-30",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 16, 17, 19, 21, 24, 27, 30),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Very common modern road setup"
        ),
        BikeDrivetrainPreset(
            id = "road-shimano-ultegra-r8100-11-34",
            category = "road",
            brand = "Shimano",
            groupset = "Ultegra R8100",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 36), listOf(50, 34), listOf(52, 36)),
            defaultFrontOptionIndex = 1,
            cassetteName = "11-34",
            cassetteCogs = listOf(11, 12, 13, 14, 15, 17, 19, 21, 24, 27, 30, 34),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Modern endurance / climbing road",
            isDefault = true
        ),

        // -------------------------
        // ROAD — SRAM
        // -------------------------
        BikeDrivetrainPreset(
            id = "road-sram-red-axs-10-28",
            category = "road",
            brand = "SRAM",
            groupset = "RED AXS",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 33), listOf(48, 35), listOf(50, 37)),
            defaultFrontOptionIndex = 0,
            cassetteName = "10-28",
            cassetteCogs = listOf(10, 11, 12, 13, 14, 15, 16, 17, 19, 21, 24, 28),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Tighter high-performance SRAM road"
        ),
        BikeDrivetrainPreset(
            id = "road-sram-red-axs-10-30",
            category = "road",
            brand = "SRAM",
            groupset = "RED AXS",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 33), listOf(48, 35), listOf(50, 37)),
            defaultFrontOptionIndex = 0,
            cassetteName = "10-30",
            cassetteCogs = listOf(10, 11, 12, 13, 14, 15, 17, 19, 21, 24, 27, 30),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Common RED AXS all-round road"
        ),
        BikeDrivetrainPreset(
            id = "road-sram-red-axs-10-33",
            category = "road",
            brand = "SRAM",
            groupset = "RED AXS",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 33), listOf(48, 35), listOf(50, 37)),
            defaultFrontOptionIndex = 0,
            cassetteName = "10-33",
            cassetteCogs = listOf(10, 11, 12, 13, 14, 15, 17, 19, 21, 24, 28, 33),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Very common SRAM road default"
        ),
        BikeDrivetrainPreset(
            id = "road-sram-force-axs-10-30",
            category = "road",
            brand = "SRAM",
            groupset = "Force AXS",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 33), listOf(48, 35), listOf(50, 37)),
            defaultFrontOptionIndex = 0,
            cassetteName = "10-30",
            cassetteCogs = listOf(10, 11, 12, 13, 14, 15, 17, 19, 21, 24, 27, 30),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Common Force all-round road"
        ),
        BikeDrivetrainPreset(
            id = "road-sram-force-axs-10-33",
            category = "road",
            brand = "SRAM",
            groupset = "Force AXS",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 33), listOf(48, 35), listOf(50, 37)),
            defaultFrontOptionIndex = 0,
            cassetteName = "10-33",
            cassetteCogs = listOf(10, 11, 12, 13, 14, 15, 17, 19, 21, 24, 28, 33),
            wheelLabel = "700c",
            tireLabel = "700x28c",
            circumferenceMm = 2136,
            notes = "Very common Force road default",
            isDefault = true
        ),
        BikeDrivetrainPreset(
            id = "road-sram-force-axs-10-36",
            category = "road",
            brand = "SRAM",
            groupset = "Force AXS",
            speeds = "2x12",
            frontChainringOptions = listOf(listOf(46, 33), listOf(48, 35), listOf(50, 37)),
            defaultFrontOptionIndex = 0,
            cassetteName = "10-36",
            cassetteCogs = listOf(10, 11, 12, 13, 15, 17, 19, 21, 24, 28, 32, 36),
            wheelLabel = "700c",
            tireLabel = "700x30c",
            circumferenceMm = 2146,
            notes = "Wider-range road / light gravel crossover"
        ),

        // -------------------------
        // MTB — Shimano
        // -------------------------
        BikeDrivetrainPreset(
            id = "mtb-shimano-xtr-m9100-10-45",
            category = "mtb",
            brand = "Shimano",
            groupset = "XTR M9100",
            speeds = "1x12",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "10-45",
            cassetteCogs = listOf(10, 12, 14, 16, 18, 21, 24, 28, 32, 36, 40, 45),
            wheelLabel = "29",
            tireLabel = "29x2.25",
            circumferenceMm = 2307,
            notes = "XC race-oriented setup"
        ),
        BikeDrivetrainPreset(
            id = "mtb-shimano-xtr-m9100-10-51",
            category = "mtb",
            brand = "Shimano",
            groupset = "XTR M9100",
            speeds = "1x12",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "10-51",
            cassetteCogs = listOf(10, 12, 14, 16, 18, 21, 24, 28, 33, 39, 45, 51),
            wheelLabel = "29",
            tireLabel = "29x2.35",
            circumferenceMm = 2326,
            notes = "Most common XTR wide-range setup"
        ),
        BikeDrivetrainPreset(
            id = "mtb-shimano-xt-m8100-10-45",
            category = "mtb",
            brand = "Shimano",
            groupset = "XT M8100",
            speeds = "1x12",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "10-45",
            cassetteCogs = listOf(10, 12, 14, 16, 18, 21, 24, 28, 32, 36, 40, 45),
            wheelLabel = "29",
            tireLabel = "29x2.25",
            circumferenceMm = 2307,
            notes = "XC / marathon XT"
        ),
        BikeDrivetrainPreset(
            id = "mtb-shimano-xt-m8100-10-51",
            category = "mtb",
            brand = "Shimano",
            groupset = "XT M8100",
            speeds = "1x12",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "10-51",
            cassetteCogs = listOf(10, 12, 14, 16, 18, 21, 24, 28, 33, 39, 45, 51),
            wheelLabel = "29",
            tireLabel = "29x2.35",
            circumferenceMm = 2326,
            notes = "Most common XT wide-range setup",
            isDefault = true
        ),
        BikeDrivetrainPreset(
            id = "mtb-shimano-xt-m8000-11-46",
            category = "mtb",
            brand = "Shimano",
            groupset = "XT M8000",
            speeds = "1x11",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "11-46",
            cassetteCogs = listOf(11, 13, 15, 17, 19, 21, 24, 28, 32, 37, 46),
            wheelLabel = "29",
            tireLabel = "29x2.35",
            circumferenceMm = 2326,
            notes = "Older but still common 1x11 trail/XC"
        ),

        // -------------------------
        // MTB — SRAM
        // -------------------------
        BikeDrivetrainPreset(
            id = "mtb-sram-eagle-10-50",
            category = "mtb",
            brand = "SRAM",
            groupset = "Eagle 10-50",
            speeds = "1x12",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "10-50",
            cassetteCogs = listOf(10, 12, 14, 16, 18, 21, 24, 28, 32, 36, 42, 50),
            wheelLabel = "29",
            tireLabel = "29x2.35",
            circumferenceMm = 2326,
            notes = "Older Eagle standard"
        ),
        BikeDrivetrainPreset(
            id = "mtb-sram-eagle-10-52",
            category = "mtb",
            brand = "SRAM",
            groupset = "Eagle 10-52",
            speeds = "1x12",
            frontChainringOptions = listOf(listOf(30), listOf(32), listOf(34)),
            defaultFrontOptionIndex = 1,
            cassetteName = "10-52",
            cassetteCogs = listOf(10, 12, 14, 16, 18, 21, 24, 28, 32, 36, 42, 52),
            wheelLabel = "29",
            tireLabel = "29x2.35",
            circumferenceMm = 2326,
            notes = "Common Eagle wide-range",
            isDefault = true
        ),
        BikeDrivetrainPreset(
            id = "mtb-sram-x0-2x10-11-36",
            category = "mtb",
            brand = "SRAM",
            groupset = "X0 (2011-2016 era)",
            speeds = "2x10",
            frontChainringOptions = listOf(listOf(36, 22), listOf(38, 24), listOf(39, 26), listOf(42, 28)),
            defaultFrontOptionIndex = 0,
            cassetteName = "11-36",
            cassetteCogs = listOf(11, 13, 15, 17, 19, 22, 25, 28, 32, 36),
            wheelLabel = "29",
            tireLabel = "29x2.25",
            circumferenceMm = 2307,
            notes = "Legacy SRAM X0 MTB default, likely closest match for a 2016 bike unless later converted"
        )
    )

    /**
     * Computed eagerly once during object initialisation, unlike the default functions, which
     * search on every call. It uses the same id as defaultMtbShimano, so it comes from the XT
     * M8100 10-51 entry, whose defaultFrontOptionIndex of 1 selects the single 32 ring and whose
     * circumference is 2326. In the lowest gear that gives 32 / 51 × 2326 ≈ 1459 mm per crank
     * turn. Renaming that preset id without changing it here and in defaultMtbShimano breaks both.
     */
    val starterMtb29er: BikeDrivetrain =
        presets.first { it.id == "mtb-shimano-xt-m8100-10-51" }.toBikeDrivetrain()

    /**
     * Scans presets in order on each call and returns the first entry whose id equals this string
     * exactly, case included. It never reads isDefault, so toggling that flag changes nothing
     * here. It resolves to Ultegra R8100 11-34, whose defaultFrontOptionIndex of 1 picks [50, 34]
     * rather than the first option [46, 36]. With 34 front and 34 rear, one crank turn moves 34 /
     * 34 × 2136 = 2136 mm. If the id is renamed or removed, first() throws NoSuchElementException
     * instead of returning null.
     */
    fun defaultRoadShimano(): BikeDrivetrainPreset =
        presets.first { it.id == "road-shimano-ultegra-r8100-11-34" }

    /**
     * Uses the same lookup rule as defaultRoadShimano: first exact id match, or
     * NoSuchElementException if there is none. It resolves to Force AXS 10-33, not RED AXS 10-33.
     * The two share chainrings, cogs and tire, and only the Force entry carries isDefault. Index 0
     * gives [46, 33], so the lowest gear moves 33 / 33 × 2136 = 2136 mm per crank turn and the
     * highest moves 46 / 10 × 2136 ≈ 9826 mm.
     */
    fun defaultRoadSram(): BikeDrivetrainPreset =
        presets.first { it.id == "road-sram-force-axs-10-33" }

    /**
     * Returns the same entry that starterMtb29er was built from, but as the raw preset and looked
     * up again on each call, so changing that id means editing both places. It is a 1x12 entry
     * whose front options are single rings. Index 1 gives 32, so the highest gear moves 32 / 10 ×
     * 2326 ≈ 7443 mm per crank turn. A missing id throws NoSuchElementException.
     */
    fun defaultMtbShimano(): BikeDrivetrainPreset =
        presets.first { it.id == "mtb-shimano-xt-m8100-10-51" }

    /**
     * Resolves to Eagle 10-52, not the Eagle 10-50 entry listed just before it. The two differ
     * only in groupset label, last cog and cassette name. With the 32 ring at index 1, the lowest
     * gear moves 32 / 52 × 2326 ≈ 1431 mm per crank turn, against ≈ 1489 mm on the 10-50. A
     * missing id throws NoSuchElementException, as in the other default functions.
     */
    fun defaultMtbSram(): BikeDrivetrainPreset =
        presets.first { it.id == "mtb-sram-eagle-10-52" }

    /**
     * The comparison ignores case but does not trim, so "MTB" and "Mtb" match "mtb" while " road"
     * matches nothing. The result keeps catalogue order: byCategory("ROAD") gives the Shimano road
     * entries followed by the SRAM ones. The only categories in the data are "road" and "mtb", so
     * any other string, including "gravel" or BikeSubtype.GRAVEL.name, returns an empty list
     * rather than an error. Each call builds a new list, but the preset objects in it are the
     * shared catalogue instances.
     */
    fun byCategory(category: String): List<BikeDrivetrainPreset> =
        presets.filter { it.category.equals(category, ignoreCase = true) }
}
