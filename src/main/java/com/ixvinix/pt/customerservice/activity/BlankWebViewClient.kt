package com.ixvinix.pt.customerservice.activity

import android.webkit.WebViewClient

// 空白 WebViewClient，在 onDestroy 時替換原本的 client
class BlankWebViewClient : WebViewClient()
