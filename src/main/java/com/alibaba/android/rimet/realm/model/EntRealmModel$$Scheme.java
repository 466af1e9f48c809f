/*
 * Tells the obuf serialization library how to read and write an EntRealmModel: it lists the twelve
 * fields with names and types, gets and sets each field by position, supplies a decoder and an
 * encoder per field, and creates empty instances. Positions 0 to 11 follow alphabetical field
 * order, and every method here relies on the same position meaning the same field. Nested
 * EntRealmOrgModel lists use the scheme obtained from NormalScheme.getScheme, whose Builder can
 * create an EntRealmOrgModel$$Scheme.
 */
package com.alibaba.android.rimet.realm.model;

import com.alibaba.obuf.android.scheme.CustomParameterizedType;
import com.alibaba.obuf.android.scheme.FieldHolder;
import com.alibaba.obuf.android.scheme.NormalScheme;
import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.scheme.SchemeUtils;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;
import com.alibaba.obuf.android.serialization.decoder.base.OBufObjectToDecoder;
import com.alibaba.obuf.android.serialization.decoder.booleannumber.NumberToBooleanDecoder;
import com.alibaba.obuf.android.serialization.decoder.intnumber.NumberToIntegerDecoder;
import com.alibaba.obuf.android.serialization.decoder.list.ListToListDecoder;
import com.alibaba.obuf.android.serialization.decoder.longnumber.NumberToLongDecoder;
import com.alibaba.obuf.android.serialization.decoder.map.MapToMapDecoder;
import com.alibaba.obuf.android.serialization.decoder.raw.RawToStringDecoder;
import com.alibaba.obuf.android.serialization.encoder.booleannumber.BooleanEncoder;
import com.alibaba.obuf.android.serialization.encoder.intnumber.IntegerEncoder;
import com.alibaba.obuf.android.serialization.encoder.longnumber.LongEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.ListEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.MapEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.NormalObjectEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.StringEncoder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class EntRealmModel$$Scheme extends NormalScheme
{

  // field holders, sorted by field name
  @Override
  public FieldHolder[] a() {
    // The length 12 must equal the field count and the sizes of the decoder and encoder arrays in
    // e and f; adding a field to EntRealmModel means growing all three and shifting the positions
    // of every field that sorts after it.
    FieldHolder[] fieldHolders = new FieldHolder[12];
    FieldHolder holder0 = new FieldHolder();
    holder0.index = 0;
    holder0.name = "endTime";
    // getBytes() without a charset uses the platform default; for these ASCII names the bytes
    // match the characters one to one.
    holder0.nameBytes = holder0.name.getBytes();
    holder0.type = Long.class;
    fieldHolders[0] = holder0;
    FieldHolder holder1 = new FieldHolder();
    holder1.index = 1;
    holder1.name = "entRealmOrgModels";
    holder1.nameBytes = holder1.name.getBytes();
    // The element type is passed explicitly through CustomParameterizedType because List.class
    // alone would lose the EntRealmOrgModel type argument to erasure.
    holder1.type = new CustomParameterizedType(List.class, new Type[]{EntRealmOrgModel.class}, null);
    fieldHolders[1] = holder1;
    FieldHolder holder2 = new FieldHolder();
    holder2.index = 2;
    holder2.name = "exType";
    holder2.nameBytes = holder2.name.getBytes();
    holder2.type = Integer.class;
    fieldHolders[2] = holder2;
    FieldHolder holder3 = new FieldHolder();
    holder3.index = 3;
    holder3.name = "extension";
    holder3.nameBytes = holder3.name.getBytes();
    // Likewise keeps both String type arguments of the Map, which a plain Map.class could not
    // carry.
    holder3.type = new CustomParameterizedType(Map.class, new Type[]{String.class,String.class}, null);
    fieldHolders[3] = holder3;
    FieldHolder holder4 = new FieldHolder();
    holder4.index = 4;
    holder4.name = "idp";
    holder4.nameBytes = holder4.name.getBytes();
    holder4.type = Boolean.class;
    fieldHolders[4] = holder4;
    FieldHolder holder5 = new FieldHolder();
    holder5.index = 5;
    holder5.name = "name";
    holder5.nameBytes = holder5.name.getBytes();
    holder5.type = String.class;
    fieldHolders[5] = holder5;
    FieldHolder holder6 = new FieldHolder();
    holder6.index = 6;
    // Position 6 here is realmId, while EntRealmModel marks realmId with @FieldIndex(1); scheme
    // positions follow name order and are independent of those annotation numbers.
    holder6.name = "realmId";
    holder6.nameBytes = holder6.name.getBytes();
    holder6.type = Long.class;
    fieldHolders[6] = holder6;
    FieldHolder holder7 = new FieldHolder();
    holder7.index = 7;
    holder7.name = "realmType";
    holder7.nameBytes = holder7.name.getBytes();
    holder7.type = Integer.class;
    fieldHolders[7] = holder7;
    FieldHolder holder8 = new FieldHolder();
    holder8.index = 8;
    holder8.name = "startTime";
    holder8.nameBytes = holder8.name.getBytes();
    holder8.type = Long.class;
    fieldHolders[8] = holder8;
    FieldHolder holder9 = new FieldHolder();
    holder9.index = 9;
    holder9.name = "status";
    holder9.nameBytes = holder9.name.getBytes();
    holder9.type = Integer.class;
    fieldHolders[9] = holder9;
    FieldHolder holder10 = new FieldHolder();
    holder10.index = 10;
    holder10.name = "themeOrgId";
    holder10.nameBytes = holder10.name.getBytes();
    holder10.type = Long.class;
    fieldHolders[10] = holder10;
    FieldHolder holder11 = new FieldHolder();
    holder11.index = 11;
    holder11.name = "unTrustedDevice";
    holder11.nameBytes = holder11.name.getBytes();
    holder11.type = Boolean.class;
    fieldHolders[11] = holder11;
    return fieldHolders;
  }

  // meta bytes
  @Override
  public byte[] b() {
    // Delegates to SchemeUtils.genMeta with this scheme; nothing in this method caches the result,
    // so each call invokes genMeta again.
    return SchemeUtils.genMeta(this);
  }

  // class name
  @Override
  public String c() {
    // Uses Class.getName, so the name returned is that of EntRealmModel, not of this scheme class.
    return EntRealmModel.class.getName();
  }

  // field value getter
  @Override
  public Object d(Object entity, int i) {
    // Each case casts entity to EntRealmModel, so another type throws ClassCastException; a
    // position outside 0 to 11 falls through to return null, which looks the same as a field that
    // is null.
    switch(i) {
      case 0:
        return ((EntRealmModel)entity).endTime;
      case 1:
        return ((EntRealmModel)entity).entRealmOrgModels;
      case 2:
        return ((EntRealmModel)entity).exType;
      case 3:
        return ((EntRealmModel)entity).extension;
      case 4:
        return ((EntRealmModel)entity).idp;
      case 5:
        return ((EntRealmModel)entity).name;
      case 6:
        return ((EntRealmModel)entity).realmId;
      case 7:
        return ((EntRealmModel)entity).realmType;
      case 8:
        return ((EntRealmModel)entity).startTime;
      case 9:
        return ((EntRealmModel)entity).status;
      case 10:
        return ((EntRealmModel)entity).themeOrgId;
      case 11:
        return ((EntRealmModel)entity).unTrustedDevice;
    }
    return null;
  }

  // decoder setup
  @Override
  public void e(TypeDecoder typeDecoder, boolean b) {
    TypeDecoder[] decoders = new TypeDecoder[12];
    // Decoders follow the field type: numeric input becomes Long, Integer or Boolean through the
    // NumberTo decoders, raw input becomes String, and the map decodes both keys and values as
    // strings.
    decoders[0] = (TypeDecoder)NumberToLongDecoder.getInstance();
    // The list decoder wraps the EntRealmOrgModel scheme's decoder built with the same flag b this
    // method received, so that setting carries into every list element.
    decoders[1] = (TypeDecoder)new ListToListDecoder(NormalScheme.getScheme(EntRealmOrgModel.class,new Scheme.Builder(){
  		public Scheme a()
        {
  			return new EntRealmOrgModel$$Scheme();
  		}
  	}).getDecoder(b));
    decoders[2] = (TypeDecoder)NumberToIntegerDecoder.getInstance();
    decoders[3] = (TypeDecoder)new MapToMapDecoder(RawToStringDecoder.getInstance(), RawToStringDecoder.getInstance());
    decoders[4] = (TypeDecoder)NumberToBooleanDecoder.getInstance();
    decoders[5] = RawToStringDecoder.getInstance();
    decoders[6] = (TypeDecoder)NumberToLongDecoder.getInstance();
    decoders[7] = (TypeDecoder)NumberToIntegerDecoder.getInstance();
    decoders[8] = (TypeDecoder)NumberToLongDecoder.getInstance();
    decoders[9] = (TypeDecoder)NumberToIntegerDecoder.getInstance();
    decoders[10] = (TypeDecoder)NumberToLongDecoder.getInstance();
    decoders[11] = (TypeDecoder)NumberToBooleanDecoder.getInstance();
    ((OBufObjectToDecoder) typeDecoder).init(decoders, this);
  }

  // encoder setup
  @Override
  public void f(TypeEncoder typeEncoder) {
    // Each encoder must match the decoder at the same position in e, e.g. position 2, exType, uses
    // IntegerEncoder here and NumberToIntegerDecoder there; keep both arrays in step when editing
    // either.
    TypeEncoder[] encoders = new TypeEncoder[12];
    encoders[0] = (TypeEncoder)LongEncoder.getInstance();
    // Obtains the element scheme with the same getScheme call used in e, so list elements are
    // written and read through the same EntRealmOrgModel scheme.
    encoders[1] = (TypeEncoder)ListEncoder.getInstance(NormalScheme.getScheme(EntRealmOrgModel.class,new Scheme.Builder(){
		public Scheme a()
      {
			return new EntRealmOrgModel$$Scheme();
		}
	}).getEncoder());
    encoders[2] = (TypeEncoder)IntegerEncoder.getInstance();
    encoders[3] = (TypeEncoder)MapEncoder.getInstance(StringEncoder.getInstance(), StringEncoder.getInstance());
    encoders[4] = (TypeEncoder)BooleanEncoder.getInstance();
    encoders[5] = StringEncoder.getInstance();
    encoders[6] = (TypeEncoder)LongEncoder.getInstance();
    encoders[7] = (TypeEncoder)IntegerEncoder.getInstance();
    encoders[8] = (TypeEncoder)LongEncoder.getInstance();
    encoders[9] = (TypeEncoder)IntegerEncoder.getInstance();
    encoders[10] = (TypeEncoder)LongEncoder.getInstance();
    encoders[11] = (TypeEncoder)BooleanEncoder.getInstance();
    ((NormalObjectEncoder)typeEncoder).init(encoders, this);
  }

  // new instance
  @Override
  public Object g() {
    // Only creates an empty EntRealmModel; all twelve fields stay null until set, for example
    // through h.
    return new EntRealmModel();
  }

  // field value setter
  @Override
  public void h(Object entity, int i, Object value) {
    // Casts match the holder types in a; List and Map are stored raw with no element checks, so
    // element types depend on the decoders set up in e. An unknown position is ignored.
    switch(i) {
      case 0:
        ((EntRealmModel)entity).endTime = (Long)value;
        break;
      case 1:
        ((EntRealmModel)entity).entRealmOrgModels = (List)value;
        break;
      case 2:
        ((EntRealmModel)entity).exType = (Integer)value;
        break;
      case 3:
        ((EntRealmModel)entity).extension = (Map)value;
        break;
      case 4:
        ((EntRealmModel)entity).idp = (Boolean)value;
        break;
      case 5:
        ((EntRealmModel)entity).name = (String)value;
        break;
      case 6:
        ((EntRealmModel)entity).realmId = (Long)value;
        break;
      case 7:
        ((EntRealmModel)entity).realmType = (Integer)value;
        break;
      case 8:
        ((EntRealmModel)entity).startTime = (Long)value;
        break;
      case 9:
        ((EntRealmModel)entity).status = (Integer)value;
        break;
      case 10:
        ((EntRealmModel)entity).themeOrgId = (Long)value;
        break;
      case 11:
        ((EntRealmModel)entity).unTrustedDevice = (Boolean)value;
        break;
    }
  }

}
