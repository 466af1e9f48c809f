package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.CatalogPage;

/**
 * Converts a CatalogPage as tab, then group (the category filter), then state. write, read and calculateSize must keep
 * this order.
 */
public final class TripleFieldRecordConverter2 implements FfiConverterRustBuffer {
  @NonNull3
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
  
  public long calculateSize(@NonNull3 CatalogPage wrapper) {
    CatalogPage value = wrapper;
    // This result is not used. tab is counted as the fixed 4 bytes below, which holds only while
    // its encoding stays 4 bytes.
    ByteBufferConverter.INSTANCE.allocationSize(value.tab);
    // tab takes a fixed 4 bytes
    long sum = 4L;
    sum += CategoryPathListConverter.INSTANCE.allocationSize(value.group);
    sum += FfiConverterTypeSessionConfig.INSTANCE.calculateSize(value.state);
    // Example: if group takes 12 bytes and state takes 20, the total is 4 + 12 + 20 = 36.
    return sum;
  }
  
  @NonNull3
  public CatalogPage liftValue(@NonNull3 RustBuffer.ByValue iffaceBuf) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull3
  public CatalogPage liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue iffaceBuf) {
    return (CatalogPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull3
  public RustBuffer.ByValue lowerValue(@NonNull3 CatalogPage value) {
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull3
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 CatalogPage value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull3
  public CatalogPage read(@NonNull3 ByteBuffer buf) {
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
  
  public void write(@NonNull3 CatalogPage value, @NonNull3 ByteBuffer buf) {
    ByteBufferConverter.INSTANCE.write(value.tab, buf);
    CategoryPathListConverter.INSTANCE.write(value.group, buf);
    FfiConverterTypeSessionConfig.INSTANCE.write(value.state, buf);
  }
  
  public TripleFieldRecordConverter2(int i) {
  }
}
