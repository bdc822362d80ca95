/*
 * Shows one full-width row of three bold white labels: drive time and recovery time from the
 * stroke sample, and a "1 : x" ratio from the analytics. Either input may be null, and any missing
 * value shows as "--". Every number is shown to one decimal place through format1.
 */
package com.valmevia.bravifen.features.erganalytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun DriveRecoveryRatioView(
    sample: ErgStrokeSample?,
    analytics: ErgStrokeAnalytics?,
    modifier: Modifier = Modifier
) {
    // SpaceBetween puts the drive label at the start and the ratio label at the end, with the
    // recovery label between them.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Drive ${sample?.driveTimeSec?.format1() ?: "--"}s",
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 28.sp,
                lineHeight = 30.sp
            ),
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
        Text(
            text = "Recovery ${sample?.recoveryTimeSec?.format1() ?: "--"}s",
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 28.sp,
                lineHeight = 30.sp
            ),
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
        // The ratio is printed as given after "1 : ", not computed here from the sample's times.
        // For example, 2.04 reads "1 : 2.0".
        Text(
            text = "1 : ${analytics?.recoveryToDriveRatio?.format1() ?: "--"}",
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 28.sp,
                lineHeight = 30.sp
            ),
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
    }
}

/**
 * Formats with the default locale, so the decimal separator follows the device. The minimum width
 * of 1 never pads. For example, 0.96 becomes "1.0".
 */
fun Double.format1(): String = "%1.1f".format(this)
