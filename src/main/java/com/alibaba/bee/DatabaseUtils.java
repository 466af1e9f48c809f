/*
 * Builds the SQL text that the Bee-Db layer runs for TableEntry classes, and reads facts back out
 * of SQL strings. Table layouts come from getTableInfo, which looks the class up in
 * TableClassPool. The CREATE TABLE, CREATE INDEX, INSERT/REPLACE and UPDATE builders then walk
 * that class's ColumnType array in order. When the caller passes a null or empty table name, they
 * use the entry's own table name instead. Table names are written through appendEscapedString, so
 * they appear in single quotes, and getTableName strips those quotes again when it parses a
 * statement.
 */
package com.alibaba.bee;

import android.text.TextUtils;

import com.alibaba.bee.impl.TableClassPool;
import com.alibaba.bee.impl.table.ColumnType;
import com.alibaba.bee.impl.table.DataType;
import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.bee.impl.table.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.LogFormatter;
import unnamed.StringBuilderFactory;
import unnamed.StringConcatUtils;
import unnamed.StringUtils2;

/**
 * Bee-Db 数据库操作辅助类，支持TableEntry等类型的数据库操作语句构造
 */
public class DatabaseUtils {
    /**
     * 生成创建索引（或唯一索引）的SQL语句
     * @param uniqueIndexMap 索引名到索引列的映射
     */
    private static void addCreateIndexStatements(String tableName, List<String> statements,  Map<String, List<IndexInfo>> uniqueIndexMap, boolean isUnique) {
        StringBuilder stringBuilder = new StringBuilder(128);
        // Orders the columns of one index by their seq value, so entries "a:2" and "b:1" on the
        // same index produce the column list (b,a).
        Comparator<IndexInfo> comparator = new Comparator<IndexInfo>() {
            @Override
            public int compare(IndexInfo o1, IndexInfo o2) {
                return o1.seq - o2.seq;
            }
        };

        // Each map key is one index, and every column listed under that key joins a single,
        // possibly composite, index. The index name goes in unquoted while the table name is
        // quoted, giving text such as CREATE UNIQUE INDEX IF NOT EXISTS <name> ON 'msg'(a,b).
        for (Map.Entry<String, List<IndexInfo>> entry : uniqueIndexMap.entrySet()) {
            stringBuilder.append("CREATE ");
            if(isUnique) {
                stringBuilder.append("UNIQUE ");
            }

            stringBuilder.append("INDEX IF NOT EXISTS ");
            stringBuilder.append(entry.getKey());
            stringBuilder.append(" ON ");
            appendEscapedString(stringBuilder, tableName);
            stringBuilder.append('(');
            List<IndexInfo> indexes = entry.getValue();
            // Sorts the caller's list in place; Collections.sort is stable, so columns with equal
            // seq, for example all left at the default 0, stay in the order addIndexInfo added
            // them.
            Collections.sort(indexes, comparator);

            boolean first = true;
            for(IndexInfo index : indexes) {
                if(!first) {
                    stringBuilder.append(",");
                } else {
                    first = false;
                }
                stringBuilder.append(index.columnName);
            }

            stringBuilder.append(')');
            statements.add(stringBuilder.toString());
            // Clears the shared builder before the next index; without this, each statement would
            // also contain all the earlier ones.
            stringBuilder.setLength(0);
        }
    }

    /**
     * Collects, for one column, each index it belongs to into indexMap, keyed by the full index
     * name, so several columns naming the same index end up in one list. isUniqueIndex picks
     * uniqueIndexName over indexName, and a null or empty array adds nothing.
     */
    private static void addIndexInfo(String tableName, ColumnType column, Map<String, List<IndexInfo>> indexMap, boolean isUniqueIndex){
        String[] indexes = isUniqueIndex ? column.uniqueIndexName : column.indexName;
        if(indexes != null && indexes.length > 0) {
            for (String index : indexes) {
                if (!TextUtils.isEmpty(index)) {
                    String indexName = null;
                    int seq = 0;
                    // 格式为 "索引名" 或 "索引名:序号"
                    int colonIdx = index.indexOf(":");
                    // An entry that starts with ':' has no name and is skipped entirely.
                    if (colonIdx == 0) {
                        continue;
                    }

                    if (colonIdx == -1) {
                        indexName = index;
                        seq = 0;
                    } else {
                        indexName = index.substring(0, colonIdx);
                        // The number is parsed without trimming, so "idx:2" gives seq 2 while
                        // "idx: 2" or "idx:x" fall back to 0 through toInt.
                        seq = toInt(index.substring(colonIdx + 1));
                    }

                    // Only the name part is trimmed, so "idx :1" still maps to the key for "idx".
                    indexName = indexName.trim();
                    if (tableName != null) {
                        // Joins the table name, "_" and the trimmed name into the key that later
                        // becomes the SQL index name; with a null tableName the bare name is used.
                        indexName = LogFormatter.join(tableName, "_", indexName);
                    }

                    List<IndexInfo> uniqueIndexes = indexMap.get(indexName);
                    if (uniqueIndexes == null) {
                        uniqueIndexes = new ArrayList<>();
                        indexMap.put(indexName, uniqueIndexes);
                    }

                    // Duplicates are not merged: a column that lists the same index twice appears
                    // twice in that index's list.
                    uniqueIndexes.add(new IndexInfo(column.name, seq));
                }
            }
        }
    }

    /**
     * Appends one column definition: the name, then either the fixed primary-key clause or the
     * type, an optional DEFAULT and NOT NULL.
     */
    private static void appendColumnArg(ColumnType columnType, StringBuilder localStringBuilder) {
        DataType dataType = columnType.fieldConverter.getDataType();
        localStringBuilder.append(columnType.name);
        if(columnType.id) {
            // An id column always becomes an autoincrementing integer key; its converter type,
            // default value and nullable flag are not written.
            localStringBuilder.append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT");
            return;
        }

        localStringBuilder.append(" ").append(dataType.getValue());
        String defaultValue = columnType.defaultValue;
        if(defaultValue != null) {
            localStringBuilder.append(" DEFAULT ");
            // Only TEXT defaults are quoted and escaped, so it's becomes 'it''s'; defaults for
            // other types are written raw and must already be valid SQL literals.
            if(dataType == DataType.TEXT) {
                appendEscapedString(localStringBuilder, defaultValue.toString());
            } else {
                localStringBuilder.append(defaultValue);
            }
        }

        if(!columnType.nullable) {
            localStringBuilder.append(" NOT NULL");
        }
    }

    /**
     * 对指定的字符进行转义，一般而言在数据库交互中，字符串字段必须加上单引号'来标识字段，但如果字符串字段本身包含单引号，则必须对该字段进行转义
     */
    public static void appendEscapedString(StringBuilder builder, String value) {
        android.database.DatabaseUtils.appendEscapedSQLString(builder, value);
    }

    /**
     * 判断字符串是否为空，如果为空则返回备选字符串
     */
    public static String defaultIfBlank(String id, String defaultID) {
        // Only null or zero length counts as blank; a string of spaces is returned unchanged.
        return (id == null || id.length() == 0) ? defaultID : id;
    }

    /**
     * 获取添加列的SQL语句
     */
    public static String getAddColumnStatement(String tableName, ColumnType column) {
        // A null column yields null rather than a statement, so callers must check before
        // executing it.
        if(column == null) {
            return null;
        }

        StringBuilder createBuilder = new StringBuilder(128);
        createBuilder.append("ALTER TABLE ");
        appendEscapedString(createBuilder, tableName);
        createBuilder.append(" ADD ");
        appendColumnArg(column, createBuilder);
        return createBuilder.toString();
    }

    /**
     * 获取清除数据表的SQL语句
     */
    public static String getClearTableStatement(String tableName) {
        StringBuilder localStringBuilder = new StringBuilder();
        // Removes every row but keeps the table and its indexes.
        localStringBuilder.append("DELETE FROM ");
        appendEscapedString(localStringBuilder, tableName);
        return localStringBuilder.toString();
    }

    /**
     * 获取列名列表
     *
     * @return 返回TableEntry列名
     */
    public static String[] getColumnNames(Class<? extends TableEntry> tableClass) {
        return getTableInfo(tableClass).getColumnNames();
    }

    /**
     * 创建索引及创建唯一性索引的SQL语句
     *
     * @return SQL语句列表
     */
    public static List<String> getCreateIndexStatements(Class<? extends TableEntry> entryClazz, String tableName) {
        List<String> statements = new ArrayList<>();
        TableInfo<?> info = getTableInfo(entryClazz);
        Map<String, List<IndexInfo>> indexMap = new HashMap<>();
        Map<String, List<IndexInfo>> uniqueIndexMap = new HashMap<>();

        // A null or empty tableName falls back to the entry's table name before the index names
        // are collected, so they carry the same table prefix the statements use.
        if(TextUtils.isEmpty(tableName)) {
            tableName = info.getTableName();
        }
        // Each column is scanned twice, once for plain index names and once for unique ones, into
        // separate maps.
        for(ColumnType type : info.getColumnTypes()) {
            addIndexInfo(tableName, type, indexMap, false);
            addIndexInfo(tableName, type, uniqueIndexMap, true);
        }

        // Plain index statements come before unique ones; within each group the order follows
        // HashMap iteration.
        addCreateIndexStatements(tableName, statements, indexMap, false);
        addCreateIndexStatements(tableName, statements, uniqueIndexMap, true);
        return statements;
    }

    /**
     * 获取创建数据表的SQL语句
     */
    public static String getCreateTableStatement(Class<? extends TableEntry> entryClazz, String tableName) {
        TableInfo<?> info = getTableInfo(entryClazz);
        if(TextUtils.isEmpty(tableName)) {
            tableName = info.getTableName();
        }

        StringBuilder createSQLStringBuilder = new StringBuilder(256);
        createSQLStringBuilder.append("CREATE TABLE IF NOT EXISTS ");
        appendEscapedString(createSQLStringBuilder, tableName);
        createSQLStringBuilder.append('(');

        boolean first = true;
        ColumnType[] columns = info.getColumnTypes();
        // Columns are emitted comma-separated in getColumnTypes order, which becomes the table's
        // column order.
        for (ColumnType column : columns) {
            if (first) {
                first = false;
            } else {
                createSQLStringBuilder.append(",");
            }
            appendColumnArg(column, createSQLStringBuilder);
        }

        createSQLStringBuilder.append(')');
        return createSQLStringBuilder.toString();
    }

    // 构建删除索引的SQL语句
    public static String getDropIndexStatement(String indexName) {
        // The index name is concatenated unquoted, the same way addCreateIndexStatements writes
        // index names.
        return StringConcatUtils.concat("DROP INDEX ", indexName);
    }

    // 构建删除数据表的SQL语句
    public static String getDropTableStatement(String tableName) {
        StringBuilder builder = new StringBuilder(32);
        // IF EXISTS lets this run against a table that was never created.
        builder.append("DROP TABLE IF EXISTS ");
        appendEscapedString(builder, tableName);
        return builder.toString();
    }

    /**
     * 根据TableEntry获取插入语句
     */
    public static String getInsertStatement(Class<? extends TableEntry> entryClazz, String tableName) {
        // CONFLICT_NONE maps to an empty clause, giving a plain INSERT that leaves out the id
        // column.
        return getInsertWithOnConflict(entryClazz, tableName, CONFLICT_NONE);
    }

    /**
     * Builds the column list and the placeholder list side by side, so each listed column gets
     * exactly one '?'. conflict must be 0 to 5 because it indexes CONFLICT_VALUES directly. With
     * addId false, an id column is skipped so the database assigns it; columns id,name,age then
     * give (name,age) VALUES (?,?).
     */
    private static String getInsertWithOnConflict(TableInfo<?> tableInfo, String tableName, int conflict, boolean addId) {
        if(TextUtils.isEmpty(tableName)) {
            tableName = tableInfo.getTableName();
        }

        StringBuilder statementBuilder = StringBuilderFactory.newBuilder(128, "INSERT");
        statementBuilder.append(CONFLICT_VALUES[conflict]);
        statementBuilder.append(" INTO ");
        appendEscapedString(statementBuilder, tableName);
        statementBuilder.append('(');

        StringBuilder valueBuilder = new StringBuilder(32);
        boolean firstValue = true;
        ColumnType[] columns = tableInfo.getColumnTypes();
        for (ColumnType column : columns) {
            if(column.id && !addId) {
                continue;
            }

            if (firstValue) {
                firstValue = false;
                valueBuilder.append("?");
            } else {
                statementBuilder.append(",");
                valueBuilder.append(",?");
            }

            statementBuilder.append(column.name);
        }

        statementBuilder.append(") VALUES (").append(valueBuilder);
        statementBuilder.append(')');
        return statementBuilder.toString();
    }

    /**
     * 根据TableEntry替换指定表中的数据列的SQL语句
     */
    public static String getReplaceStatement(Class<? extends TableEntry> entryClazz, String tableName) {
        return getInsertWithOnConflict(entryClazz, tableName, CONFLICT_REPLACE);
    }

    public static String getReplaceStatementWithId(Class<? extends TableEntry> entryClazz, String tableName) {
        // Keeps the id column in the statement, so a row whose id already exists is replaced
        // instead of receiving a new id.
        return getInsertWithOnConflict(getTableInfo(entryClazz), tableName, CONFLICT_REPLACE, true);
    }

    /**
     * 获取解析SQL语句的类型
     */
    public static int getStatementType(String command) {
        // Classifies by the first three letters after trimming, ignoring case. "select ..." gives
        // STATEMENT_SELECT and "REPLACE INTO ..." gives STATEMENT_REPLACE. Null, text shorter than
        // three characters and anything else, such as DROP or WITH, give STATEMENT_OTHER.
        if (command == null) {
            return STATEMENT_OTHER;
        }

        command = command.trim();
        if (command.length() < 3) {
            return STATEMENT_OTHER;
        }

        String firstThreeAlpha = command.substring(0, 3).toUpperCase();
        if (firstThreeAlpha.equals("SEL")) {
            return STATEMENT_SELECT;
        } else if (firstThreeAlpha.equals("INS")) {
            return STATEMENT_INSERT;
        } else if (firstThreeAlpha.equals("UPD")) {
            return STATEMENT_UPDATE;
        } else if (firstThreeAlpha.equals("REP")) {
            return STATEMENT_REPLACE;
        } else if (firstThreeAlpha.equals("DEL")) {
            return STATEMENT_DELETE;
        }

        return STATEMENT_OTHER;
    }

    /**
     * 获取TableEntry实例对应的TableInfo对象
     *
     * @return 返回对应TableInfo对象
     */
    public static TableInfo<?> getTableInfo(Class<? extends TableEntry> entryClazz) {
        // When TableClassPool.getAndSet returns no TableInfo, the class is reported through
        // ErrorReporter and null is returned, so the public builders that use the result need a
        // valid TableEntry class.
        TableInfo<?> tableInfo;
        if ((tableInfo = TableClassPool.getInstance().getAndSet(entryClazz)) != null) {
            return tableInfo;
        }

        ErrorReporter.report("Class ", entryClazz.getSimpleName(), " is not a valid TableEntry");
        return null;
    }

    /**
     * 根据SQL statement语句获取操作表名
     */
    public static String getTableName(String statement) {
        // Extracts the table name according to the leading keyword and returns null whenever the
        // expected shape is not found; statements under 12 characters after trimming are rejected
        // up front.
        if (statement == null) {
            return null;
        }

        statement = statement.trim();
        int length = statement.length();
        if(length < 12) return null;

        String firstThreeAlpha = statement.substring(0, 3).toUpperCase();
        if (firstThreeAlpha.equals("INS") || firstThreeAlpha.equals("REP")) {
            // For "INSERT INTO 'msg'(a) VALUES (?)" the '(' is found at 17, and the text from 6 is
            // " INTO 'msg'" with " INTO " at 0. The name therefore spans 12 to 17, and trimQuotes
            // turns 'msg' into msg.
            int leftParemtheseIndex = statement.indexOf("(", 14);

            if (leftParemtheseIndex != -1) {
                int intoIndex = statement.substring(6, leftParemtheseIndex).toUpperCase().indexOf(" INTO ");
                if (intoIndex != -1) {
                    // 子串起点偏移6，再加上" INTO "的长度6
                    return trimQuotes(statement.substring(intoIndex + 6 + 6, leftParemtheseIndex).trim());
                }
            }

            return null;
        } else if (firstThreeAlpha.equals("SEL") || firstThreeAlpha.equals("DEL")) {
            String upperStatement = statement.toUpperCase();
            int fromIndex = upperStatement.indexOf(" FROM ", 6);
            if (fromIndex != -1) {
                int bPos = fromIndex + 6;
                String rest = upperStatement.substring(bPos).trim();
                // Because statement was trimmed, nothing trails at its end, so this difference
                // counts only the spaces between FROM and the name. Adding it maps the end found
                // in the upper-case copy back onto the original text, whose case is kept. For
                // "SELECT * FROM  'msg' WHERE a=?" one extra space is skipped and the result is
                // msg.
                int skipped = length - bPos - rest.length();
                int spaceIndex = rest.indexOf(" ");
                int ePos = ((spaceIndex == -1) ? rest.length() : spaceIndex) + bPos + skipped;
                String name = statement.substring(bPos, ePos).trim();
                // A name ending in ';' goes through StringUtils2.trimEnds before the quotes are
                // stripped.
                return trimQuotes(name.endsWith(";") ? StringUtils2.trimEnds(name, 1, 0) : name);
            }
        } else if (firstThreeAlpha.equals("DRO")) {
            // Only DROP TABLE is parsed, and its last word is taken, so "DROP TABLE IF EXISTS
            // 'msg';" yields msg while DROP INDEX yields null.
            if (statement.substring(5).toUpperCase().startsWith("TABLE")) {
                int index = statement.lastIndexOf(" ");
                if (index != -1) {
                    statement = statement.substring(index + 1);
                    if (statement.endsWith(";")) {
                        statement = StringUtils2.trimEnds(statement, 1, 0);
                    }

                    return trimQuotes(statement);
                }
            }
        } else if (firstThreeAlpha.equals("UPD")) {
            // Takes the text between "UPDATE " and " SET " and keeps its last word, so "UPDATE
            // 'msg' SET a=?" gives msg and a clause such as OR REPLACE before the name is passed
            // over.
            int setIndex = statement.toUpperCase().indexOf(" SET ", 8);
            if (setIndex != -1) {
                statement = statement.substring(7, setIndex).trim();
                int lastWhiteSpace = statement.lastIndexOf(" ");
                return trimQuotes(statement.substring((lastWhiteSpace == -1) ? 0 : lastWhiteSpace).trim());
            }
        }

        return null;
    }

    /**
     * Lists every non-id column as name=? in column order, with no WHERE clause, so bind arguments
     * follow getColumnTypes order minus the id column.
     */
    private static String getUpdateStatement(TableInfo<? extends TableEntry> tableInfo, String tableName) {
        if(TextUtils.isEmpty(tableName)) {
            tableName = tableInfo.getTableName();
        }

        StringBuilder builder = new StringBuilder(128);
        builder.append("UPDATE ");
        appendEscapedString(builder, tableName);
        builder.append(" SET ");

        boolean isFirst = true;
        for (ColumnType column : tableInfo.getColumnTypes()) {
            if (column.id) continue;

            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }
            builder.append(column.name).append("=?");
        }

        return builder.toString();
    }

    public static int toInt(String str) {
        // Null, empty, non-numeric or out-of-int-range text all yield 0 instead of an exception; "
        // 2" also yields 0 because parseInt does not trim.
        if(TextUtils.isEmpty(str)) {
            return 0;
        }

        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }

        return 0;
    }

    /**
     * trim字符串首尾的'
     */
    private static String trimQuotes(String args) {
        // Removes one pair of surrounding single quotes only when both ends have one; a lone "'"
        // or a one-sided quote is returned as is.
        int length = args.length();
        if (length > 1) {
            if (args.charAt(0) == '\'' && args.charAt(length - 1) == '\'') {
                return args.substring(1, length - 1);
            }
        }

        return args;
    }

    /**
     * 根据TableEntry获取UPDATE语句
     */
    public static String getUpdateStatement(Class<? extends TableEntry> entryClazz, String tableName) {
        return getUpdateStatement(getTableInfo(entryClazz), tableName);
    }

    /**
     * 根据TableEntry获取带冲突处理方式的INSERT语句
     *
     * @return 插入语句
     */
    public static String getInsertWithOnConflict(Class<? extends TableEntry> entryClazz, String tableName, int conflict) {
        // This public form always leaves out the id column; only getReplaceStatementWithId
        // includes it.
        return getInsertWithOnConflict(getTableInfo(entryClazz), tableName, conflict, false);
    }

    /**
     * Result codes returned by getStatementType.
     */
    public static final int STATEMENT_OTHER = 99;
    public static final int STATEMENT_SELECT = 1;
    public static final int STATEMENT_INSERT = 2;
    public static final int STATEMENT_UPDATE = 3;
    public static final int STATEMENT_REPLACE = 4;
    public static final int STATEMENT_DELETE = 5;

    /**
     * Each conflict constant is an index into CONFLICT_VALUES and must stay in step with that
     * array's order.
     */
    public static final int CONFLICT_NONE = 0;
    public static final int CONFLICT_ROLLBACK = 1;
    public static final int CONFLICT_ABORT = 2;
    public static final int CONFLICT_FAIL = 3;
    public static final int CONFLICT_IGNORE = 4;
    public static final int CONFLICT_REPLACE = 5;

    /**
     * Each non-empty clause carries its own surrounding spaces, so it can sit between the leading
     * INSERT text and " INTO " without extra separators.
     */
    private static final String[] CONFLICT_VALUES = new String[] { "", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE " };

    /**
     * 索引列信息
     */
    public static class IndexInfo {
        /**
         * Column name written into the index's column list.
         */
        String columnName;
        /**
         * Position of this column within a composite index; lower values come first, and the
         * default is 0.
         */
        int seq;

        public IndexInfo(String columnName, int seq) {
            super();
            this.columnName = columnName;
            this.seq = seq;
        }
    }
}
