/*
 * Describes one table column as a plain mutable holder: its name, type, key and nullability flags,
 * default value, auto-increment flag and composite-key flag. Instances are either built empty and
 * filled through the public fields, or built all at once through the full constructor, and are
 * then read through the getters. toString renders every field for logging. Both constructors keep
 * type non-null by falling back to NestDBColumnType.TYPE_NULL.
 */
package com.dingtalk.nest.db;

/*
 * DB Table Column
*/
public final class NestDBColumn {
    
    //column name
    public String name = null;
    
    //column type
    public NestDBColumnType type = NestDBColumnType.TYPE_NULL;
    
    //whether in primary key
    public boolean key = false;
    
    //nullable
    public boolean nullable = true;
    
    //column default value
    public String defaultValue = null;
    
    //is auto increment
    public boolean autoIncrement = false;
    
    // is composite primary key
    public boolean compositePrimaryKey = false;
    
    /**
     * Re-assigns the same defaults the field initializers already set. An empty column therefore
     * has type TYPE_NULL, is nullable, and is neither key, auto-increment nor composite key, while
     * name and defaultValue stay null.
     */
    public NestDBColumn () {
        super();
        this.type = NestDBColumnType.TYPE_NULL;
        this.key = false;
        this.nullable = true;
        this.autoIncrement = false;
        this.compositePrimaryKey = false;
    }
    
    public NestDBColumn (String argname, NestDBColumnType argtype, boolean argkey, boolean argnullable, String argdefaultValue, boolean argautoIncrement, boolean argcompositePrimaryKey) {
        super();
        this.name = argname;
        // A null argtype leaves the TYPE_NULL default in place instead of storing null, so getType
        // does not return null for a column built here. For example, passing null as the type
        // gives type=TYPE_NULL in toString.
        if (argtype != null) {
            this.type = argtype;
        }
        // key, compositePrimaryKey and autoIncrement are stored independently; nothing here checks
        // that they agree with one another or with nullable.
        this.key = argkey;
        this.nullable = argnullable;
        this.defaultValue = argdefaultValue;
        this.autoIncrement = argautoIncrement;
        this.compositePrimaryKey = argcompositePrimaryKey;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }
    
    public boolean isCompositePrimaryKey() {
        return compositePrimaryKey;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isNullable() {
        return nullable;
    }

    public String getName() {
        return name;
    }

    public NestDBColumnType getType() {
        return type;
    }

    @Override
    public String toString() {
        // The builder starts at capacity 64 and grows as needed. A null name or defaultValue is
        // appended as the text null, giving output such as
        // NestDBColumn{name=null,type=TYPE_NULL,...}.
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestDBColumn");
        stringBuilder.append("{");
        stringBuilder.append("name");
        stringBuilder.append("=");
        stringBuilder.append(name);
        stringBuilder.append(",");
        stringBuilder.append("type");
        stringBuilder.append("=");
        stringBuilder.append(type);
        stringBuilder.append(",");
        stringBuilder.append("isKey");
        stringBuilder.append("=");
        stringBuilder.append(key);
        stringBuilder.append(",");
        stringBuilder.append("isNullable");
        stringBuilder.append("=");
        stringBuilder.append(nullable);
        stringBuilder.append(",");
        stringBuilder.append("defaultValue");
        stringBuilder.append("=");
        stringBuilder.append(defaultValue);
        stringBuilder.append(",");
        stringBuilder.append("isAutoIncrement");
        stringBuilder.append("=");
        stringBuilder.append(autoIncrement);
        stringBuilder.append(",");
        stringBuilder.append("isCompositPrimaryKey");
        stringBuilder.append("=");
        stringBuilder.append(compositePrimaryKey);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
