// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central: the results of an access request or search.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum RequestAccessResult {
    SUCCESS,
    USER_CANCELLED,
    CHANNEL_NOT_AVAILABLE,
    OTHER_FAILURE,
    DEPENDENCY_NOT_INSTALLED,
    DEVICE_ALREADY_IN_USE,
    SEARCH_TIMEOUT,
    ALREADY_SUBSCRIBED,
    BAD_PARAMS,
    ADAPTER_NOT_DETECTED,
    UNRECOGNIZED
}
