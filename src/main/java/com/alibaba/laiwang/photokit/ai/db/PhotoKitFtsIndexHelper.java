/*
 * Sets up full-text search over OCR text. createSearchConfig declares an index on the content
 * column of the OCR table. buildSearchTask builds a query that matches that column and joins each
 * hit to the picture metadata table on pid. search2 passes that task and the query text to the
 * search engine, which delivers results to the listener.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.text.TextUtils;

import com.alibaba.android.searchengine.SearchEngineAPI;
import com.alibaba.android.searchengine.listener.SearchEngineListener;
import com.alibaba.android.searchengine.models.SearchTable;
import com.alibaba.android.searchengine.models.SearchTask;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicMetaEntry;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import unnamed.ChoiceTree;

public class PhotoKitFtsIndexHelper {
    /**
     * Used as the index prefix in createSearchConfig and to form bizType in buildSearchTask, which
     * gives "index_for_smart_album_tb_smart_album_pic_ocr".
     */
    public static final String indexPrefix = "index_for_smart_album_";
    public static final char[] newlineChars = {
        '\n',
    };

    public static ChoiceTree createSearchConfig() {
        ChoiceTree root = new ChoiceTree("DtSmartAlbum.db", "DT_SMART_ALBUM", indexPrefix);

        ChoiceTree.Section section1 = new ChoiceTree.Section("tb_smart_album_pic_ocr");
        ChoiceTree.Option2 option21 = new ChoiceTree.Option2("content", "text");
        section1.options.add(option21);
        root.children.add(section1);

        return root;
    }

    public static SearchTask buildSearchTask(int offset, int limit) {
        SearchTask task = new SearchTask();
        task.group = "SmartAlbumOcr";
        task.bizType = StringUtils.concat(indexPrefix, "tb_smart_album_pic_ocr");
        SearchTable searchTable1 = new SearchTable("tb_smart_album_pic_ocr");
        searchTable1.addQueryColumns(new String[]{"content"});
        searchTable1.addOutColumns(new String[]{"pid", "content"});

        SearchTable searchTable2 = new SearchTable("tb_smart_album_pic_meta");
        searchTable2.addOutColumns(SmartAlbumPicMetaEntry.ALL_COLUMNS);
        // The limit is added only when offset is non-negative and limit is positive; otherwise the
        // metadata side has no limit. For example, (0, 20) adds a limit, while (-1, 20) and (0, 0)
        // do not.
        if (offset >= 0 && limit > 0) {
            searchTable2.addLimitClause(offset, limit);
        }
        // Joins OCR hits to metadata rows where the pid values are equal, so each result carries
        // the matched content together with the picture's metadata columns.
        searchTable1.union(searchTable2, "pid", "pid");

        task.searchTable = searchTable1;
        return task;
    }

    /**
     * Every character listed in newlineChars becomes a comma, so "a\nb" becomes "a,b". Null or
     * empty text is returned unchanged.
     */
    public static String replaceNewlines(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        for (char newline : newlineChars) {
            text = text.replace(newline, ',');
        }
        return text;
    }

    public static void search2(int offset, int limit, String query, SearchEngineListener l) {
        // Without a listener no search is started, because the results are only delivered through
        // the listener.
        if (l == null) {
            return;
        }
        SearchEngineAPI.getInstance().search(query, buildSearchTask(offset, limit), l);
    }
}
