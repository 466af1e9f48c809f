/*
 * Describes how the obuf serializer reads and writes an EntRealmModelsResult. a() lists its seven
 * fields alphabetically as slots 0 to 6, d() and h() get and set a field by that slot, and e() and
 * f() install one decoder and one encoder per slot in the same order. A field's slot number must
 * therefore match across all five methods whenever a field is added or moved. g() supplies the
 * empty instance that decoding fills through h(). These slots are the scheme's own and do not
 * follow the model's @FieldIndex numbers: ext is slot 1 here but @FieldIndex(3) on the model.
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
import com.alibaba.obuf.android.serialization.decoder.list.ListToListDecoder;
import com.alibaba.obuf.android.serialization.decoder.longnumber.NumberToLongDecoder;
import com.alibaba.obuf.android.serialization.decoder.raw.RawToStringDecoder;
import com.alibaba.obuf.android.serialization.encoder.booleannumber.BooleanEncoder;
import com.alibaba.obuf.android.serialization.encoder.longnumber.LongEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.ListEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.NormalObjectEncoder;
import com.alibaba.obuf.android.serialization.encoder.objects.StringEncoder;

import java.lang.reflect.Type;
import java.util.List;

public class EntRealmModelsResult$$Scheme extends NormalScheme {
  /**
   * Builds one holder per field. Each holder's index equals its array slot, and nameBytes comes
   * from String.getBytes(), which uses the platform default charset.
   */
  public FieldHolder[] a() {
    FieldHolder[] _$fieldHolders = new FieldHolder[7];
    FieldHolder _$fieldHolder0 = _$fieldHolders[0] = new FieldHolder();
    _$fieldHolder0.index = 0;
    _$fieldHolder0.name = "entRealmModels";
    _$fieldHolder0.nameBytes = _$fieldHolder0.name.getBytes();
    // The element type is recorded so the field is described as List<EntRealmModel> rather than as
    // a bare List.
    _$fieldHolder0.type = new CustomParameterizedType(List.class, new Type[] { EntRealmModel.class }, null);
    FieldHolder _$fieldHolder1 = _$fieldHolders[1] = new FieldHolder();
    _$fieldHolder1.index = 1;
    _$fieldHolder1.name = "ext";
    _$fieldHolder1.nameBytes = _$fieldHolder1.name.getBytes();
    _$fieldHolder1.type = String.class;
    FieldHolder _$fieldHolder2 = _$fieldHolders[2] = new FieldHolder();
    _$fieldHolder2.index = 2;
    _$fieldHolder2.name = "firstLogin";
    _$fieldHolder2.nameBytes = _$fieldHolder2.name.getBytes();
    _$fieldHolder2.type = Boolean.class;
    FieldHolder _$fieldHolder3 = _$fieldHolders[3] = new FieldHolder();
    _$fieldHolder3.index = 3;
    _$fieldHolder3.name = "mainOrgId";
    _$fieldHolder3.nameBytes = _$fieldHolder3.name.getBytes();
    _$fieldHolder3.type = Long.class;
    FieldHolder _$fieldHolder4 = _$fieldHolders[4] = new FieldHolder();
    _$fieldHolder4.index = 4;
    _$fieldHolder4.name = "mainRealmId";
    _$fieldHolder4.nameBytes = _$fieldHolder4.name.getBytes();
    _$fieldHolder4.type = Long.class;
    FieldHolder _$fieldHolder5 = _$fieldHolders[5] = new FieldHolder();
    _$fieldHolder5.index = 5;
    _$fieldHolder5.name = "realmAccessCode";
    _$fieldHolder5.nameBytes = _$fieldHolder5.name.getBytes();
    _$fieldHolder5.type = String.class;
    FieldHolder _$fieldHolder6 = _$fieldHolders[6] = new FieldHolder();
    _$fieldHolder6.index = 6;
    _$fieldHolder6.name = "version";
    _$fieldHolder6.nameBytes = _$fieldHolder6.name.getBytes();
    _$fieldHolder6.type = Long.class;
    return _$fieldHolders;
  }

  /**
   * Hands this scheme to SchemeUtils.genMeta, which builds the metadata bytes from it.
   */
  public byte[] b() {
    return SchemeUtils.genMeta(this);
  }

  /**
   * Identifies the target class by its fully qualified name.
   */
  public String c() {
    return EntRealmModelsResult.class.getName();
  }

  /**
   * Reads one field by slot and returns the boxed value as stored, null included; a slot outside 0
   * to 6 also yields null.
   */
  @Override
  public Object d(Object _$instance, int _$index) {
    switch (_$index) {
      case 0:
        return ((EntRealmModelsResult) _$instance).entRealmModels;
      case 1:
        return ((EntRealmModelsResult) _$instance).ext;
      case 2:
        return ((EntRealmModelsResult) _$instance).firstLogin;
      case 3:
        return ((EntRealmModelsResult) _$instance).mainOrgId;
      case 4:
        return ((EntRealmModelsResult) _$instance).mainRealmId;
      case 5:
        return ((EntRealmModelsResult) _$instance).realmAccessCode;
      case 6:
        return ((EntRealmModelsResult) _$instance).version;
      default:
        return null;
    }
  }

  /**
   * Fills the object decoder with one decoder per slot, in the same order as a(). Slot 0 wraps the
   * nested EntRealmModel scheme's decoder in a list decoder, the string slots take the
   * raw-to-string decoder, and the numeric slots convert to Boolean or Long. For example,
   * firstLogin (slot 2) uses NumberToBooleanDecoder and version (slot 6) uses NumberToLongDecoder.
   */
  public void e(TypeDecoder decoder,
      boolean isEnum) {
    ((OBufObjectToDecoder) decoder).init(new TypeDecoder[]{(TypeDecoder) new ListToListDecoder(getScheme(EntRealmModel.class, 
        new Scheme.Builder(){
      // Constructs the nested EntRealmModel scheme that is handed to getScheme for the list
      // elements.
      @Override
      public Scheme a() {
        return new EntRealmModel$$Scheme();
      }
    }).
          getDecoder(isEnum)),
      RawToStringDecoder.getInstance(),
      NumberToBooleanDecoder.getInstance(),
      NumberToLongDecoder.getInstance(),
      NumberToLongDecoder.getInstance(),
      RawToStringDecoder.getInstance(),
      NumberToLongDecoder.getInstance(),
    }, this);
  }

  /**
   * Mirrors e() for writing, in the same slot order. The list slot wraps the nested scheme's
   * encoder, and the Long slots 3, 4 and 6 use LongEncoder.
   */
  public void f(TypeEncoder encoder) {
    ((NormalObjectEncoder) encoder).init(new TypeEncoder[]{(TypeEncoder) ListEncoder.getInstance(getScheme(EntRealmModel.class, 
          new Scheme.Builder() {
        @Override
        public Scheme a() {
          return new EntRealmModel$$Scheme();
        }
      }).
          getEncoder()),
      StringEncoder.getInstance(),
      BooleanEncoder.getInstance(),
      LongEncoder.getInstance(),
      LongEncoder.getInstance(),
      StringEncoder.getInstance(),
      LongEncoder.getInstance(),
    }, this);
  }

  /**
   * Returns a blank instance whose fields are all null, for decoding to fill through h().
   */
  public Object g() {
    return new EntRealmModelsResult();
  }

  /**
   * Stores a decoded value into the field for its slot. The cast throws ClassCastException if the
   * value's type disagrees with the slot's type, and slots outside 0 to 6 are ignored.
   */
  @Override
  public void h(Object _$instance, int _$index, Object value) {
    switch (_$index) {
      case 0:
        ((EntRealmModelsResult) _$instance).entRealmModels = (List<EntRealmModel>) value;
        break;
      case 1:
        ((EntRealmModelsResult) _$instance).ext = (String) value;
        break;
      case 2:
        ((EntRealmModelsResult) _$instance).firstLogin = (Boolean) value;
        break;
      case 3:
        ((EntRealmModelsResult) _$instance).mainOrgId = (Long) value;
        break;
      case 4:
        ((EntRealmModelsResult) _$instance).mainRealmId = (Long) value;
        break;
      case 5:
        ((EntRealmModelsResult) _$instance).realmAccessCode = (String) value;
        break;
      case 6:
        ((EntRealmModelsResult) _$instance).version = (Long) value;
        break;
    }
  }
}
