/*
 * Holds the outcome of one draft save; saveTrackAsDraft fills only draftId and success.
 */
package com.taobao.taopai.business.draft.model;

public class SaveDraftResult {
    public String draftId;
    public boolean success;
    public String coverPath;
    public String errorMessage;
}
