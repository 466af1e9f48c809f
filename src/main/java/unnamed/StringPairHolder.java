/*
 * Mutable pair of two public strings that stay null until assigned.
 */
package unnamed;

public class StringPairHolder implements DataModel {
    public String firstValue;
    public String secondValue;
}
