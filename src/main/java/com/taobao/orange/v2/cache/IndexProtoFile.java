/*
 * Keeps a memory-mapped index file made of a 144-byte header, a namespace hash table and a growing
 * region of per-namespace key tables, and answers version and key lookups from it. load opens or
 * initializes the file and copies the header into fields. ensureNsTableMapped, which each
 * namespace operation calls first, loads on demand and maps the namespace table. Each namespace
 * entry holds change, release and gray versions plus, for sources 0 and 1, the bucket count, node
 * count and region-relative offset of its key table; new key tables are appended at
 * kvIndexEndPosition. When namespaces outgrow their buckets, expandNsTable rebuilds the file in a
 * temporary copy and moves it into place.
 */
package com.taobao.orange.v2.cache;

import android.os.Build;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OThreadFactory;
import com.taobao.orange.proto.nano.OrangeProtoKV;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.OrangeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigProtoFile;

public class IndexProtoFile extends ConfigProtoFile {
	public static final String LOG_TAG2 = "V2.IndexProtoFile";

	public static final String FILE_NAME = "proto_index";
	public static final String TMP_FILE_NAME = FILE_NAME + ".tmp";

	/**
	 * Load grows the file to at least this size, and expandNsTable rounds new file lengths to a
	 * multiple of it.
	 */
	public static final int FILE_SIZE = 512 * 1024;
	/**
	 * Header layout by byte offset: schema version int at 0, index version long at 12, namespace
	 * count at 20, bucket count at 24, key region start at 28, key region end at 32, SDK version
	 * at 36, app version bytes 40 to 87.
	 */
	public static final int HEADER_SIZE = 144;
	/**
	 * Each namespace entry takes 160 bytes.
	 */
	public static final int NS_ENTRY_SIZE = 8 + 4 + 4 + 8 + 8 + 8 + 120;
	public static final int KV_ENTRY_SIZE = 8 + 4 + 4 + 8;
	public static final int APP_VERSION_LENGTH = 48;
	public static final int DEFAULT_NS_BUCKET_COUNT = 255;
	/**
	 * 256 * 160 = 40960: the namespace table starts after the 144-byte header, and its 255 entries
	 * end at 40944, so the one spare entry covers the header.
	 */
	public static final int DEFAULT_KV_INDEX_START = (DEFAULT_NS_BUCKET_COUNT + 1) * NS_ENTRY_SIZE;

	/**
	 * Key tables are sized in whole steps of these bucket counts: source 0 in steps of 32, source
	 * 1 in steps of 16.
	 */
	public static final int KV_BUCKET_STEP_SOURCE0 = 32;
	public static final int KV_BUCKET_STEP_SOURCE1 = 16;

	public int nsBucketCount;
	public long indexVersion;
	public int nsCount;
	public int sdkVersion;
	public String appVersion;
	/**
	 * Both positions are absolute file offsets bounding the key-table region; offsets stored in
	 * namespace entries are relative to the start.
	 */
	public int kvIndexStartPosition;
	public int kvIndexEndPosition;
	public volatile NsHashTable nsTable;
	/**
	 * Every header read and write goes through this mapping, so load must have mapped it before
	 * any setter or counter write.
	 */
	public MappedByteBuffer headerBuffer;
	/**
	 * Shared read-only view of the whole key region, used by lookups and visits.
	 */
	public MappedByteBuffer kvReadBuffer;
	/**
	 * Namespace entries found by getKVIndexEntry, kept until releaseKVCache clears them.
	 */
	public Map<Long, NsHashTable.NsIndexEntry> entryCache = new ConcurrentHashMap<>();

	public IndexProtoFile() {
		super(FILE_NAME);
	}

	public IndexProtoFile(String fileName) {
		super(fileName);
	}

	@Override
	public void load() throws IOException {
		// A non-zero revision with an open channel means the file is already loaded; freeFile
		// nulls the channel, so the next call reopens.
		if (revision != 0 && fileChannel != null) {
			return;
		}
		long time = System.nanoTime();
		openFile();
		try {
			randomAccessFile = new RandomAccessFile(file, "rw");
			fileChannel = randomAccessFile.getChannel();

			if (fileChannel.size() < FILE_SIZE) {
				randomAccessFile.setLength(FILE_SIZE);
			}

			headerBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_WRITE, 0L, HEADER_SIZE);

			// A zero schema version marks an uninitialized file, whose header is then filled with
			// defaults.
			revision = readSchemaVersion();
			if (revision == 0) {
				revision = 1;
				indexVersion = 0;
				nsCount = 0;
				nsBucketCount = DEFAULT_NS_BUCKET_COUNT;
				kvIndexStartPosition = DEFAULT_KV_INDEX_START;
				kvIndexEndPosition = DEFAULT_KV_INDEX_START;
				sdkVersion = Build.VERSION.SDK_INT;
				appVersion = GlobalOrange.k;

				writeSchemaVersion(revision);
				writeNsBucketCount(nsBucketCount);
				writeKvIndexStartPosition(kvIndexStartPosition);
				writeKvIndexEndPosition(kvIndexEndPosition);
				writeSdkVersion(sdkVersion);
				writeAppVersion(appVersion);
			} else {
				indexVersion = readIndexVersion();
				nsCount = readNsCount();
				nsBucketCount = readNsBucketCount();
				kvIndexStartPosition = readKvIndexStartPosition();
				kvIndexEndPosition = readKvIndexEndPosition();
				sdkVersion = readSdkVersion();
				appVersion = readAppVersion();
			}

		} catch (Exception e) {
			OLog.e(LOG_TAG2, "loadFile", e);
			// Releasing the file here leaves fileChannel null, which makes ensureNsTableMapped
			// throw FileNotFoundException.
			freeFile(3);
		}

		OLog.e(LOG_TAG2, "[PROCESS RECORD] loadIndexFile", "time(us)", (System.nanoTime() - time) / 1000,
				"schemaVersion", revision, "nsCount", nsCount, "indexVersion", indexVersion, "nsBucketCount", nsBucketCount,
				"kvIndexStartPosition", kvIndexStartPosition, "kvIndexEndPosition", kvIndexEndPosition);
	}

	public void prepare() throws IOException {
		ensureNsTableMapped();
	}

	@Override
	public void freeFile(int mode) throws IOException {
		unmapHeader(mode);
		//关闭文件
		if (fileChannel != null) {
			fileChannel.close();
			fileChannel = null;
		}
		if (randomAccessFile != null) {
			randomAccessFile.close();
			randomAccessFile = null;
		}
	}

	/**
	 * Uses double-checked locking: the channel is loaded first, then the namespace table is mapped
	 * from HEADER_SIZE for nsBucketCount entries, for example 255 * 160 = 40800 bytes.
	 * expandNsTable sets nsTable to null, so this remaps the table after a rebuild.
	 */
	public final void ensureNsTableMapped() throws IOException {
		if (fileChannel == null) {
			synchronized (this) {
				if (fileChannel == null) {
					load();
					if (fileChannel == null) {
						throw new FileNotFoundException("FileChannel load fail");
					}
				}
			}
		}

		if (nsTable == null) {
			synchronized (this) {
				if (nsTable == null) {
					int nsTableSize = NS_ENTRY_SIZE * nsBucketCount;
					//nsTable Buffer
					MappedByteBuffer nsTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_WRITE, HEADER_SIZE,
							nsTableSize);
					nsTable = new NsHashTable(nsTableBuffer, nsBucketCount, nsCount);

					OLog.e(LOG_TAG2, "[PROCESS RECORD] mMapNs NsTable created", "nsCount", nsCount, "nsBucketCount",
							nsBucketCount, "mapSize", nsTableSize);
				}
			}
		}
	}

	public boolean unmapHeader(int mode) {
		unmap(headerBuffer);

		headerBuffer = null;

		return true;
	}

	/**
	 * Dropping the read mapping lets the next lookup map the key region again at its current end,
	 * taking in tables appended since.
	 */
	public void releaseKVCache() {
		unmap(kvReadBuffer);
		kvReadBuffer = null;

		entryCache.clear();
	}

	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * Writes straight through headerBuffer without calling ensureNsTableMapped, so load must
	 * already have succeeded; the same holds for setSdkVersion.
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		writeAppVersion(appVersion);
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
		writeSdkVersion(sdkVersion);
	}

	public long getIndexVersion() {
		return indexVersion;
	}

	/**
	 * ensureNsTableMapped runs first so headerBuffer is mapped before the write. The namespace
	 * capacity check is handed to OThreadFactory.j and does not run inline.
	 */
	public void updateIndexVersion(long indexVersion) throws IOException {
		ensureNsTableMapped();
		this.indexVersion = indexVersion;
		writeIndexVersion(indexVersion);
		OThreadFactory.j(new Runnable() {
			@Override
			public void run() {
				try {
					IndexProtoFile.this.checkNsTableCapacity();
				} catch (IOException e) {
					OLog.e(LOG_TAG2, "checkNsTableCapacity", e);
				}
			}
		});
	}

	public int getNsCount() {
		return nsCount;
	}

	/**
	 * The change version is kept in the entry's createTime field; an unknown namespace reads as 0,
	 * as it does for release and gray versions.
	 */
	public long getChangeVersion(String namespace) throws IOException {
		this.ensureNsTableMapped();
		NsHashTable.NsIndexEntry entry = nsTable.get(OrangeUtils.B(namespace));
		if (entry == null) {
			OLog.i(LOG_TAG2, "getChangeVersion ns not exists", "namespace", namespace);
			return 0;
		}
		return entry.createTime;
	}

	/**
	 * This is the only version setter that inserts a missing namespace entry; the release and gray
	 * setters log and return when the namespace is absent, so this must run first for a new
	 * namespace.
	 */
	public void updateChangeVersion(String ns, long changeVersion) throws IOException {
		this.ensureNsTableMapped();
		long hash =  OrangeUtils.B(ns);
		NsHashTable.NsIndexEntry entry = nsTable.get(hash);
		if (entry == null) {
			OLog.e(LOG_TAG2, "updateChangeVersion ns first insert", "namespace", ns);
			entry = new NsHashTable.NsIndexEntry();
			entry.key = hash;
			entry.nameBytes = ns.getBytes();
		}
		entry.createTime = changeVersion;
		nsTable.put(OrangeUtils.B(ns), entry);
		// nsCount mirrors the table's node count and is written to the header only when the insert
		// changed it.
		if (nsCount != nsTable.nodeCount) {
			nsCount = nsTable.nodeCount;
			writeNsCount(nsCount);
		}
	}

	public long getReleaseVersion(String namespace) throws IOException {
		this.ensureNsTableMapped();
		NsHashTable.NsIndexEntry entry = nsTable.get(OrangeUtils.B(namespace));
		if (entry == null) {
			OLog.i(LOG_TAG2, "getReleaseVersion ns not exists", "namespace", namespace);
			return 0;
		}
		// The release version lives in updateTime.
		return entry.updateTime;
	}

	public void updateReleaseVersion(String ns, long releaseVersion) throws IOException {
		this.ensureNsTableMapped();
		NsHashTable.NsIndexEntry entry = nsTable.get(OrangeUtils.B(ns));
		if (entry == null) {
			OLog.e(LOG_TAG2, "[LOGICAL ERR] updateReleaseVersion ns not exists", "namespace", ns);
			return;
		}
		entry.updateTime = releaseVersion;
		nsTable.put(OrangeUtils.B(ns), entry);
	}

	public long getGrayVersion(String namespace) throws IOException {
		this.ensureNsTableMapped();
		NsHashTable.NsIndexEntry entry = nsTable.get(OrangeUtils.B(namespace));
		if (entry == null) {
			OLog.i(LOG_TAG2, "getGrayVersion ns not exists", "namespace", namespace);
			return 0;
		}
		// The gray version lives in dataOffset.
		return entry.dataOffset;
	}

	public void updateGrayVersion(String ns, long grayVersion) throws IOException {
		this.ensureNsTableMapped();
		NsHashTable.NsIndexEntry entry = nsTable.get(OrangeUtils.B(ns));
		if (entry == null) {
			OLog.e(LOG_TAG2, "[LOGICAL ERR] updateGrayVersion ns not exists", "namespace", ns);
			return;
		}
		entry.dataOffset = grayVersion;
		nsTable.put(OrangeUtils.B(ns), entry);
	}

	/**
	 * Namespace entries found here are cached in entryCache until releaseKVCache, so later changes
	 * made through nsTable reach this lookup only after that call.
	 */
	public KVHashTable.KVIndexEntry getKVIndexEntry(String namespace, String key) throws IOException {
		ensureNsTableMapped();
		long nsHash = OrangeUtils.B(namespace);
		NsHashTable.NsIndexEntry nsIndex = entryCache.get(nsHash);
		if (nsIndex == null) {
			nsIndex = nsTable.getEntry(nsHash, false);
			if (nsIndex == null) {
				return null;
			}
			entryCache.put(nsHash, nsIndex);
		}

		long keyHash = OrangeUtils.B(key);
		// source 1 is looked up before source 0
		KVHashTable kvTable = getKVHashTable(nsIndex, 1);
		if (kvTable != null) {
			KVHashTable.KVIndexEntry kvIndex = (KVHashTable.KVIndexEntry) kvTable.getEntry(keyHash, false);
			if (kvIndex != null) {
				return kvIndex;
			}
		}
		// Source 0 is reached only when source 1 has no table or no entry for the key, so a key in
		// both resolves to its source 1 entry.
		kvTable = getKVHashTable(nsIndex, 0);
		if (kvTable != null) {
			return (KVHashTable.KVIndexEntry) kvTable.getEntry(keyHash, false);
		}

		return null;
	}

	/**
	 * Values are laid out back to back from fileOffset: each entry keeps the key from
	 * OrangeUtils.B on the proto's c field in valueOffset, the value's start in valueSize and its
	 * byte count in valueType. For example, fileOffset 100 with sizes 10 and 20 gives entries at
	 * 100 and 110 and ends at 130. The two lists must be index-aligned, and an existing table
	 * keeps its bucket count, so ensureKVCapacity has to make room first.
	 */
	public void setKVIndexEntries(String namespace, List<OrangeProtoKV> protoKVs, List<Integer> valueSizes, int fileOffset, int source)
			throws IOException {
		ensureNsTableMapped();

		long nsHash = OrangeUtils.B(namespace);
		NsHashTable.NsIndexEntry nsIndex = nsTable.get(nsHash);
		if (nsIndex == null) {
			nsIndex = new NsHashTable.NsIndexEntry();
			nsIndex.key = nsHash;
			nsIndex.nameBytes = namespace.getBytes();
		}

		// A source without a table gets one appended to the key region; a source other than 0 or 1
		// yields null and throws.
		BaseFileHashTable kvTable = createOrOpenKVTable(nsIndex, protoKVs.size(), source);
		if (kvTable == null) {
			throw new IOException("kvTable null. ns: " + namespace + ", source: " + source);
		}
		for (int i = 0; i < protoKVs.size(); i++) {
			KVHashTable.KVIndexEntry kvIndex = new KVHashTable.KVIndexEntry();
			kvIndex.valueOffset = OrangeUtils.B(protoKVs.get(i).c);
			kvIndex.valueSize = fileOffset;
			kvIndex.valueType = valueSizes.get(i);
			kvTable.put(kvIndex.valueOffset, kvIndex);
			fileOffset += valueSizes.get(i);
		}
		// Source 1 counts live in flagBits (nodes) and state (buckets), source 0 counts in
		// checkCount and crc; the entry is written back only when a count changed, which also
		// inserts a new namespace.
		switch (source) {
			case 1:
				if (nsIndex.flagBits != kvTable.nodeCount || nsIndex.state != kvTable.bucketCount) {
					nsIndex.flagBits = kvTable.nodeCount;
					nsIndex.state = kvTable.bucketCount;
					nsTable.put(nsHash, nsIndex);
				}
				break;
			case 0:
				if (nsIndex.checkCount != kvTable.nodeCount || nsIndex.crc != kvTable.bucketCount) {
					nsIndex.checkCount = kvTable.nodeCount;
					nsIndex.crc = kvTable.bucketCount;
					nsTable.put(nsHash, nsIndex);
				}
				break;
		}
		if (nsCount != nsTable.nodeCount) {
			nsCount = nsTable.nodeCount;
			writeNsCount(nsCount);
		}

		kvTable.close();
		if (OLog.isPrintLog(2)) {
			OLog.i(LOG_TAG2, "[PROCESS RECORD] setKVIndexEntry", "namespace", namespace, "source", source, "kvCount", kvTable.nodeCount, "configFileEnd", fileOffset);
		}
	}

	/**
	 * Returns null when the source has no table (bucket count 0) or is neither 0 nor 1. Otherwise
	 * the table is a view into the shared read-only mapping at the namespace's relative offset:
	 * itemCount for source 1, dataSize for source 0.
	 */
	public KVHashTable getKVHashTable(NsHashTable.NsIndexEntry nsIndex, int source) throws IOException {
		KVHashTable kvTable = null;
		switch (source) {
			case 1:
				if (nsIndex.state == 0) {
					break;
				}
				mapKVReadBuffer();
				kvTable = new KVHashTable(kvReadBuffer, nsIndex.state, nsIndex.flagBits, nsIndex.itemCount);
				break;
			case 0:
				if (nsIndex.crc == 0) {
					break;
				}
				mapKVReadBuffer();
				kvTable = new KVHashTable(kvReadBuffer, nsIndex.crc, nsIndex.checkCount, nsIndex.dataSize);
				break;
		}
		return kvTable;
	}

	/**
	 * With no table for the source, the new one starts at the current region end, its offset is
	 * stored relative to kvIndexStartPosition, and the end is advanced and written to the header
	 * before mapping. Bucket counts round past the KV count: 20 KVs give (20/16+1)*16 = 32 buckets
	 * for source 1 and (20/32+1)*32 = 32 for source 0, that is 32 * 24 = 768 bytes. An existing
	 * table is reopened at its recorded size.
	 */
	public final KVHashTable createOrOpenKVTable(NsHashTable.NsIndexEntry nsIndex, int protoKVCount, int source) throws IOException {
		KVHashTable kvTable;
		MappedByteBuffer kvTableBuffer;
		int newKVTableBucketCount;
		int newKVTableSize;
		switch (source) {
			case 1:
				if (nsIndex.state == 0) {
					nsIndex.itemCount = kvIndexEndPosition - kvIndexStartPosition;

					newKVTableBucketCount = (protoKVCount / KV_BUCKET_STEP_SOURCE1 + 1) * KV_BUCKET_STEP_SOURCE1;
					newKVTableSize = newKVTableBucketCount * KV_ENTRY_SIZE;
					kvIndexEndPosition += newKVTableSize;
					writeKvIndexEndPosition(kvIndexEndPosition);
				} else {
					newKVTableBucketCount = nsIndex.state;
					newKVTableSize = newKVTableBucketCount * KV_ENTRY_SIZE;
				}
				kvTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_WRITE,
						kvIndexStartPosition + nsIndex.itemCount, newKVTableSize);
				kvTable = new KVHashTable(kvTableBuffer, newKVTableBucketCount, nsIndex.flagBits);
				break;
			case 0:
				if (nsIndex.crc == 0) {
					nsIndex.dataSize = kvIndexEndPosition - kvIndexStartPosition;

					newKVTableBucketCount = (protoKVCount / KV_BUCKET_STEP_SOURCE0 + 1) * KV_BUCKET_STEP_SOURCE0;
					newKVTableSize = newKVTableBucketCount * KV_ENTRY_SIZE;
					kvIndexEndPosition += newKVTableSize;
					writeKvIndexEndPosition(kvIndexEndPosition);
				} else {
					newKVTableBucketCount = nsIndex.crc;
					newKVTableSize = newKVTableBucketCount * KV_ENTRY_SIZE;
				}
				kvTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_WRITE,
						kvIndexStartPosition + nsIndex.dataSize, newKVTableSize);
				kvTable = new KVHashTable(kvTableBuffer, newKVTableBucketCount, nsIndex.checkCount);
				break;
			default:
				kvTable = null;
		}
		return kvTable;
	}

	/**
	 * Walks the occupied namespace buckets in order and visits source 0, then source 1, for each;
	 * the walk stops once nsCount namespaces have been seen. The non-short-circuit & keeps
	 * visiting after a visitor returns false. The result is true only if every visit returned
	 * true, and an empty table gives true.
	 */
	public boolean visitAllKVRanges(KvRangeVisitor visitor) throws IOException {
		long begin = System.currentTimeMillis();
		this.ensureNsTableMapped();
		if (nsTable.nodeCount == 0) {
			return true;
		}

		boolean allVisited = true;
		int entryCount = 0;
		for (int i = 0; i < nsBucketCount; i++) {
			NsHashTable.NsIndexEntry index = nsTable.readEntryAt(i, true);
			if (index == null) {
				continue;
			}
			allVisited = allVisited & forEachKVEntry(visitor, index, 0);
			allVisited = allVisited & forEachKVEntry(visitor, index, 1);
			entryCount++;
			if (entryCount >= nsCount) {
				break;
			}
		}

		if (OLog.isPrintLog(2)) {
			OLog.i(LOG_TAG2, "getAllKVRanges", "cost(ms)", System.currentTimeMillis() - begin);
		}

		return allVisited;
	}

	/**
	 * Scans the source's buckets until its recorded node count of entries has been visited; slots
	 * that read as null or carry key 0 in valueOffset are skipped. The visitor gets each value's
	 * offset (valueSize) and size (valueType) as setKVIndexEntries stored them.
	 */
	public final boolean forEachKVEntry(KvRangeVisitor visitor, NsHashTable.NsIndexEntry nsIndex, int source) throws IOException {
		KVHashTable kvTable = getKVHashTable(nsIndex, source);
		if (kvTable == null) {
			return true;
		}
		boolean allVisited = true;
		int bucketCount = 0;
		int nodeCount = 0;
		switch (source) {
			case 1:
				bucketCount = nsIndex.state;
				nodeCount = nsIndex.flagBits;
				break;
			case 0:
				bucketCount = nsIndex.crc;
				nodeCount = nsIndex.checkCount;
				break;
		}
		// trim removes zero bytes and spaces around the stored name.
		String namespace = new String(nsIndex.nameBytes).trim();

		for (int i = 0; i < bucketCount; i++) {
			if (nodeCount == 0) {
				break;
			}

			KVHashTable.KVIndexEntry kvIndex = (KVHashTable.KVIndexEntry) kvTable.readEntryAt(i, true);
			if (kvIndex == null) {
				continue;
			}

			if (kvIndex.valueOffset == 0) {
				continue;
			}

			boolean callbackResult = visitor.visit(namespace, kvIndex.valueSize, kvIndex.valueType, source);
			allVisited = allVisited & callbackResult;
			nodeCount--;
		}
		return allVisited;
	}

	/**
	 * Maps the key region once, read-only, from kvIndexStartPosition to kvIndexEndPosition as they
	 * stand at that moment; tables appended afterwards fall outside it until releaseKVCache clears
	 * the buffer. Throws if the file is shorter than the region end.
	 */
	public void mapKVReadBuffer() throws IOException {
		if (kvReadBuffer != null) {
			return;
		}
		synchronized (this) {
			if (kvReadBuffer == null) {
				if (fileChannel.size() < kvIndexEndPosition) {
					throw new IOException("file size too small: " + fileChannel.size());
				}

				kvReadBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_ONLY, kvIndexStartPosition,
						kvIndexEndPosition - kvIndexStartPosition);
			}
		}
	}

	/**
	 * Grows an existing table only when its bucket count is below protoKVCount. A missing table
	 * (count 0) is left for createOrOpenKVTable to size, and a missing namespace is ignored. For
	 * example, 32 buckets and 33 KVs on source 1 grow to (33/16+1)*16 = 48 buckets.
	 */
	public void ensureKVCapacity(String ns, int protoKVCount, int source) throws IOException {
		this.ensureNsTableMapped();
		long nsHash = OrangeUtils.B(ns);
		NsHashTable.NsIndexEntry nsIndex = nsTable.get(nsHash);
		if (nsIndex == null) {
			if (OLog.isPrintLog(2)) {
				OLog.i(LOG_TAG2, "checkKVIndexCapacity ns not exists", "namespace", ns);
			}
			return;
		}
		switch (source) {
			case 1:
				if (nsIndex.state != 0 && nsIndex.state < protoKVCount) {
					expandKVTableSource1(nsIndex, protoKVCount);
				} else {
					if (OLog.isPrintLog(2)) {
						OLog.i(LOG_TAG2, "checkKVIndexCapacity kvIndex not enough", "namespace", ns, "source", source);
					}
				}
				return;
			case 0:
				if (nsIndex.crc != 0 && nsIndex.crc < protoKVCount) {
					expandKVTableSource0(nsIndex, protoKVCount);
				} else {
					if (OLog.isPrintLog(2)) {
						OLog.i(LOG_TAG2, "checkKVIndexCapacity kvIndex not enough", "namespace", ns, "source", source);
					}
				}
				return;
		}
	}

	/**
	 * Appends a larger table at the region end, rehashes each occupied old entry into it, then
	 * points the namespace entry at the new block and advances the region end. The local
	 * kvIndexStartPosition is the old table's absolute offset, while newKVIndexStartPosition is
	 * relative: with start 40960 and end 41728, the new table sits at 41728, stored as 768. The
	 * entry and header change only after the copy, and the old block stays where it was.
	 */
	public final void expandKVTableSource1(NsHashTable.NsIndexEntry nsIndex, int protoKVCount) throws IOException {
		int kvIndexStartPosition = this.kvIndexStartPosition + nsIndex.itemCount;
		int newKVIndexStartPosition = kvIndexEndPosition - this.kvIndexStartPosition;
		int newKVTableBucketCount = (protoKVCount / KV_BUCKET_STEP_SOURCE1 + 1) * KV_BUCKET_STEP_SOURCE1;
		int newMapSize = newKVTableBucketCount * KV_ENTRY_SIZE;

		MappedByteBuffer newKVTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_WRITE,
				this.kvIndexStartPosition + newKVIndexStartPosition, newMapSize);
		KVHashTable newKVTable = new KVHashTable(newKVTableBuffer, newKVTableBucketCount, 0);

		MappedByteBuffer oldKVTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_ONLY, kvIndexStartPosition,
				nsIndex.state * (long) KV_ENTRY_SIZE);
		KVHashTable oldKVTable = new KVHashTable(oldKVTableBuffer, nsIndex.state, nsIndex.flagBits);

		for (int i = 0; i < nsIndex.state; i++) {
			KVHashTable.KVIndexEntry entry = oldKVTable.readEntryAt(i, true);
			if (entry == null) {
				continue;
			}
			newKVTable.put(entry.valueOffset, entry);
		}

		newKVTable.close();
		oldKVTable.close();

		nsIndex.state = newKVTableBucketCount;
		nsIndex.itemCount = newKVIndexStartPosition;
		nsTable.put(nsIndex.key, nsIndex);

		kvIndexEndPosition += newMapSize;
		writeKvIndexEndPosition(kvIndexEndPosition);
	}

	/**
	 * Follows the same steps as expandKVTableSource1, but uses crc, checkCount and dataSize for
	 * source 0 and bucket steps of 32.
	 */
	public final void expandKVTableSource0(NsHashTable.NsIndexEntry nsIndex, int protoKVCount) throws IOException {
		int kvIndexStartPosition = this.kvIndexStartPosition + nsIndex.dataSize;
		int newKVIndexStartPosition = kvIndexEndPosition - this.kvIndexStartPosition;
		int newKVTableBucketCount = (protoKVCount / KV_BUCKET_STEP_SOURCE0 + 1) * KV_BUCKET_STEP_SOURCE0;
		int newMapSize = newKVTableBucketCount * KV_ENTRY_SIZE;

		MappedByteBuffer newKVTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_WRITE,
				this.kvIndexStartPosition + newKVIndexStartPosition, newMapSize);
		KVHashTable newKVTable = new KVHashTable(newKVTableBuffer, newKVTableBucketCount, 0);

		MappedByteBuffer oldKVTableBuffer = mapFile(fileChannel, FileChannel.MapMode.READ_ONLY, kvIndexStartPosition,
				nsIndex.crc * (long) KV_ENTRY_SIZE);
		KVHashTable oldKVTable = new KVHashTable(oldKVTableBuffer, nsIndex.crc, nsIndex.checkCount);

		for (int i = 0; i < nsIndex.crc; i++) {
			KVHashTable.KVIndexEntry entry = oldKVTable.readEntryAt(i, true);
			if (entry == null) {
				continue;
			}
			newKVTable.put(entry.valueOffset, entry);
		}

		newKVTable.close();
		oldKVTable.close();

		nsIndex.crc = newKVTableBucketCount;
		nsIndex.dataSize = newKVIndexStartPosition;
		nsTable.put(nsIndex.key, nsIndex);

		kvIndexEndPosition += newMapSize;
		writeKvIndexEndPosition(kvIndexEndPosition);
	}

	/**
	 * Removes entries from the namespace table only; their key tables stay in the key region.
	 * nsCount is then rewritten from the table.
	 */
	public void removeNamespaces(Set<String> namespaces) throws IOException {
		this.ensureNsTableMapped();
		for (String ns : namespaces) {
			nsTable.remove(OrangeUtils.B(ns));
		}
		nsCount = nsTable.nodeCount;
		writeNsCount(nsCount);
	}

	/**
	 * An empty key set returns before anything is mapped. Keys are matched through OrangeUtils.B,
	 * as in setKVIndexEntries, and the new counts are copied back into the namespace entry before
	 * it is rewritten.
	 */
	public void removeKVs(String namespace, Set<String> keys, int source) throws IOException {
		if (keys.isEmpty()) {
			return;
		}
		this.ensureNsTableMapped();
		long nsHash = OrangeUtils.B(namespace);
		NsHashTable.NsIndexEntry nsIndex = nsTable.get(nsHash);
		if (nsIndex == null) {
			OLog.i(LOG_TAG2, "removeKV ns not exists", "namespace", namespace);
			return;
		}

		// A count of 0 reopens an existing table at its current size; for a source with no table
		// it still allocates 16 or 32 buckets.
		KVHashTable kvTable = createOrOpenKVTable(nsIndex, 0, source);
		if (kvTable == null) {
			OLog.e(LOG_TAG2, "[LOGICAL ERR] removeKV kvTable is null");
			return;
		}
		for (String key : keys) {
			long keyHash = OrangeUtils.B(key);
			kvTable.remove(keyHash);
		}

		switch (source) {
			case 1:
				nsIndex.flagBits = kvTable.nodeCount;
				nsIndex.state = kvTable.bucketCount;
				break;
			case 0:
				nsIndex.checkCount = kvTable.nodeCount;
				nsIndex.crc = kvTable.bucketCount;
				break;
		}
		kvTable.close();
		nsTable.put(nsHash, nsIndex);
	}

	/**
	 * Grows by 256 buckets once nsCount reaches three quarters of the buckets: 255 * 0.75 =
	 * 191.25, so the 192nd namespace triggers a rebuild to 511 buckets.
	 */
	public void checkNsTableCapacity() throws IOException {
		this.ensureNsTableMapped();
		if (nsBucketCount * 0.75f <= nsCount) {
			int newNsBucketCount = nsBucketCount + 256;
			expandNsTable(newNsBucketCount);
		}
	}

	/**
	 * Runs only when there are fewer buckets than namespaceCount, then adds 256 at a time until
	 * three quarters of the buckets covers it. From 255 buckets and 400 namespaces: 511 * 0.75 =
	 * 383.25 is too small, while 767 * 0.75 = 575.25 fits, so 767.
	 */
	public void ensureNsCapacity(int namespaceCount) throws IOException {
		this.ensureNsTableMapped();
		if (nsBucketCount < namespaceCount) {
			int newNsBucketCount = nsBucketCount;
			do {
				newNsBucketCount += 256;
			} while (newNsBucketCount * 0.75f < namespaceCount);
			expandNsTable(newNsBucketCount);
		}
	}

	/**
	 * Rebuilds into TMP_FILE_NAME: the header is copied, the key region is copied as one block to
	 * its new start, and namespace entries are rehashed into the larger table. Because entries
	 * store key-table offsets relative to the region start, the moved block needs no rewriting.
	 * The current file is closed by freeFile, the copy is moved over it atomically and then
	 * remapped, and the copy is deleted if the move fails.
	 */
	public void expandNsTable(int newNsBucketCount) throws IOException {
		OLog.e(LOG_TAG2, "expandNsTable", "newNsBucketCount", newNsBucketCount);
		// One extra 160-byte entry covers the 144-byte header: 511 buckets give 512 * 160 = 81920.
		int newKVIndexStartPosition = (newNsBucketCount + 1) * NS_ENTRY_SIZE;

		if (newKVIndexStartPosition < kvIndexStartPosition) {
			OLog.e(LOG_TAG2, "[LOGICAL ERR] checkNsBucket newKvIndexStartPosition < mKVIndexStartPosition");
			return;
		}

		// The length rounds down to a multiple of 512 KiB and adds one more: 81920 + 768 = 82688
		// gives 0 + 524288.
		int newLength = (newKVIndexStartPosition + kvIndexEndPosition - kvIndexStartPosition) / FILE_SIZE * FILE_SIZE
				+ FILE_SIZE;

		File tmpFile = getFile(TMP_FILE_NAME);
		try (RandomAccessFile tmpFileAccess = new RandomAccessFile(tmpFile, "rw");
			 FileChannel tmpFileChannel = tmpFileAccess.getChannel()) {

			tmpFileChannel.truncate(0);
			tmpFileAccess.setLength(newLength);
			tmpFileChannel.position(0);

			tmpFileChannel.transferFrom(this.fileChannel, 0, HEADER_SIZE);

			// position returns the channel itself, so the key region lands at
			// newKVIndexStartPosition in the copy.
			this.fileChannel.transferTo(kvIndexStartPosition, kvIndexEndPosition - kvIndexStartPosition,
					tmpFileChannel.position(newKVIndexStartPosition));

			//nsTable
			MappedByteBuffer newNsBuffer = mapFile(tmpFileChannel, FileChannel.MapMode.READ_WRITE, HEADER_SIZE,
					newKVIndexStartPosition - HEADER_SIZE);
			BaseFileHashTable newNsTable = new NsHashTable(newNsBuffer, newNsBucketCount, 0);

			int count = 0;
			// Stops after nsCount entries, so the remaining old buckets are not read.
			for (int i = 0; i < nsBucketCount; i++) {
				if (count >= nsCount) {
					break;
				}
				NsHashTable.NsIndexEntry nsIndex = nsTable.readEntryAt(i, true);
				if (nsIndex == null) {
					continue;
				}
				newNsTable.put(nsIndex.key, nsIndex);
				count++;
			}

			//update header
			MappedByteBuffer newHeaderBuffer = mapFile(tmpFileChannel, FileChannel.MapMode.READ_WRITE, 0, HEADER_SIZE);
			// Offsets 24, 28 and 32 hold the bucket count, region start and region end; the end
			// keeps the old region length past the new start.
			newHeaderBuffer.putInt(24, newNsBucketCount);
			newHeaderBuffer.putInt(28, newKVIndexStartPosition);
			newHeaderBuffer.putInt(32, kvIndexEndPosition - kvIndexStartPosition + newKVIndexStartPosition);

			unmap(newHeaderBuffer);

			newNsTable.close();
			nsTable.close();
			// A null nsTable makes ensureNsTableMapped map the new table after the move.
			nsTable = null;

			// freeFile releases the header mapping and channel of the file about to be replaced.
			freeFile(3);
		}
		try {
			Files.move(tmpFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.ATOMIC_MOVE);
			//重新映射新文件
			ensureNsTableMapped();
		} catch (IOException e) {
			OLog.e(LOG_TAG2, "expandNsTable move file error", "e", e);
			// fileChannel is null after freeFile, so the next ensureNsTableMapped reopens the
			// unchanged original file.
			Files.delete(tmpFile.toPath());
		}
	}

	public final int readSchemaVersion() {
		return headerBuffer.getInt(0);
	}

	public final void writeSchemaVersion(int schemaVersion) {
		headerBuffer.putInt(0, schemaVersion);
	}

	public final int readNsCount() {
		return headerBuffer.getInt(20);
	}

	public final long readIndexVersion() {
		return headerBuffer.getLong(12);
	}

	public final int readSdkVersion() {
		return headerBuffer.getInt(36);
	}

	/**
	 * Zeros the 48-byte field, then writes the string's bytes from offset 40; a string longer than
	 * 48 characters is cut to its first 48 bytes. It uses relative puts, so it moves
	 * headerBuffer's position.
	 */
	public final void writeAppVersion(String appVer) {
		((Buffer) headerBuffer).position(40);
		for (int i = 0; i < APP_VERSION_LENGTH; i++) {
			headerBuffer.put((byte) 0);
		}
		((Buffer) headerBuffer).position(40);
		if (appVer.length() > APP_VERSION_LENGTH) {
			OLog.e(LOG_TAG2, "writeAppVersion appVer too long", "appVer", appVer);
			headerBuffer.put(appVer.getBytes(), 0, APP_VERSION_LENGTH);
		} else {
			headerBuffer.put(appVer.getBytes());
		}
	}

	public final String readAppVersion() {
		((Buffer) headerBuffer).position(40);
		byte[] buffer = new byte[APP_VERSION_LENGTH];
		headerBuffer.get(buffer);
		String s = new String(buffer);
		// trim strips the zero padding that writeAppVersion leaves after the string.
		s = s.trim();
		return s;
	}

	public final void writeSdkVersion(int sdkVersion) {
		headerBuffer.putInt(36, sdkVersion);
	}

	public final void writeNsCount(int nsCount) {
		headerBuffer.putInt(20, nsCount);
	}

	public final void writeIndexVersion(long configVersion) {
		headerBuffer.putLong(12, configVersion);
	}

	public final int readNsBucketCount() {
		return headerBuffer.getInt(24);
	}

	public final void writeNsBucketCount(int nsBucketCount) {
		headerBuffer.putInt(24, nsBucketCount);
	}

	public final int readKvIndexStartPosition() {
		return headerBuffer.getInt(28);
	}

	public final void writeKvIndexStartPosition(int kvIndexStartPosition) {
		headerBuffer.putInt(28, kvIndexStartPosition);
	}

	public final int readKvIndexEndPosition() {
		return headerBuffer.getInt(32);
	}

	public final void writeKvIndexEndPosition(int kvIndexEndPosition) {
		headerBuffer.putInt(32, kvIndexEndPosition);
	}

	/**
	 * Gets one value range per stored key; returning false makes visitAllKVRanges return false but
	 * does not stop the walk.
	 */
	public interface KvRangeVisitor {

		boolean visit(String namespace, int configFileOffset, int configSize, int source);
	}
}
