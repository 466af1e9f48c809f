/*
 * A mutable holder for a transport failure's classification label, which starts as "unclassified"
 * until setClassification replaces it; the setter accepts any value, including null.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

final class TransportFailureDetail {
    public String classification = "unclassified";

    public TransportFailureDetail() {
    }

    public final String getClassification() {
        return classification;
    }

    public final void setClassification(String classification) {
        this.classification = classification;
    }
}
