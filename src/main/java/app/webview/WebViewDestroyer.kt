/*
 * Tears down a WebView when run. It stops loading, prepares the view through PlatformCompat on
 * Android Q and later, calls loadData, then destroys the view.
 */
package app.webview

import android.os.Build
import android.webkit.WebView
import app.compat.PlatformCompat

class WebViewDestroyer(private val webView: WebView) : Runnable {
    override fun run() {
        try {
            webView.stopLoading()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PlatformCompat.prepareWebViewForDestroy(webView)
            }
            webView.loadData("", null, null)
            webView.destroy()
        } catch (t: Throwable) {
            // Failures while tearing down the WebView are ignored.
        }
    }
}
