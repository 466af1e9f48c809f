/*
 * Binds one field of a Wire message to the same-named field of its builder, where both fields hold
 * a KeyedValue wrapper. Reads unwrap the value stored under fieldInfo from the message or builder,
 * and writes put a new wrapper into the builder, all by reflection. The remaining overrides give
 * fixed answers or values from fieldInfo: optional label, not a map, and its name, tag, type name,
 * adapter and redaction flag.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.dingtalk.squareup.wire.Message;
import com.dingtalk.squareup.wire.ProtoAdapter;
import com.dingtalk.squareup.wire.WireField;
import com.dingtalk.squareup.wire.internal.FieldOrOneOfBinding;

import java.lang.reflect.Field;
import java.util.Objects;

import kotlin.reflect.KClass;

/** A binding between a message field and a builder field. */
public final class MessageFieldBinding<M extends Message<M, B>, B extends Message.a_2<M, B>>
    extends FieldOrOneOfBinding<M, B> {

  @NonNull public final Field messageField;
  @NonNull public final KeyedValue.Key<?> fieldInfo;
  @NonNull public final Field builderField;

  public MessageFieldBinding(
      @NonNull Field messageField, @NonNull Class<B> builderType, @NonNull KeyedValue.Key<?> fieldInfo) {
    this.messageField = messageField;
    this.fieldInfo = fieldInfo;
    try {
      // The builder field is found by the message field's name; a missing one fails construction
      // with the original NoSuchFieldException.
      this.builderField = builderType.getDeclaredField(messageField.getName());
    } catch (NoSuchFieldException e) {
      throw sneakyThrow(e);
    }
  }

  @NonNull
  @Override
  public String c() {
    return this.fieldInfo.name;
  }

  @Override
  public ProtoAdapter e() {
    notAMap();
    // notAMap() always throws
    throw null;
  }

  @NonNull
  @Override
  public WireField.Label f() {
    return WireField.Label.OPTIONAL;
  }

  @NonNull
  @Override
  public String g() {
    return this.fieldInfo.name;
  }

  @Override
  public boolean h() {
    return this.fieldInfo.redacted;
  }

  @NonNull
  @Override
  public ProtoAdapter<Object> i() {
    return (ProtoAdapter<Object>) this.fieldInfo.adapter;
  }

  @Override
  public boolean l() {
    return false;
  }

  @Override
  public int j() {
    return this.fieldInfo.tag;
  }

  @NonNull
  @Override
  public String k() {
    return this.fieldInfo.typeName;
  }

  @Override
  public boolean m() {
    // True only when the adapter's KClass resolves to a Java class assignable to Message; a null
    // KClass gives false.
    KClass<?> kclass = this.fieldInfo.adapter.b;
    Class<?> javaClass = kclass == null ? null : AnnotationUtil.getJavaClass(kclass);
    return javaClass != null && Message.class.isAssignableFrom(javaClass);
  }

  @Nullable
  @Override
  public Object a(@NonNull M message) {
    try {
      KeyedValue wrapperValue = (KeyedValue) messageField.get(message);
      // A message whose field holds no wrapper reads as null.
      if (wrapperValue == null) return null;
      return wrapperValue.get(fieldInfo);
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  @NonNull
  public Void notAMap() {
    throw new IllegalStateException("not a map");
  }

    @Override
    public void p(@NonNull B builder, @Nullable Object value) {
        try {
            // A null value throws NullPointerException; otherwise the builder field is replaced by
            // a new wrapper keyed by fieldInfo.
            builderField.set(builder, new KeyedValue<>(fieldInfo, Objects.requireNonNull(value)));
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

  @Override
  public void q(@NonNull B builder, @NonNull Object value) {
    // Delegates to p, so the same null rule applies.
    p(builder, value);
  }

  @Nullable
  @Override
  public Object d(@NonNull B builder) {
    try {
      KeyedValue wrapperValue = (KeyedValue) builderField.get(builder);
      if (wrapperValue == null) return null;
      return wrapperValue.get(fieldInfo);
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  /** Rethrows a checked exception without wrapping it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
