/*
 * Maps EntRealmOrgModel onto the obuf serializer's per-slot model. a() declares nine fields in
 * alphabetical order as slots 0 to 8, d() and h() read and write a field by slot, and e() and f()
 * register one decoder and one encoder per slot in that same order. g() makes the empty target
 * that decoding fills. A field's slot must agree across all five methods, so inserting a field
 * shifts every later slot. The slots differ from the model's @FieldIndex numbers: orgId is slot 6
 * here but @FieldIndex(2) on the model.
 */
package com.alibaba.android.rimet.realm.model;

import com.alibaba.obuf.android.scheme.CustomParameterizedType;
import com.alibaba.obuf.android.scheme.FieldHolder;
import com.alibaba.obuf.android.scheme.NormalScheme;
import com.alibaba.obuf.android.scheme.SchemeUtils;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;
import com.alibaba.obuf.android.serialization.decoder.base.OBufObjectToDecoder;
import com.alibaba.obuf.android.serialization.decoder.booleannumber.NumberToBooleanDecoder;
import com.alibaba.obuf.android.serialization.decoder.intnumber.NumberToIntegerDecoder;
import com.alibaba.obuf.android.serialization.decoder.list.ListToListDecoder;
import com.alibaba.obuf.android.serialization.decoder.longnumber.NumberToLongDecoder;
import com.alibaba.obuf.android.serialization.decoder.raw.RawToStringDecoder;
import com.alibaba.obuf.android.serialization.encoder.booleannumber.BooleanEncoder;
import com.alibaba.obuf.android.serialization.encoder.intnumber.IntegerEncoder;
import com.alibaba.obuf.android.serialization.encoder.longnumber.LongEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.ListEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.NormalObjectEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.StringEncoder;

import java.lang.reflect.Type;
import java.util.List;

public class EntRealmOrgModel$$Scheme extends NormalScheme {
  /**
   * Builds nine holders. Each index equals its array slot, and nameBytes comes from
   * String.getBytes() in the platform default charset.
   */
  public FieldHolder[] a() {
    FieldHolder[] _$fieldHolders = new FieldHolder[9];
    FieldHolder _$fieldHolder0 = _$fieldHolders[0] = new FieldHolder();
    _$fieldHolder0.index = 0;
    _$fieldHolder0.name = "availablePackageIds";
    _$fieldHolder0.nameBytes = _$fieldHolder0.name.getBytes();
    // Records availablePackageIds as List<String>, so the element type is known along with the
    // container.
    _$fieldHolder0.type = new CustomParameterizedType(List.class, new Type[] { String.class }, null);
    FieldHolder _$fieldHolder1 = _$fieldHolders[1] = new FieldHolder();
    _$fieldHolder1.index = 1;
    _$fieldHolder1.name = "dingBottomCustom";
    _$fieldHolder1.nameBytes = _$fieldHolder1.name.getBytes();
    // The Integer slots are 1, 3, 5 and 8 (dingBottomCustom, msgCustom, orgFlag and themeCustom),
    // which e() and f() match with integer decoders and encoders.
    _$fieldHolder1.type = Integer.class;
    FieldHolder _$fieldHolder2 = _$fieldHolders[2] = new FieldHolder();
    _$fieldHolder2.index = 2;
    _$fieldHolder2.name = "idp";
    _$fieldHolder2.nameBytes = _$fieldHolder2.name.getBytes();
    _$fieldHolder2.type = Boolean.class;
    FieldHolder _$fieldHolder3 = _$fieldHolders[3] = new FieldHolder();
    _$fieldHolder3.index = 3;
    _$fieldHolder3.name = "msgCustom";
    _$fieldHolder3.nameBytes = _$fieldHolder3.name.getBytes();
    _$fieldHolder3.type = Integer.class;
    FieldHolder _$fieldHolder4 = _$fieldHolders[4] = new FieldHolder();
    _$fieldHolder4.index = 4;
    _$fieldHolder4.name = "name";
    _$fieldHolder4.nameBytes = _$fieldHolder4.name.getBytes();
    _$fieldHolder4.type = String.class;
    FieldHolder _$fieldHolder5 = _$fieldHolders[5] = new FieldHolder();
    _$fieldHolder5.index = 5;
    _$fieldHolder5.name = "orgFlag";
    _$fieldHolder5.nameBytes = _$fieldHolder5.name.getBytes();
    _$fieldHolder5.type = Integer.class;
    FieldHolder _$fieldHolder6 = _$fieldHolders[6] = new FieldHolder();
    _$fieldHolder6.index = 6;
    _$fieldHolder6.name = "orgId";
    _$fieldHolder6.nameBytes = _$fieldHolder6.name.getBytes();
    _$fieldHolder6.type = Long.class;
    FieldHolder _$fieldHolder7 = _$fieldHolders[7] = new FieldHolder();
    _$fieldHolder7.index = 7;
    _$fieldHolder7.name = "realmId";
    _$fieldHolder7.nameBytes = _$fieldHolder7.name.getBytes();
    _$fieldHolder7.type = Long.class;
    FieldHolder _$fieldHolder8 = _$fieldHolders[8] = new FieldHolder();
    _$fieldHolder8.index = 8;
    _$fieldHolder8.name = "themeCustom";
    _$fieldHolder8.nameBytes = _$fieldHolder8.name.getBytes();
    _$fieldHolder8.type = Integer.class;
    return _$fieldHolders;
  }

  /**
   * Delegates metadata generation to SchemeUtils.genMeta for this scheme.
   */
  public byte[] b() {
    return SchemeUtils.genMeta(this);
  }

  /**
   * Names the model class by its fully qualified name.
   */
  public String c() {
    return EntRealmOrgModel.class.getName();
  }

  /**
   * Returns the boxed field for a slot, null included; a slot outside 0 to 8 also returns null.
   */
  @Override
  public Object d(Object _$instance, int _$index) {
    switch (_$index) {
      case 0:
        return ((EntRealmOrgModel) _$instance).availablePackageIds;
      case 1:
        return ((EntRealmOrgModel) _$instance).dingBottomCustom;
      case 2:
        return ((EntRealmOrgModel) _$instance).idp;
      case 3:
        return ((EntRealmOrgModel) _$instance).msgCustom;
      case 4:
        return ((EntRealmOrgModel) _$instance).name;
      case 5:
        return ((EntRealmOrgModel) _$instance).orgFlag;
      case 6:
        return ((EntRealmOrgModel) _$instance).orgId;
      case 7:
        return ((EntRealmOrgModel) _$instance).realmId;
      case 8:
        return ((EntRealmOrgModel) _$instance).themeCustom;
      default:
        return null;
    }
  }

  /**
   * Decoders run in slot order. Slot 0 is a list decoder over raw-to-string elements, slot 2 (idp)
   * converts numbers to Boolean, and slots 6 and 7 (orgId and realmId) convert to Long. The
   * remaining numeric slots convert to Integer. No nested scheme is looked up, because the list
   * holds plain strings.
   */
  public void e(TypeDecoder decoder,
      boolean isEnum) {
    ((OBufObjectToDecoder) decoder).init(new TypeDecoder[]{(TypeDecoder) new ListToListDecoder(RawToStringDecoder.getInstance()),
      NumberToIntegerDecoder.getInstance(),
      NumberToBooleanDecoder.getInstance(),
      NumberToIntegerDecoder.getInstance(),
      RawToStringDecoder.getInstance(),
      NumberToIntegerDecoder.getInstance(),
      NumberToLongDecoder.getInstance(),
      NumberToLongDecoder.getInstance(),
      NumberToIntegerDecoder.getInstance(),
    }, this);
  }

  /**
   * Encoders follow the same slot order as e(). The list slot wraps StringEncoder, and, for
   * example, slot 6 (orgId) uses LongEncoder to match NumberToLongDecoder on the read side.
   */
  public void f(TypeEncoder encoder) {
    ((NormalObjectEncoder) encoder).init(new TypeEncoder[]{(TypeEncoder) ListEncoder.getInstance(StringEncoder.getInstance()),
      IntegerEncoder.getInstance(),
      BooleanEncoder.getInstance(),
      IntegerEncoder.getInstance(),
      StringEncoder.getInstance(),
      IntegerEncoder.getInstance(),
      LongEncoder.getInstance(),
      LongEncoder.getInstance(),
      IntegerEncoder.getInstance(),
    }, this);
  }

  /**
   * Returns a new EntRealmOrgModel whose fields are all null, for decoding to fill through h().
   */
  public Object g() {
    return new EntRealmOrgModel();
  }

  /**
   * Writes a decoded value to the field for its slot. A value of the wrong boxed type throws
   * ClassCastException, and unknown slots are skipped.
   */
  @Override
  public void h(Object _$instance, int _$index, Object value) {
    switch (_$index) {
      case 0:
        ((EntRealmOrgModel) _$instance).availablePackageIds = (List<String>) value;
        break;
      case 1:
        ((EntRealmOrgModel) _$instance).dingBottomCustom = (Integer) value;
        break;
      case 2:
        ((EntRealmOrgModel) _$instance).idp = (Boolean) value;
        break;
      case 3:
        ((EntRealmOrgModel) _$instance).msgCustom = (Integer) value;
        break;
      case 4:
        ((EntRealmOrgModel) _$instance).name = (String) value;
        break;
      case 5:
        ((EntRealmOrgModel) _$instance).orgFlag = (Integer) value;
        break;
      case 6:
        ((EntRealmOrgModel) _$instance).orgId = (Long) value;
        break;
      case 7:
        ((EntRealmOrgModel) _$instance).realmId = (Long) value;
        break;
      case 8:
        ((EntRealmOrgModel) _$instance).themeCustom = (Integer) value;
        break;
    }
  }
}
