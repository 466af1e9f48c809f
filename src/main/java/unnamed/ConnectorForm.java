/*
 * Keeps an editable form: a fixed list of fields and a map of current text values keyed by field
 * key, seeded from each field's initial value. updateValue writes only keys that belong to a
 * field. getChangedValues compares each current value with its field's initial value, and isValid
 * requires at least one change plus a non-blank value for every required field. The values map is
 * the only state that changes after construction.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nConnectorPresentation.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConnectorPresentation.kt\ncn/dalrinia/mobile/android/biz/connector/contract/ConnectorConfigureForm\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,326:1\n1179#2,2:327\n1253#2,4:329\n1747#2,3:333\n1603#2,9:336\n1855#2:345\n1856#2:347\n1612#2:348\n766#2:349\n857#2,2:350\n1726#2,3:352\n1#3:346\n*S KotlinDebug\n*F\n+ 1 ConnectorPresentation.kt\ncn/dalrinia/mobile/android/biz/connector/contract/ConnectorConfigureForm\n*L\n251#1:327,2\n251#1:329,4\n254#1:333,3\n260#1:336,9\n260#1:345\n260#1:347\n260#1:348\n266#1:349\n266#1:350,2\n266#1:352,3\n260#1:346\n*E\n")
public final class ConnectorForm {
   @NonNull
   public final List<ConnectorField> items;
   @NonNull
   public final Map<String, String> values;

   public ConnectorForm(@NonNull List<ConnectorField> items) {
      super();
      this.items = items;
      Iterable<ConnectorField> fields = this.items;
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(fields, 10));
      // The map starts with no fewer than 16 slots; with 4 fields the computed capacity is raised
      // to 16.
      capacity = capacity < 16 ? 16 : capacity;
      // LinkedHashMap keeps field order; when two fields share a key, the later value replaces the
      // earlier one but the key keeps its first position.
      Map<String, String> destination = new LinkedHashMap<>(capacity);
      Iterator<ConnectorField> iterator = fields.iterator();

      // Start every field at its initial value, or empty when it has none.
      while(iterator.hasNext()) {
         ConnectorField it = iterator.next();
         Pair<String, String> entry = new Pair<>(it.key, it.value != null ? it.value : "");
         destination.put(entry.getFirst(), entry.getSecond());
      }

      this.values = MapsKt.toMutableMap(destination);
   }

   @NonNull
   public final String getValue(@NonNull String key) {
      // A key with no entry reads as the empty string, so callers never get null.
      String value = this.values.get(key);
      if (value == null) {
         value = "";
      }

      return value;
   }

   public final void updateValue(@NonNull String key, @NonNull String value) {
      Iterable<ConnectorField> fields = this.items;
      int matched;
      // An empty field list leaves matched at 0, so every update is ignored.
      if (fields instanceof Collection && ((Collection<ConnectorField>)fields).isEmpty()) {
         matched = 0;
      } else {
         matched = 0;
         Iterator<ConnectorField> iterator = fields.iterator();

         while(iterator.hasNext()) {
            ConnectorField it = iterator.next();
            if (Equality.areEqual(it.key, key)) {
               matched = 1;
               break;
            }
         }
      }

      // Only keys that belong to a field of the form are stored.
      if (matched != 0) {
         this.values.put(key, value);
      }
   }

   public final boolean isValid() {
      // A form whose values all equal their initial values is invalid even when every required
      // field is filled.
      if (this.getChangedValues().isEmpty()) {
         return false;
      } else {
         Iterable<ConnectorField> fields = this.items;
         List<ConnectorField> requiredFields = new ArrayList<>();
         Iterator<ConnectorField> iterator = fields.iterator();

         while(iterator.hasNext()) {
            ConnectorField it = iterator.next();
            if (it.required) {
               requiredFields.add(it);
            }
         }

         if (!requiredFields.isEmpty()) {
            Iterator<ConnectorField> requiredIterator = requiredFields.iterator();

            while(requiredIterator.hasNext()) {
               ConnectorField it = requiredIterator.next();
               String trimmed = StringsKt.trim((CharSequence)this.getValue(it.key)).toString();
               // Whitespace counts as empty: a required value of "  " trims to length 0 and makes
               // the form invalid.
               if (trimmed.length() <= 0) {
                  return false;
               }
            }
         }

         // With no required fields, one changed value is enough.
         return true;
      }
   }

   @NonNull
   public final Map<String, String> getChangedValues() {
      Iterable<ConnectorField> fields = this.items;
      Collection<Pair<String, String>> destination = new ArrayList<>();
      Iterator<ConnectorField> iterator = fields.iterator();

      while(iterator.hasNext()) {
         ConnectorField field = iterator.next();
         String currentValue = this.getValue(field.key);
         String initialValue = field.value;
         // A null initial value compares as empty, so a field with no initial value and current
         // value "" is not reported as changed.
         String originalValue = initialValue != null ? initialValue : "";
         Pair<String, String> change = !currentValue.equals(originalValue) ? new Pair<>(field.key, currentValue) : null;
         if (change != null) {
            destination.add(change);
         }
      }

      // toMap keeps field order; if two fields share a key, the later pair wins.
      return MapsKt.toMap(destination);
   }
}
