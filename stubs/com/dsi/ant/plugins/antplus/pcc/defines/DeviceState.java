// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central: the device states the app reads.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum DeviceState {
    DEAD,
    CLOSED,
    SEARCHING,
    TRACKING,
    PROCESSING_REQUEST,
    UNRECOGNIZED
}
