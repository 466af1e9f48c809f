/*
 * Holds one input field's definition and its saved value as a mutable value object: a non-null id
 * and label, an optional placeholder and help text, a required flag and an optional saved value.
 * equals, hashCode and toString cover all six fields in declaration order. copy builds a new
 * instance, and copy$default lets a caller replace only some fields by passing a bit mask. Every
 * field is public and also has a setter, so an instance must not be changed while it is stored as
 * a key in a hash-based collection, or it can no longer be found.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectorsConfigureField {
	/**
	 * The companion is created once at class load and holds no state.
	 */
	@NonNull
	public static final ConnectorsConfigureField.Companion Companion = new ConnectorsConfigureField.Companion(0);
	@NonNull
	public String id;
	@NonNull
	public String label;
	@Nullable
	public String placeholder;
	@Nullable
	public String helpText;
	public boolean required;
	@Nullable
	public String savedValue;

	public ConnectorsConfigureField(
		@NonNull String id,
		@NonNull String label,
		@Nullable String placeholder,
		@Nullable String helpText,
		boolean required,
		@Nullable String savedValue
	) {
		this.id = id;
		this.label = label;
		this.placeholder = placeholder;
		this.helpText = helpText;
		this.required = required;
		this.savedValue = savedValue;
	}

	/**
	 * Each set bit in mask means "keep this instance's value" instead of the argument: 1 id, 2
	 * label, 4 placeholder, 8 helpText, 16 required, 32 savedValue. For example, mask 62 sets
	 * every bit except 1, so the result equals the receiver except for the id passed in. The
	 * trailing object parameter is never read.
	 */
	public static ConnectorsConfigureField copy$default(
		ConnectorsConfigureField connectorsConfigureField,
		String id,
		String label,
		String placeholder,
		String helpText,
		boolean required,
		String savedValue,
		int mask,
		Object object
	) {
		if ((mask & 1) != 0) {
			id = connectorsConfigureField.id;
		}

		if ((mask & 2) != 0) {
			label = connectorsConfigureField.label;
		}

		if ((mask & 4) != 0) {
			placeholder = connectorsConfigureField.placeholder;
		}

		if ((mask & 8) != 0) {
			helpText = connectorsConfigureField.helpText;
		}

		if ((mask & 16) != 0) {
			required = connectorsConfigureField.required;
		}

		if ((mask & 32) != 0) {
			savedValue = connectorsConfigureField.savedValue;
		}

		return connectorsConfigureField.copy(id, label, placeholder, helpText, required, savedValue);
	}

	@NonNull
	public final String component1() {
		return this.id;
	}

	@NonNull
	public final String component2() {
		return this.label;
	}

	@Nullable
	public final String component3() {
		return this.placeholder;
	}

	@Nullable
	public final String component4() {
		return this.helpText;
	}

	public final boolean component5() {
		return this.required;
	}

	/**
	 * Compares the fields in the same order that hashCode folds them, so instances that are equal
	 * here also get equal hash codes.
	 */
	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConnectorsConfigureField)) {
			return false;
		}
		ConnectorsConfigureField field = (ConnectorsConfigureField) other;
		if (!Equality.areEqual(this.id, field.id)) {
			return false;
		}
		if (!Equality.areEqual(this.label, field.label)) {
			return false;
		}
		if (!Equality.areEqual(this.placeholder, field.placeholder)) {
			return false;
		}
		if (!Equality.areEqual(this.helpText, field.helpText)) {
			return false;
		}
		// required is a primitive, so it is compared directly rather than through
		// Equality.areEqual.
		if (this.required != field.required) {
			return false;
		}
		if (!Equality.areEqual(this.savedValue, field.savedValue)) {
			return false;
		}
		return true;
	}

	@Nullable
	public final String component6() {
		return this.savedValue;
	}

	@NonNull
	public final ConnectorsConfigureField copy(
		@NonNull String id,
		@NonNull String label,
		@Nullable String placeholder,
		@Nullable String helpText,
		boolean required,
		@Nullable String savedValue
	) {
		return new ConnectorsConfigureField(id, label, placeholder, helpText, required, savedValue);
	}

	/**
	 * Starts from id's hash times 31 and folds in label, placeholder, helpText, required and
	 * savedValue in that order. A null nullable field contributes 0, and savedValue is added last
	 * without a further multiply. A null id or label makes this throw.
	 */
	@Override
	public int hashCode() {
		int result = this.id.hashCode() * 31;
		int labelHash = StringHash.combine(this.label, result, 31);
		String placeholder = this.placeholder;
		int placeholderHash = (labelHash + (placeholder == null ? 0 : placeholder.hashCode())) * 31;
		String helpText = this.helpText;
		int helpTextHash = (placeholderHash + (helpText == null ? 0 : helpText.hashCode())) * 31;
		int requiredHash = BooleanHash.combine(this.required, helpTextHash, 31);
		String savedValue = this.savedValue;
		return requiredHash + (savedValue != null ? savedValue.hashCode() : 0);
	}

	@Nullable
	public final String getHelpText() {
		return this.helpText;
	}

	@NonNull
	public final String getId() {
		return this.id;
	}

	@NonNull
	public final String getLabel() {
		return this.label;
	}

	@Nullable
	public final String getPlaceholder() {
		return this.placeholder;
	}

	public final boolean getRequired() {
		return this.required;
	}

	@Nullable
	public final String getSavedValue() {
		return this.savedValue;
	}

	public final void setHelpText(@Nullable String helpText) {
		this.helpText = helpText;
	}

	public final void setId(@NonNull String id) {
		this.id = id;
	}

	public final void setLabel(@NonNull String label) {
		this.label = label;
	}

	public final void setPlaceholder(@Nullable String placeholder) {
		this.placeholder = placeholder;
	}

	public final void setRequired(boolean required) {
		this.required = required;
	}

	public final void setSavedValue(@Nullable String savedValue) {
		this.savedValue = savedValue;
	}

	/**
	 * Builds a string of the form ConnectorsConfigureField(id=..., label=..., ...,
	 * savedValue=...). ToStringTail.finish receives the builder, the last value and the closing
	 * character.
	 */
	@Override
	@NonNull
	public String toString() {
		return ToStringTail.finish(new StringBuilder("ConnectorsConfigureField(id=").append(this.id)
				.append(", label=").append(this.label)
				.append(", placeholder=").append(this.placeholder)
				.append(", helpText=").append(this.helpText)
				.append(", required=").append(this.required)
				.append(", savedValue="), this.savedValue, ')');
	}

	/**
	 * Has no fields, and its three constructors have empty bodies that differ only in signature;
	 * the static Companion field uses the int overload.
	 */
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
		}

		public Companion(int unused) {
		}
	}
}
