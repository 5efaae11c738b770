/*
 * Overrides nothing, so it behaves just like the base WebChromeClient.
 */
package com.example.copytencenlol.util;

import android.webkit.WebChromeClient;

public class MyWebView extends WebChromeClient {
}
