/*
 * Gives every item a null content type, whatever the item is.
 */
package com.valmevia.bravifen.ui

private val ItemsDefaultContentType: (Any?) -> Any? = { null }
