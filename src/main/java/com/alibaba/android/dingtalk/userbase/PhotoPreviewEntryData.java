package com.alibaba.android.dingtalk.userbase;

/**
 * The entry data a PhotoPreviewEntryFetcher yields for a photo preview (the config requester's
 * fetchEntryData resumes with it; the empty requester answers none). No caller in the tree reads a
 * member of it.
 */
public class PhotoPreviewEntryData {
}
