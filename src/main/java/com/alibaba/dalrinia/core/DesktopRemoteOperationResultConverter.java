/*
 * Encodes SessionEvent as a 4-byte tag followed by its fields. The tags are 1 Created (task,
 * initial prompt id, initial turn id), 2 CreatedInitialPromptRejected (target record, session id),
 * 3 Closed, 4 Updated (task) and 5 Unknown. Nested values are handled by
 * DesktopRemoteTaskConverter, StringConverter, StringRecordConverter and FfiConverterString. size,
 * read and write each branch on the same five cases, so tag numbers and field order must stay in
 * step across all three.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteOperationResult\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DesktopRemoteOperationResultConverter implements FfiConverter {
  @NonNull
  public static final DesktopRemoteOperationResultConverter INSTANCE = new DesktopRemoteOperationResultConverter(0);

  public DesktopRemoteOperationResultConverter() {}

  @Override
  public Object liftValue(RustBuffer.ByValue rustBuffer) {
    return (SessionEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionEvent) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((SessionEvent) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return size((SessionEvent) value);
  }

  @Override
  public SessionEvent lift(Object value) {
    return (SessionEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public SessionEvent liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
    return (SessionEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  /**
   * Each branch adds 4 bytes for the tag to the sizes of its fields. For example, a Created event
   * whose task measures 20 bytes and whose two ids measure 10 each gives 20 + 4 + 10 + 10 = 44.
   */
  public long size(@NonNull SessionEvent value) {
    if ((value instanceof SessionEvent.Created)) {
      SessionEvent.Created created = (SessionEvent.Created) value;
      long total = DesktopRemoteTaskConverter.INSTANCE.size(created.session) + 4L;
      StringConverter strings = StringConverter.INSTANCE;
      long withPromptId = strings.size(created.initialPromptId) + total;
      return strings.size(created.initialTurnId) + withPromptId;
    } else if ((value instanceof SessionEvent.CreatedInitialPromptRejected)) {
      SessionEvent.CreatedInitialPromptRejected rejected = (SessionEvent.CreatedInitialPromptRejected) value;
      // The target record is measured with StringRecordConverter and the session id with
      // FfiConverterString, the same converters that read and write use for this variant.
      long total = StringRecordConverter.INSTANCE.size(rejected.target) + 4L;
      return FfiConverterString.INSTANCE.size(rejected.sessionId) + total;
    } else if ((value instanceof SessionEvent.Closed)) {
      // Closed and Unknown carry no fields.
      return 4L;
    } else if ((value instanceof SessionEvent.Updated)) {
      return DesktopRemoteTaskConverter.INSTANCE.size(((SessionEvent.Updated) value).session) + 4L;
    } else if ((value instanceof SessionEvent.Unknown)) {
      return 4L;
    } else {
      Unreachable.unreachable();
      return 0L;
    }
  }

  @NonNull
  public SessionEvent liftDirect(@NonNull RustBuffer.ByValue rustBuffer) {
    return (SessionEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public SessionEvent liftChecked(@NonNull RustBuffer.ByValue rustBuffer) {
    return (SessionEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerDirect(@NonNull SessionEvent value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerFromRuntime(@NonNull SessionEvent value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public SessionEvent read(@NonNull ByteBuffer buf) {
    // Reads the tag, then the nested checks test 1 through 5; any other value goes to
    // ExceptionHelper3.fail.
    int index = buf.getInt();
    if (index != 1) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index == 5) {
              return SessionEvent.Unknown.INSTANCE;
            }
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
          }
          return new SessionEvent.Updated(DesktopRemoteTaskConverter.INSTANCE.read(buf));
        }
        return SessionEvent.Closed.INSTANCE;
      }
      // Java evaluates constructor arguments left to right, so the target is read before the
      // session id, which is the order write puts them in.
      return new SessionEvent.CreatedInitialPromptRejected(StringRecordConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    } else {
      StringConverter strings;
      // strings is assigned inside the argument list so both ids reuse the same converter; the
      // task, prompt id and turn id are taken from the buffer in that order.
      return new SessionEvent.Created(DesktopRemoteTaskConverter.INSTANCE.read(buf), (strings = StringConverter.INSTANCE).read(buf), strings.read(buf));
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((SessionEvent) value);
  }

  /**
   * Writes the tag before any field, then the fields in the order read consumes them; Closed and
   * Unknown write only their tag.
   */
  public void write(@NonNull SessionEvent value, @NonNull ByteBuffer buf) {
    if ((value instanceof SessionEvent.Created)) {
      buf.putInt(1);
      SessionEvent.Created created = (SessionEvent.Created) value;
      DesktopRemoteTaskConverter.INSTANCE.write(created.session, buf);
      StringConverter strings = StringConverter.INSTANCE;
      strings.write(created.initialPromptId, buf);
      strings.write(created.initialTurnId, buf);
    } else if ((value instanceof SessionEvent.CreatedInitialPromptRejected)) {
      buf.putInt(2);
      SessionEvent.CreatedInitialPromptRejected rejected = (SessionEvent.CreatedInitialPromptRejected) value;
      StringRecordConverter.INSTANCE.write(rejected.target, buf);
      FfiConverterString.INSTANCE.write(rejected.sessionId, buf);
    } else if ((value instanceof SessionEvent.Closed)) {
      buf.putInt(3);
    } else if ((value instanceof SessionEvent.Updated)) {
      // Updated shares the task encoding with Created but has no ids after it.
      buf.putInt(4);
      DesktopRemoteTaskConverter.INSTANCE.write(((SessionEvent.Updated) value).session, buf);
    } else if ((value instanceof SessionEvent.Unknown)) {
      buf.putInt(5);
    } else {
      Unreachable.unreachable();
    }
  }

  public DesktopRemoteOperationResultConverter(int i) {}
}
