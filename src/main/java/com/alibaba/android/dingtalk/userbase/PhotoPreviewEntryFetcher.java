package com.alibaba.android.dingtalk.userbase;

/**
 * Fetches the entry data of a photo preview (the photo browser's BrowserContext carries one; its
 * config requester's fetchEntryData takes it). No caller in the tree names a member of it.
 */
public interface PhotoPreviewEntryFetcher {
}
