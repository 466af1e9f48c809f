/*
 * Single-method interface for passing a new label string to an implementer.
 */
package unnamed;

public interface LabelTextSetter {
	void setLabelText(String labelText);
}
