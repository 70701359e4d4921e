/*
 * Small platform helpers; here, the steps taken before a web view is destroyed.
 */
package app.compat

import android.webkit.WebView

/** Platform calls used by the web view code. */
object PlatformCompat {
    /** Before a web view is destroyed it stops loading and leaves its parent. */
    fun prepareWebViewForDestroy(webView: WebView) {
        webView.stopLoading()
        (webView.parent as? android.view.ViewGroup)?.removeView(webView)
    }
}
