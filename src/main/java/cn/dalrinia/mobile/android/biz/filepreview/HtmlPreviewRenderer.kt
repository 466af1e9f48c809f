package cn.dalrinia.mobile.android.biz.filepreview

/** An HTML preview's renderer is the core's rendering callback interface (AndroidHtmlPreviewRendering, HtmlPreviewProcessRendering). */
typealias HtmlPreviewRenderer = unnamed.HtmlFileRendering
