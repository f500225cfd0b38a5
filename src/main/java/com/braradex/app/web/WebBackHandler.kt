/*
 * Lets a web page container claim a back press by returning true.
 */
package com.braradex.app.web

interface WebBackHandler {
    fun onBackPressed(): Boolean
}
