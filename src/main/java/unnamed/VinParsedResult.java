/*
 * Immutable ParsedResult of type VIN holding the parts of a vehicle identification number, with a
 * getter for each part and a two-line display text built from most of them.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public final class VinParsedResult extends ParsedResultDisplay {
    public final String countryCode;
    public final char modelYear;
    public final String plantCode;
    public final int sequenceNumber;
    public final String serialNumber;
    public final String vehicleAttributes;
    public final String vehicleDescriptor;
    public final String vehicleIdentifier;
    public final String worldManufacturerId;

    /**
     * Arguments map in order to world manufacturer id, descriptor, identifier, country code,
     * attributes, plant code, sequence number, model year and serial number.
     */
    public VinParsedResult(String str, String str2, String str3, String str4, String str5, String str6, int i, char c, String str7) {
        super(ParsedResultType.VIN);
        this.worldManufacturerId = str;
        this.vehicleDescriptor = str2;
        this.vehicleIdentifier = str3;
        this.countryCode = str4;
        this.vehicleAttributes = str5;
        this.plantCode = str6;
        this.sequenceNumber = i;
        this.modelYear = c;
        this.serialNumber = str7;
    }

    @Override
    public String getDisplayText() {
        // 50 is only the initial capacity, and the builder grows as needed; worldManufacturerId
        // and plantCode are not part of the text.
        StringBuilder sb = new StringBuilder(50);
        sb.append(this.vehicleDescriptor);
        sb.append(' ');
        sb.append(this.vehicleIdentifier);
        sb.append(' ');
        sb.append(this.countryCode);
        sb.append('\n');
        String str = this.vehicleAttributes;
        // A null vehicleAttributes is skipped along with its trailing space, so the second line
        // starts at the sequence number.
        if (str != null) {
            sb.append(str);
            sb.append(' ');
        }
        sb.append(this.sequenceNumber);
        sb.append(' ');
        sb.append(this.modelYear);
        sb.append(' ');
        // The builder, serial number and a newline go to StringAppender.appendStringAndChar, whose
        // string is the result; before that the text reads "descriptor identifier country", a
        // newline, then "sequence year ".
        return StringAppender.appendStringAndChar(sb, this.serialNumber, '\n');
    }

    public String getVehicleAttributes() {
        return this.vehicleAttributes;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public char getModelYear() {
        return this.modelYear;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getWorldManufacturerId() {
        return this.worldManufacturerId;
    }

    public String getPlantCode() {
        return this.plantCode;
    }

    public String getVehicleIdentifier() {
        return this.vehicleIdentifier;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getVehicleDescriptor() {
        return this.vehicleDescriptor;
    }
}
