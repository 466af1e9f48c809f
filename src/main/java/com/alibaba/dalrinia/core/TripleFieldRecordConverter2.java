/*
 * Serializes a CatalogPage through three field converters: ByteBufferConverter for tab,
 * CategoryPathListConverter for group, and FfiConverterTypeSessionConfig for state. The lift and
 * lower entry points hand this converter to the FfiConverter.DefaultImpls helpers. The
 * Object-typed overrides cast to CatalogPage and forward to the typed write and calculateSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.CatalogPage;

/**
 * Converts a CatalogPage as tab, then group (the category filter), then state. write, read and calculateSize must keep
 * this order.
 */
public final class TripleFieldRecordConverter2 implements FfiConverterRustBuffer {
  /**
   * Shared instance; the class has no instance fields, so any instance behaves the same.
   */
  @NonNull
  public static final TripleFieldRecordConverter2 INSTANCE = new TripleFieldRecordConverter2(0);
  
  public TripleFieldRecordConverter2() {
  }
  
  @Override
  public CatalogPage lift(RustBuffer.ByValue iffaceBuf) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CatalogPage) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((CatalogPage) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    // A value that is not a CatalogPage fails with ClassCastException before any size is computed.
    return calculateSize((CatalogPage) value);
  }
  
  @Override
  public Object liftObject(Object value) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public CatalogPage liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long calculateSize(@NonNull CatalogPage wrapper) {
    CatalogPage value = wrapper;
    // The returned size is not added; tab is counted by the fixed constant that follows.
    ByteBufferConverter.INSTANCE.allocationSize(value.tab);
    // tab takes a fixed 4 bytes
    long sum = 4L;
    // group and state are variable-width, so their sizes come from their own converters.
    sum += CategoryPathListConverter.INSTANCE.allocationSize(value.group);
    sum += FfiConverterTypeSessionConfig.INSTANCE.calculateSize(value.state);
    // Example: if group takes 12 bytes and state takes 20, the total is 4 + 12 + 20 = 36.
    return sum;
  }
  
  @NonNull
  public CatalogPage liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public CatalogPage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull CatalogPage value) {
    // Goes through the Object overload of lowerIntoRustBuffer, which casts and calls the same
    // helper as lowerValueIntoRustBuffer.
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull CatalogPage value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public CatalogPage read(@NonNull ByteBuffer buf) {
    // Arguments are evaluated left to right, so tab is read first, then group, then state,
    // matching write.
    return new CatalogPage(
      ByteBufferConverter.INSTANCE.read(buf),
      CategoryPathListConverter.INSTANCE.read(buf),
      FfiConverterTypeSessionConfig.INSTANCE.read(buf)
      );
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((CatalogPage) value);
  }
  
  public void write(@NonNull CatalogPage value, @NonNull ByteBuffer buf) {
    // Each write advances buf past the field just written, so the next field starts right after
    // it.
    ByteBufferConverter.INSTANCE.write(value.tab, buf);
    CategoryPathListConverter.INSTANCE.write(value.group, buf);
    FfiConverterTypeSessionConfig.INSTANCE.write(value.state, buf);
  }
  
  public TripleFieldRecordConverter2(int i) {
  }
}
