// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central: the flags passed with each data event.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum EventFlag {
    UNRECOGNIZED,
    WAS_BUFFERED
}
