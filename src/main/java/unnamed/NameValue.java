/*
 * Name-value pair for Apache HTTP APIs. A null name is rejected through Preconditions2.fail, while
 * the value may be null.
 */
package unnamed;

import org.apache.http.NameValuePair;

public class NameValue implements NameValuePair {

	public final String name;
	public final String value;

	public NameValue(final String name, final String value) {
		if (name == null) {
			Preconditions2.fail("Name may not be null");
			throw null;
		}
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
