package com.alibaba.dalrinia.core

// The names the home page (HomeFragment, EmptyStatePageView, RenderScheduledHistoryReference)
// gives the bridges it is handed: the page's composer analytics is the chat analytics bridge
// (InstallHomeRecommendations/ReportAttachmentSelection take it under that name), the
// recommendation overlay is what Session.sendRequest answers, and the scheduled history snapshot
// is the record the scheduled-session-history listener delivers.
typealias QWChatComposerAnalytics = ChatAnalyticsBridge

typealias RecommendationOverlay = HomeRecommendationsBridge

typealias ScheduledSessionHistorySnapshot = unnamed.ScheduledSessionHistoryState
