/*
 * Carries one set of browsing options fixed at construction: an int orientation value, two longs,
 * 37 boolean switches, seven nullable strings, three lists, a map and three nullable collaborator
 * objects, 54 values in all. A ladder of constructors lets a caller pass only a leading run of the
 * parameters; each rung adds one parameter and forwards to the next with a default for it, until
 * the 54-parameter constructor assigns every field. A second entry takes two int bitmasks and
 * swaps flagged arguments for the same defaults, and copyWith uses that bit layout to take flagged
 * values from an existing instance instead. equals, hashCode, toString, copy and the componentN
 * accessors all walk the fields in constructor-parameter order, which is the order any new field
 * must join.
 */
package com.alibaba.selrovel.photokit.browser2.datasource;

import com.alibaba.android.dingtalk.userbase.PhotoPreviewEntryFetcher;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.selrovel.photokit.browser.PhotoObjectDrawableFetcher;
import com.alibaba.selrovel.photokit.browser.PhotoPreviewWidgetPlugin;

import java.util.List;
import java.util.Map;

import unnamed.HashUtils3;
import unnamed.ToStringHelper;
import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Declared final, so no subclass can add state of its own; equals accepts any BrowserContext
 * through instanceof and compares only the 54 fields declared here, which stays sound because no
 * subclass can exist.
 */
public final class BrowserContext {
    /**
     * Parameter 27 of the full constructor and component27; mask0 bit 0x4000000 selects it in the
     * masked constructor and in copyWith. Its default is 0L, the same value the 26-parameter rung
     * passes on, so every short constructor leaves it at zero.
     */
    public final long conversationOrgId;
    /**
     * Parameter 54, the last one, and component54; mask1 bit 0x200000. Every constructor shorter
     * than the full one reaches it through the 53-parameter rung, which passes false, so only the
     * full constructor, copy, copyWith or the masked constructor can set it true.
     */
    public final boolean isOpenFromSatellite;
    /**
     * Parameter 47 and component47; mask1 bit 0x4000. Defaults to false on every shorter path and
     * in the masked constructor.
     */
    public final boolean isPersonalDomain;
    /**
     * Parameter 6 and component6; mask0 bit 0x20. Default false, and it is stored independently of
     * isDisableCircleForward, whose default is true, so a context made with no arguments has these
     * two flags disagreeing.
     */
    public final boolean isDisableForward;
    /**
     * Parameter 7 and component7; mask0 bit 0x40. One of only four booleans whose default is true;
     * the masked constructor also substitutes true when this bit is set, so a caller who wants
     * false must reach at least the 7-parameter constructor or pass false with the bit clear.
     */
    public final boolean isDisableCircleForward;
    /**
     * Parameter 33 and component33, the first value governed by mask1 (bit 0x1) rather than mask0.
     * Default false.
     */
    public final boolean isBurnChat;
    /**
     * Parameter 34 and component34; mask1 bit 0x2. Default false.
     */
    public final boolean isForbiddenScreenshot;
    /**
     * Parameter 39 and component39; mask1 bit 0x40. Default false; the getter for it is
     * isShowRemoveMenu.
     */
    public final boolean showRemoveMenu;
    /**
     * Parameter 49 and component49; mask1 bit 0x10000. Default false; its getter is named
     * isBelongRealm.
     */
    public final boolean belongRealm;

    /**
     * Parameter 13 and component13; mask0 bit 0x1000. It and isEnableTangleMark (parameter 22) are
     * two separate fields; this class stores both exactly as given and never derives one from the
     * other, so both can be true at once.
     */
    public final boolean isDisableTangleMark;
    /**
     * Parameter 12 and component12; mask0 bit 0x800. Default false; a different field from
     * isDisableSendPrint (parameter 45), and neither is set from the other.
     */
    public final boolean isDisablePrint;
    /**
     * Parameter 23 and component23; mask0 bit 0x400000. Default false.
     */
    public final boolean isEncrypt;
    /**
     * Parameter 24 and component24; mask0 bit 0x800000. Default false.
     */
    public final boolean isPaging;
    /**
     * Parameter 25 and component25; mask0 bit 0x1000000. Default false.
     */
    public final boolean isCacheList;
    /**
     * Parameter 41 and component41; mask1 bit 0x100. Default false; getter isShowOrigin.
     */
    public final boolean showOrigin;
    /**
     * Parameter 5 and component5, although it is declared here among the later fields; mask0 bit
     * 0x10. Declaration order of fields has no effect on behaviour, only parameter order does.
     */
    public final boolean isDisableSave2Space;
    /**
     * Parameter 48 and component48; mask1 bit 0x8000. Default false.
     */
    public final boolean isBossGroup;

    /**
     * Parameter 35 and component35; mask1 bit 0x4. A null value hashes as 0 and prints as "null"
     * in toString.
     */
    @Nullable
    public final String fileName;
    /**
     * Parameter 14 and component14; mask0 bit 0x2000. Default null on every short path.
     */
    @Nullable
    public final String docRoomId;
    /**
     * Parameter 20 and component20; mask0 bit 0x80000. Default null.
     */
    @Nullable
    public final String bizType;
    /**
     * Parameter 38 and component38; mask1 bit 0x20. Default null; compared null-safely in equals.
     */
    @Nullable
    public final String from;
    /**
     * Parameter 2 and component2; mask0 bit 0x2. With previewScene it is one of only two strings a
     * caller can set through the short constructors of two or three parameters.
     */
    @Nullable
    public final String previewUrl;
    /**
     * Parameter 3 and component3; mask0 bit 0x4. Default null.
     */
    @Nullable
    public final String previewScene;
    /**
     * Parameter 15 and component15; mask0 bit 0x4000. Default null.
     */
    @Nullable
    public final String cid;
    /**
     * Parameter 16 and component16; mask0 bit 0x8000. The caller's map object itself is kept, not
     * a copy, so later changes to that map change what equals, hashCode and toString report for
     * this instance; a context should not sit in a hash-based collection while its map is being
     * changed.
     */
    @Nullable
    public final Map<String, String> utPageArgs;

    /**
     * Parameter 31 and component31; mask0 bit 0x40000000. Holds Boolean elements; the list
     * reference is kept as passed, and nothing in this class ties its size to mainAttachFileNames.
     */
    @Nullable
    public final List<Boolean> mainAttachUrls;

    /**
     * Parameter 32 and component32, governed by the top bit of mask0, 0x80000000, which as a Java
     * int equals -2147483648; copyWith compares against that negative value for this reason.
     */
    @Nullable
    public final List<String> mainAttachFileNames;

    /**
     * Parameter 28 and component28; mask0 bit 0x8000000. Typed List<SpaceDo> here while the
     * constructors accept List<? extends SpaceDo>; the full constructor bridges the two with an
     * unchecked cast on the same list object.
     */
    @Nullable
    public final List<SpaceDo> spaceDoList;

    /**
     * Parameter 52 and component52; mask1 bit 0x80000. Equality and hashing of the context depend
     * on this object's own equals and hashCode.
     */
    @Nullable
    public final PhotoObjectDrawableFetcher drawableFetcher;

    /**
     * Parameter 51 and component51; mask1 bit 0x40000. Like the other two collaborator fields, it
     * is stored as passed and defaults to null.
     */
    @Nullable
    public final PhotoPreviewEntryFetcher previewEntryFetcher;

    /**
     * Parameter 53 and component53; mask1 bit 0x100000. Read through getToolWidget, whose name
     * differs from the field's.
     */
    @Nullable
    public final PhotoPreviewWidgetPlugin toolWidgetPlugin;

    /**
     * Parameter 1 and component1, the only int field; mask0 bit 0x1. Default -1, supplied by the
     * no-argument constructor and by the masked constructor, and its value seeds hashCode.
     */
    public final int lastOrientation;
    /**
     * Parameter 4 and component4; mask0 bit 0x8. Default false.
     */
    public final boolean isDisableSave2Phone;
    /**
     * Parameter 8 and component8; mask0 bit 0x80. Stored as its own flag; nothing here sets the
     * individual disable flags from it, so code that reads them must consult this one separately.
     */
    public final boolean isDisableAllOperations;
    /**
     * Parameter 9 and component9; mask0 bit 0x100. Default false.
     */
    public final boolean isShowWaterMark;
    /**
     * Parameter 10 and component10; mask0 bit 0x200. Default false.
     */
    public final boolean isDisableComment;
    /**
     * Parameter 11 and component11; mask0 bit 0x400. Default false; separate from
     * isDisableGoodLike, whose default is true.
     */
    public final boolean isDisableLike;
    /**
     * Parameter 17 and component17; mask0 bit 0x10000. Default false.
     */
    public final boolean isDisableViewAll;
    /**
     * Parameter 18 and component18; mask0 bit 0x20000. Default false.
     */
    public final boolean isEnableSwipeToDismiss;
    /**
     * Parameter 19 and component19; mask0 bit 0x40000. Defaults to true both on the short
     * constructor paths and in the masked constructor, unlike isDisableLike.
     */
    public final boolean isDisableGoodLike;
    /**
     * Parameter 21 and component21; mask0 bit 0x100000. Default false.
     */
    public final boolean isBrowsePicOpt;
    /**
     * Parameter 22 and component22; mask0 bit 0x200000. Default false.
     */
    public final boolean isEnableTangleMark;
    /**
     * Parameter 26 and component26; mask0 bit 0x2000000. Default false.
     */
    public final boolean isLongClickDisable;
    /**
     * Parameter 29 and component29; mask0 bit 0x10000000. Default false, and independent of
     * checkSpaceAdmin.
     */
    public final boolean isSpaceAdmin;
    /**
     * Parameter 30 and component30; mask0 bit 0x20000000. Default false; its getter is
     * isCheckSpaceAdmin.
     */
    public final boolean checkSpaceAdmin;
    /**
     * Parameter 36 and component36; mask1 bit 0x8. Default false.
     */
    public final boolean isEnableFindInChat;
    /**
     * Parameter 37 and component37; mask1 bit 0x10. Default false.
     */
    public final boolean isFinishWhenClickViewButton;
    /**
     * Parameter 40 and component40; mask1 bit 0x80. Default false.
     */
    public final boolean hideListButton;
    /**
     * Parameter 42 and component42; mask1 bit 0x200. Default true, one of the four true boolean
     * defaults.
     */
    public final boolean supportVideo;
    /**
     * Parameter 43 and component43, the second and last long field; mask1 bit 0x400. Default 0L.
     */
    public final long menuSeed;
    /**
     * Parameter 44 and component44; mask1 bit 0x800. Default false; in hashCode its term is added
     * right after the menuSeed combine step.
     */
    public final boolean isDisableExactText;
    /**
     * Parameter 45 and component45; mask1 bit 0x1000. Default false.
     */
    public final boolean isDisableSendPrint;
    /**
     * Parameter 46 and component46; mask1 bit 0x2000. Default false.
     */
    public final boolean isDisableSendAsEmail;
    /**
     * Parameter 50 and component50; mask1 bit 0x20000. Default true, the last of the four true
     * boolean defaults.
     */
    public final boolean canShowViewMore;

    /**
     * Shortest entry point. It yields lastOrientation -1, all references null, both longs 0, and
     * every boolean false except isDisableCircleForward, isDisableGoodLike, supportVideo and
     * canShowViewMore, which come out true.
     */
    @JvmOverloads
    public BrowserContext() {
        // Skips the one-parameter rung and enters at the two-parameter one; 52 more this() hops
        // follow before the 54-parameter constructor assigns anything.
        this(-1, null);
    }

    /**
     * Lets a caller set only the orientation. The value passes unchanged through every later rung,
     * so any int, including negatives other than -1, is stored as given.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation) {
        this(lastOrientation, null);
    }

    /**
     * Adds previewUrl. A null passed here and the null filled in for shorter forms end up the
     * same, since both become a null field.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl) {
        this(lastOrientation, previewUrl, null);
    }

    /**
     * Adds previewScene, the last of the three leading values that are not flags. Every later
     * parameter is defaulted by the rungs that follow unless the caller uses a longer form.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                          @Nullable String previewScene) {
        this(lastOrientation, previewUrl, previewScene, false);
    }

    /**
     * Adds isDisableSave2Phone. Example: new BrowserContext(0, url, scene, true) stores
     * isDisableSave2Phone true, leaves isDisableSave2Space and isDisableForward false, and still
     * gets isDisableCircleForward true from a later rung.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                          @Nullable String previewScene, boolean isDisableSave2Phone) {
        this(lastOrientation, previewUrl, previewScene, isDisableSave2Phone, false);
    }

    /**
     * Adds isDisableSave2Space. From here to the full constructor there are 49 hops, each adding
     * one more default.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space) {
        this(lastOrientation, previewUrl, previewScene, isDisableSave2Phone,  isDisableSave2Space, false);
    }

    /**
     * Adds isDisableForward. The rung it forwards to is the first to pick true as a default.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward) {
        // The true filled in here becomes isDisableCircleForward for every caller of this or any
        // shorter constructor, whatever they passed for isDisableForward.
        this(lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, true);
    }

    /**
     * Shortest form that can set isDisableCircleForward to false; any shorter constructor leaves
     * it true.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward, boolean isDisableCircleForward) {
        this(lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, false);
    }

    /**
     * Adds isDisableAllOperations, which is only stored; no other flag is changed because of it.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, false);
    }

    /**
     * Adds isShowWaterMark; callers of this form still get the later true defaults for
     * isDisableGoodLike, supportVideo and canShowViewMore.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
         @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
         boolean isDisableForward, boolean isDisableCircleForward, boolean isDisableAllOperations,
         boolean isShowWaterMark) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                false);
    }

    /**
     * Adds isDisableComment. Like every rung in the ladder, it does no checking and passes each
     * value on untouched.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
         @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
         boolean isDisableForward, boolean isDisableCircleForward, boolean isDisableAllOperations,
         boolean isShowWaterMark, boolean isDisableComment) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment, false);
    }

    /**
     * Adds isDisableLike; isDisableGoodLike is a separate, later parameter with a true default, so
     * disabling one here does not touch the other.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                          @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                          boolean isDisableForward,
                          boolean isDisableCircleForward, boolean isDisableAllOperations,
                          boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment, isDisableLike, false);
    }

    /**
     * Adds isDisablePrint; the next rung fills in isDisableTangleMark as false.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, false);
    }

    /**
     * Adds isDisableTangleMark. The following rung starts the run of nullable string and map
     * parameters with docRoomId.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint, boolean isDisableTangleMark) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, null);
    }

    /**
     * Adds docRoomId; cid follows as null.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint, boolean isDisableTangleMark,
                   @Nullable String docRoomId) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, null);
    }

    /**
     * Adds cid; the map parameter utPageArgs follows as null.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint, boolean isDisableTangleMark,
                   @Nullable String docRoomId, @Nullable String cid) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, null);
    }

    /**
     * Adds utPageArgs. The map object is handed on without a copy and ends up as the field itself,
     * so later edits by the caller are visible through this instance.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint, boolean isDisableTangleMark,
                   @Nullable String docRoomId, @Nullable String cid, @Nullable Map<String, String> utPageArgs) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs, false);
    }

    /**
     * Adds isDisableViewAll; isEnableSwipeToDismiss follows as false.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint, boolean isDisableTangleMark,
                   @Nullable String docRoomId, @Nullable String cid, @Nullable Map<String, String> utPageArgs,
                   boolean isDisableViewAll) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, false);
    }

    /**
     * Adds isEnableSwipeToDismiss. The rung it calls is the second one to choose a true default.
     */
    @JvmOverloads
    public BrowserContext(int lastOrientation, @Nullable String previewUrl,
                   @Nullable String previewScene, boolean isDisableSave2Phone, boolean isDisableSave2Space,
                   boolean isDisableForward,
                   boolean isDisableCircleForward, boolean isDisableAllOperations,
                   boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
                   boolean isDisablePrint, boolean isDisableTangleMark,
                   @Nullable String docRoomId, @Nullable String cid, @Nullable Map<String, String> utPageArgs,
                   boolean isDisableViewAll, boolean isEnableSwipeToDismiss) {
        // The true here becomes isDisableGoodLike for every constructor of 18 parameters or fewer.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, true);
    }

    /**
     * Shortest form that can set isDisableGoodLike to false; its null for bizType starts a run in
     * which the next parameters are defaulted.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, null);
    }

    /**
     * Adds bizType, stored as given, with null allowed.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, false);
    }

    /**
     * Adds isBrowsePicOpt; isEnableTangleMark follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                false);
    }

    /**
     * Adds isEnableTangleMark, with no check against isDisableTangleMark, which was already fixed
     * earlier in the ladder.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, false);
    }

    /**
     * Adds isEncrypt; isPaging follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, false);
    }

    /**
     * Adds isPaging; isCacheList follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, false);
    }

    /**
     * Adds isCacheList; isLongClickDisable follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, false);
    }

    /**
     * Adds isLongClickDisable. The next rung brings in the first long parameter.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable) {
        // The 0L here is the conversationOrgId every constructor of 26 parameters or fewer
        // produces.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable, 0L);
    }

    /**
     * Adds conversationOrgId; any long is accepted, including 0 and negatives, with no check.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, null);
    }

    /**
     * Adds spaceDoList. The wildcard type lets a caller pass a list typed to a SpaceDo subtype;
     * the list object itself is forwarded.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, false);
    }

    /**
     * Adds isSpaceAdmin; checkSpaceAdmin follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, false);
    }

    /**
     * Adds checkSpaceAdmin; the next rung brings in mainAttachUrls as null.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, null);
    }

    /**
     * Adds mainAttachUrls, forwarded as the same list object.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls, null);
    }

    /**
     * Adds mainAttachFileNames, the 32nd parameter; it is the last one covered by mask0, and later
     * parameters map to mask1.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, false);
    }

    /**
     * Adds isBurnChat, parameter 33, the first whose masked counterpart is bit 0x1 of mask1.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, false);
    }

    /**
     * Adds isForbiddenScreenshot; fileName follows as null.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames,isBurnChat,isForbiddenScreenshot, null);
    }

    /**
     * Adds fileName, stored as given.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls, mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, false);
    }

    /**
     * Adds isEnableFindInChat; isFinishWhenClickViewButton follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat, false);
    }

    /**
     * Adds isFinishWhenClickViewButton; from follows as null.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, null);
    }

    /**
     * Adds from, the last of the seven nullable string parameters.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, false);
    }

    /**
     * Adds showRemoveMenu; hideListButton follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName,
                isEnableFindInChat, isFinishWhenClickViewButton, from, showRemoveMenu, false);
    }

    /**
     * Adds hideListButton; the next rung picks the third true default.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName,
                isEnableFindInChat, isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton,
                false);
    }

    /**
     * Adds showOrigin.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin) {
        // The true here becomes supportVideo for every constructor of 41 parameters or fewer.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable, conversationOrgId,
                spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls, mainAttachFileNames,
                isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat, isFinishWhenClickViewButton,
                from, showRemoveMenu, hideListButton, showOrigin, true);
    }

    /**
     * Shortest form that can set supportVideo to false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo) {
        // The 0L here is the menuSeed every constructor of 42 parameters or fewer produces.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable, conversationOrgId,
                spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls, mainAttachFileNames,
                isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat, isFinishWhenClickViewButton,
                from, showRemoveMenu, hideListButton, showOrigin, supportVideo, 0L);
    }

    /**
     * Adds menuSeed, the second long; like conversationOrgId, it is stored without range checks.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, false);
    }

    /**
     * Adds isDisableExactText; isDisableSendPrint follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, false);
    }

    /**
     * Adds isDisableSendPrint, kept apart from isDisablePrint, which was set at parameter 12.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, false);
    }

    /**
     * Adds isDisableSendAsEmail; isPersonalDomain follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, false);
    }

    /**
     * Adds isPersonalDomain; isBossGroup follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                false);
    }

    /**
     * Adds isBossGroup; belongRealm follows as false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain,
            final boolean isBossGroup) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                isBossGroup, false);
    }

    /**
     * Adds belongRealm. The rung it calls chooses the fourth and last true default.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain,
            final boolean isBossGroup,
            final boolean belongRealm) {
        // The true here becomes canShowViewMore for every constructor of 49 parameters or fewer.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment,
                isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                isBossGroup, belongRealm, true);
    }

    /**
     * Shortest form that can set canShowViewMore to false.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain,
            final boolean isBossGroup,
            final boolean belongRealm,
            final boolean canShowViewMore) {
        // The cast gives the null a static type matching the next parameter, previewEntryFetcher,
        // so the call reads as the 51-parameter overload.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment, isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                isBossGroup, belongRealm, canShowViewMore,
                (PhotoPreviewEntryFetcher)null);
    }

    /**
     * Adds previewEntryFetcher; drawableFetcher follows as a typed null.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain,
            final boolean isBossGroup,
            final boolean belongRealm,
            final boolean canShowViewMore,
            final @Nullable
                    PhotoPreviewEntryFetcher previewEntryFetcher) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment, isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                isBossGroup, belongRealm, canShowViewMore,
                previewEntryFetcher, (PhotoObjectDrawableFetcher)null);
    }

    /**
     * Adds drawableFetcher; toolWidgetPlugin follows as a typed null.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain,
            final boolean isBossGroup,
            final boolean belongRealm,
            final boolean canShowViewMore,
            final @Nullable
                    PhotoPreviewEntryFetcher previewEntryFetcher,
            final @Nullable
                    PhotoObjectDrawableFetcher drawableFetcher) {
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment, isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                isBossGroup, belongRealm, canShowViewMore,
                previewEntryFetcher, drawableFetcher, (PhotoPreviewWidgetPlugin)null);
    }

    /**
     * Adds toolWidgetPlugin, the last collaborator; only isOpenFromSatellite is still to come.
     */
    @JvmOverloads
    public BrowserContext(
            final int lastOrientation,
            final @Nullable
                    String previewUrl,
            final @Nullable
                    String previewScene,
            final boolean isDisableSave2Phone,
            final boolean isDisableSave2Space,
            final boolean isDisableForward,
            final boolean isDisableCircleForward,
            final boolean isDisableAllOperations,
            final boolean isShowWaterMark,
            final boolean isDisableComment,
            final boolean isDisableLike,
            final boolean isDisablePrint,
            final boolean isDisableTangleMark,
            final @Nullable
                    String docRoomId,
            final @Nullable
                    String cid,
            final @Nullable
                    Map<String, String> utPageArgs,
            final boolean isDisableViewAll,
            final boolean isEnableSwipeToDismiss,
            final boolean isDisableGoodLike,
            final @Nullable
                    String bizType,
            final boolean isBrowsePicOpt,
            final boolean isEnableTangleMark,
            final boolean isEncrypt,
            final boolean isPaging,
            final boolean isCacheList,
            final boolean isLongClickDisable,
            final long conversationOrgId,
            final @Nullable
                    List<? extends SpaceDo> spaceDoList,
            final boolean isSpaceAdmin,
            final boolean checkSpaceAdmin,
            final @Nullable
                    List<Boolean> mainAttachUrls,
            final @Nullable
                    List<String> mainAttachFileNames,
            final boolean isBurnChat,
            final boolean isForbiddenScreenshot,
            final @Nullable
                    String fileName,
            final boolean isEnableFindInChat,
            final boolean isFinishWhenClickViewButton,
            final @Nullable
                    String from,
            final boolean showRemoveMenu,
            final boolean hideListButton,
            final boolean showOrigin,
            final boolean supportVideo,
            final long menuSeed,
            final boolean isDisableExactText,
            final boolean isDisableSendPrint,
            final boolean isDisableSendAsEmail,
            final boolean isPersonalDomain,
            final boolean isBossGroup,
            final boolean belongRealm,
            final boolean canShowViewMore,
            final @Nullable
                    PhotoPreviewEntryFetcher previewEntryFetcher,
            final @Nullable
                    PhotoObjectDrawableFetcher drawableFetcher,
            final @Nullable
                    PhotoPreviewWidgetPlugin toolWidgetPlugin) {
        // The false here is the isOpenFromSatellite value for every constructor except the full
        // one and the masked one.
        this(  lastOrientation, previewUrl, previewScene, isDisableSave2Phone, isDisableSave2Space,
                isDisableForward, isDisableCircleForward, isDisableAllOperations, isShowWaterMark,
                isDisableComment, isDisableLike, isDisablePrint, isDisableTangleMark, docRoomId, cid, utPageArgs,
                isDisableViewAll, isEnableSwipeToDismiss, isDisableGoodLike, bizType, isBrowsePicOpt,
                isEnableTangleMark, isEncrypt, isPaging, isCacheList, isLongClickDisable,
                conversationOrgId, spaceDoList, isSpaceAdmin, checkSpaceAdmin, mainAttachUrls,
                mainAttachFileNames, isBurnChat, isForbiddenScreenshot, fileName, isEnableFindInChat,
                isFinishWhenClickViewButton, from, showRemoveMenu, hideListButton, showOrigin, supportVideo,
                menuSeed, isDisableExactText, isDisableSendPrint, isDisableSendAsEmail, isPersonalDomain,
                isBossGroup, belongRealm, canShowViewMore,
                previewEntryFetcher, drawableFetcher, toolWidgetPlugin, false);
    }

    /**
     * The single constructor that writes fields: every other constructor, copy and copyWith end
     * here, and no argument is checked, so nulls, any int and any long are stored as given.
     */
    @JvmOverloads
    public BrowserContext(
            int lastOrientation,
            @Nullable
            String previewUrl,
            @Nullable
            String previewScene,
            boolean isDisableSave2Phone,
            boolean isDisableSave2Space,
            boolean isDisableForward,
            boolean isDisableCircleForward,
            boolean isDisableAllOperations,
            boolean isShowWaterMark,
            boolean isDisableComment,
            boolean isDisableLike,
            boolean isDisablePrint,
            boolean isDisableTangleMark,
            @Nullable
            String docRoomId,
            @Nullable
            String cid,
            @Nullable
            Map<String, String> utPageArgs,
            boolean isDisableViewAll,
            boolean isEnableSwipeToDismiss,
            boolean isDisableGoodLike,
            @Nullable
            String bizType,
            boolean isBrowsePicOpt,
            boolean isEnableTangleMark,
            boolean isEncrypt,
            boolean isPaging,
            boolean isCacheList,
            boolean isLongClickDisable,
            long conversationOrgId,
            @Nullable
            List<? extends SpaceDo> spaceDoList,
            boolean isSpaceAdmin,
            boolean checkSpaceAdmin,
            @Nullable
            List<Boolean> mainAttachUrls,
            @Nullable
            List<String> mainAttachFileNames,
            boolean isBurnChat,
            boolean isForbiddenScreenshot,
            @Nullable
            String fileName,
            boolean isEnableFindInChat,
            boolean isFinishWhenClickViewButton,
            @Nullable
            String from,
            boolean showRemoveMenu,
            boolean hideListButton,
            boolean showOrigin,
            boolean supportVideo,
            long menuSeed,
            boolean isDisableExactText,
            boolean isDisableSendPrint,
            boolean isDisableSendAsEmail,
            boolean isPersonalDomain,
            boolean isBossGroup,
            boolean belongRealm,
            boolean canShowViewMore,
            @Nullable
            PhotoPreviewEntryFetcher previewEntryFetcher,
            @Nullable
            PhotoObjectDrawableFetcher drawableFetcher,
            @Nullable
            PhotoPreviewWidgetPlugin toolWidgetPlugin,
            boolean isOpenFromSatellite
    ) {
        // Assignments follow parameter order; since every field is final, each must be assigned
        // exactly once here, or the class will not compile.
        this.lastOrientation = lastOrientation;
        this.previewUrl = previewUrl;
        this.previewScene = previewScene;
        this.isDisableSave2Phone = isDisableSave2Phone;
        this.isDisableSave2Space = isDisableSave2Space;
        this.isDisableForward = isDisableForward;
        this.isDisableCircleForward = isDisableCircleForward;
        this.isDisableAllOperations = isDisableAllOperations;
        this.isShowWaterMark = isShowWaterMark;
        this.isDisableComment = isDisableComment;
        this.isDisableLike = isDisableLike;
        this.isDisablePrint = isDisablePrint;
        this.isDisableTangleMark = isDisableTangleMark;
        this.docRoomId = docRoomId;
        this.cid = cid;
        // The map reference is stored directly, so the instance and the caller share one map.
        this.utPageArgs = utPageArgs;
        this.isDisableViewAll = isDisableViewAll;
        this.isEnableSwipeToDismiss = isEnableSwipeToDismiss;
        this.isDisableGoodLike = isDisableGoodLike;
        this.bizType = bizType;
        this.isBrowsePicOpt = isBrowsePicOpt;
        this.isEnableTangleMark = isEnableTangleMark;
        this.isEncrypt = isEncrypt;
        this.isPaging = isPaging;
        this.isCacheList = isCacheList;
        this.isLongClickDisable = isLongClickDisable;
        this.conversationOrgId = conversationOrgId;
        // Unchecked cast from List<? extends SpaceDo> to List<SpaceDo>; no new list is made, and
        // the field refers to the caller's list object.
        this.spaceDoList = (List<SpaceDo>) spaceDoList;
        this.isSpaceAdmin = isSpaceAdmin;
        this.checkSpaceAdmin = checkSpaceAdmin;
        // Both attachment lists are stored as passed; this class never reads their contents
        // itself.
        this.mainAttachUrls = mainAttachUrls;
        this.mainAttachFileNames = mainAttachFileNames;
        this.isBurnChat = isBurnChat;
        this.isForbiddenScreenshot = isForbiddenScreenshot;
        this.fileName = fileName;
        this.isEnableFindInChat = isEnableFindInChat;
        this.isFinishWhenClickViewButton = isFinishWhenClickViewButton;
        this.from = from;
        this.showRemoveMenu = showRemoveMenu;
        this.hideListButton = hideListButton;
        this.showOrigin = showOrigin;
        this.supportVideo = supportVideo;
        this.menuSeed = menuSeed;
        this.isDisableExactText = isDisableExactText;
        this.isDisableSendPrint = isDisableSendPrint;
        this.isDisableSendAsEmail = isDisableSendAsEmail;
        this.isPersonalDomain = isPersonalDomain;
        this.isBossGroup = isBossGroup;
        this.belongRealm = belongRealm;
        this.canShowViewMore = canShowViewMore;
        // Collaborator objects are kept as given, and equals and hashCode later delegate to them.
        this.previewEntryFetcher = previewEntryFetcher;
        this.drawableFetcher = drawableFetcher;
        this.toolWidgetPlugin = toolWidgetPlugin;
        this.isOpenFromSatellite = isOpenFromSatellite;
    }

    // Every argument whose bit is set in mask0/mask1 is replaced by its default value.
    public BrowserContext(int lastOrientation, String previewUrl, String previewScene, boolean isDisableSave2Phone,
            boolean isDisableSave2Space, boolean isDisableForward, boolean isDisableCircleForward,
            boolean isDisableAllOperations, boolean isShowWaterMark, boolean isDisableComment, boolean isDisableLike,
            boolean isDisablePrint, boolean isDisableTangleMark, String docRoomId, String cid,
            Map<String, String> utPageArgs, boolean isDisableViewAll, boolean isEnableSwipeToDismiss,
            boolean isDisableGoodLike, String bizType, boolean isBrowsePicOpt, boolean isEnableTangleMark,
            boolean isEncrypt, boolean isPaging, boolean isCacheList, boolean isLongClickDisable,
            long conversationOrgId, List<? extends SpaceDo> spaceDoList, boolean isSpaceAdmin,
            boolean checkSpaceAdmin, List<Boolean> mainAttachUrls, List<String> mainAttachFileNames,
            boolean isBurnChat, boolean isForbiddenScreenshot, String fileName, boolean isEnableFindInChat,
            boolean isFinishWhenClickViewButton, String from, boolean showRemoveMenu, boolean hideListButton,
            boolean showOrigin, boolean supportVideo, long menuSeed, boolean isDisableExactText,
            boolean isDisableSendPrint, boolean isDisableSendAsEmail, boolean isPersonalDomain, boolean isBossGroup,
            boolean belongRealm, boolean canShowViewMore, PhotoPreviewEntryFetcher previewEntryFetcher,
            PhotoObjectDrawableFetcher drawableFetcher, PhotoPreviewWidgetPlugin toolWidgetPlugin,
            boolean isOpenFromSatellite, int mask0, int mask1, DefaultConstructorMarker marker) {
        // Parameter n from 1 to 32 maps to mask0 bit 1<<(n-1) and n from 33 to 54 to mask1 bit
        // 1<<(n-33); the marker argument is never read. Example: mask0 = 0x41, mask1 = 0 replaces
        // lastOrientation with -1 and isDisableCircleForward with true and keeps every other
        // argument. The defaults match the ones the constructor ladder fills in, including true
        // for parameters 7, 19, 42 and 50. Bits 22 to 31 of mask1 are never tested.
        this((mask0 & 1) != 0 ? -1 : lastOrientation, (mask0 & 2) != 0 ? null : previewUrl,
                (mask0 & 4) != 0 ? null : previewScene, (mask0 & 8) != 0 ? false : isDisableSave2Phone,
                (mask0 & 0x10) != 0 ? false : isDisableSave2Space, (mask0 & 0x20) != 0 ? false : isDisableForward,
                (mask0 & 0x40) != 0 ? true : isDisableCircleForward,
                (mask0 & 0x80) != 0 ? false : isDisableAllOperations, (mask0 & 0x100) != 0 ? false : isShowWaterMark,
                (mask0 & 0x200) != 0 ? false : isDisableComment, (mask0 & 0x400) != 0 ? false : isDisableLike,
                (mask0 & 0x800) != 0 ? false : isDisablePrint, (mask0 & 0x1000) != 0 ? false : isDisableTangleMark,
                (mask0 & 0x2000) != 0 ? null : docRoomId, (mask0 & 0x4000) != 0 ? null : cid,
                (mask0 & 0x8000) != 0 ? null : utPageArgs, (mask0 & 0x10000) != 0 ? false : isDisableViewAll,
                (mask0 & 0x20000) != 0 ? false : isEnableSwipeToDismiss,
                (mask0 & 0x40000) != 0 ? true : isDisableGoodLike, (mask0 & 0x80000) != 0 ? null : bizType,
                (mask0 & 0x100000) != 0 ? false : isBrowsePicOpt, (mask0 & 0x200000) != 0 ? false : isEnableTangleMark,
                (mask0 & 0x400000) != 0 ? false : isEncrypt, (mask0 & 0x800000) != 0 ? false : isPaging,
                (mask0 & 0x1000000) != 0 ? false : isCacheList, (mask0 & 0x2000000) != 0 ? false : isLongClickDisable,
                (mask0 & 0x4000000) != 0 ? 0L : conversationOrgId, (mask0 & 0x8000000) != 0 ? null : spaceDoList,
                (mask0 & 0x10000000) != 0 ? false : isSpaceAdmin, (mask0 & 0x20000000) != 0 ? false : checkSpaceAdmin,
                (mask0 & 0x40000000) != 0 ? null : mainAttachUrls,
                (mask0 & 0x80000000) != 0 ? null : mainAttachFileNames,
                (mask1 & 1) != 0 ? false : isBurnChat, (mask1 & 2) != 0 ? false : isForbiddenScreenshot,
                (mask1 & 4) != 0 ? null : fileName, (mask1 & 8) != 0 ? false : isEnableFindInChat,
                (mask1 & 0x10) != 0 ? false : isFinishWhenClickViewButton, (mask1 & 0x20) != 0 ? null : from,
                (mask1 & 0x40) != 0 ? false : showRemoveMenu, (mask1 & 0x80) != 0 ? false : hideListButton,
                (mask1 & 0x100) != 0 ? false : showOrigin, (mask1 & 0x200) != 0 ? true : supportVideo,
                (mask1 & 0x400) != 0 ? 0L : menuSeed, (mask1 & 0x800) != 0 ? false : isDisableExactText,
                (mask1 & 0x1000) != 0 ? false : isDisableSendPrint, (mask1 & 0x2000) != 0 ? false : isDisableSendAsEmail,
                (mask1 & 0x4000) != 0 ? false : isPersonalDomain, (mask1 & 0x8000) != 0 ? false : isBossGroup,
                (mask1 & 0x10000) != 0 ? false : belongRealm, (mask1 & 0x20000) != 0 ? true : canShowViewMore,
                (mask1 & 0x40000) != 0 ? null : previewEntryFetcher, (mask1 & 0x80000) != 0 ? null : drawableFetcher,
                (mask1 & 0x100000) != 0 ? null : toolWidgetPlugin, (mask1 & 0x200000) != 0 ? false : isOpenFromSatellite);
    }

    /**
     * Getters, public fields and componentN methods all read the same final fields, so the three
     * access paths always agree.
     */
    public int getLastOrientation() {
        return this.lastOrientation;
    }

    @Nullable
    public String getPreviewUrl() {
        return this.previewUrl;
    }

    @Nullable
    public String getPreviewScene() {
        return this.previewScene;
    }

    /**
     * Only read path for isOpenFromSatellite besides the field and component54; there is no get
     * prefix, matching the other boolean readers.
     */
    public boolean isOpenFromSatellite() {
        return this.isOpenFromSatellite;
    }

    /**
     * Returns the collaborator exactly as stored; null when a constructor of 50 parameters or
     * fewer was used.
     */
    @Nullable
    public PhotoPreviewEntryFetcher getPreviewEntryFetcher() {
        return this.previewEntryFetcher;
    }

    @Nullable
    public PhotoObjectDrawableFetcher getDrawableFetcher() {
        return this.drawableFetcher;
    }

    /**
     * Reads toolWidgetPlugin even though its name lacks the Plugin suffix; a search for
     * getToolWidgetPlugin will not find it.
     */
    @Nullable
    public PhotoPreviewWidgetPlugin getToolWidget() {
        return this.toolWidgetPlugin;
    }

    public boolean isDisableSave2Phone() {
        return this.isDisableSave2Phone;
    }

    public boolean isDisableForward() {
        return this.isDisableForward;
    }

    public boolean isDisableCircleForward() {
        return this.isDisableCircleForward;
    }

    public boolean isDisableAllOperations() {
        return this.isDisableAllOperations;
    }

    public boolean isShowWaterMark() {
        return this.isShowWaterMark;
    }

    public boolean isDisableComment() {
        return this.isDisableComment;
    }

    public boolean isDisableLike() {
        return this.isDisableLike;
    }

    public boolean isDisablePrint() {
        return this.isDisablePrint;
    }

    public boolean isDisableTangleMark() {
        return this.isDisableTangleMark;
    }

    /**
     * Null whenever the context came from a constructor of 13 parameters or fewer.
     */
    @Nullable
    public String getDocRoomId() {
        return this.docRoomId;
    }

    @Nullable
    public String getCid() {
        return this.cid;
    }

    /**
     * Returns the stored map itself, so edits made through it affect this instance's equals and
     * hashCode.
     */
    @Nullable
    public Map<String, String> getUtPageArgs() { return this.utPageArgs; }

    public boolean isDisableViewAll() {
        return this.isDisableViewAll;
    }

    public boolean isEnableSwipeToDismiss() {
        return this.isEnableSwipeToDismiss;
    }

    public boolean isDisableGoodLike() {
        return this.isDisableGoodLike;
    }

    @Nullable
    public String getBizType() {
        return this.bizType;
    }

    public boolean isBrowsePicOpt() {
        return this.isBrowsePicOpt;
    }

    public boolean isEnableTangleMark() {
        return this.isEnableTangleMark;
    }

    public boolean isEncrypt() {
        return this.isEncrypt;
    }

    public boolean isPaging() {
        return this.isPaging;
    }

    public boolean isCacheList() {
        return this.isCacheList;
    }

    public boolean isLongClickDisable() {
        return this.isLongClickDisable;
    }

    /**
     * 0 unless a constructor of at least 27 parameters, copy, copyWith or the masked constructor
     * supplied another value.
     */
    public long getConversationOrgId() {
        return this.conversationOrgId;
    }

    /**
     * Returns the same list the constructor received, seen through the unchecked cast; its real
     * element type may be a subtype of SpaceDo, and reading elements as SpaceDo always works.
     */
    @Nullable
    public List<SpaceDo> getSpaceDoList() {
        return this.spaceDoList;
    }

    public boolean isSpaceAdmin() {
        return this.isSpaceAdmin;
    }

    /**
     * Reads checkSpaceAdmin, not isSpaceAdmin; the two flags are set independently and can differ.
     */
    public boolean isCheckSpaceAdmin() {
        return this.checkSpaceAdmin;
    }

    /**
     * Returns the stored list of Boolean elements; this class does not check its contents, so a
     * null element passes through unchanged.
     */
    @Nullable
    public List<Boolean> getMainAttachUrls() {
        return this.mainAttachUrls;
    }

    /**
     * Returns the stored list as passed; nothing here keeps its size in step with
     * getMainAttachUrls.
     */
    @Nullable
    public List<String> getMainAttachFileNames() {
        return this.mainAttachFileNames;
    }

    public boolean isBurnChat() {
        return this.isBurnChat;
    }

    public boolean isForbiddenScreenshot() {
        return this.isForbiddenScreenshot;
    }

    @Nullable
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Reads the field without a this prefix; the result is the same as the other getters' form.
     */
    public boolean isEnableFindInChat() {
        return isEnableFindInChat;
    }

    public boolean isFinishWhenClickViewButton() {
        return this.isFinishWhenClickViewButton;
    }

    @Nullable
    public String getFrom() {
        return this.from;
    }

    public boolean isShowRemoveMenu() {
        return this.showRemoveMenu;
    }

    public boolean isHideListButton() {
        return this.hideListButton;
    }

    public boolean isShowOrigin() {
        return this.showOrigin;
    }

    public boolean isDisableExactText() {
        return isDisableExactText;
    }

    /**
     * True by default, so a context built with few arguments reports support unless a longer
     * constructor passed false.
     */
    public boolean isSupportVideo() {
        return this.supportVideo;
    }

    /**
     * The second long value; 0 on every path that does not pass it explicitly.
     */
    public long getMenuSeed() {
        return this.menuSeed;
    }

    public boolean isPersonalDomain() {
        return this.isPersonalDomain;
    }

    public boolean isDisableSendAsEmail() {
        return this.isDisableSendAsEmail;
    }

    public boolean isDisableSendPrint() {
        return this.isDisableSendPrint;
    }

    public boolean isDisableSave2Space() {
        return this.isDisableSave2Space;
    }

    public boolean isBossGroup() {
        return this.isBossGroup;
    }

    public boolean isBelongRealm() {
        return this.belongRealm;
    }

    /**
     * True by default, as with isSupportVideo; only constructors of 50 or more parameters can
     * change that.
     */
    public boolean isCanShowViewMore() {
        return this.canShowViewMore;
    }

    /**
     * componentK returns the K-th parameter of the full constructor, from component1 here to
     * component54; Kotlin callers can use these names to destructure an instance positionally, so
     * their numbering must follow parameter order.
     */
    public final int component1() {
        return lastOrientation;
    }

    @Nullable
    public final String component2() {
        return previewUrl;
    }

    @Nullable
    public final String component3() {
        return previewScene;
    }

    public final boolean component4() {
        return isDisableSave2Phone;
    }

    public final boolean component5() {
        return isDisableSave2Space;
    }

    public final boolean component6() {
        return isDisableForward;
    }

    public final boolean component7() {
        return isDisableCircleForward;
    }

    public final boolean component8() {
        return isDisableAllOperations;
    }

    public final boolean component9() {
        return isShowWaterMark;
    }

    public final boolean component10() {
        return isDisableComment;
    }

    public final boolean component11() {
        return isDisableLike;
    }

    public final boolean component12() {
        return isDisablePrint;
    }

    public final boolean component13() {
        return isDisableTangleMark;
    }

    @Nullable
    public final String component14() {
        return docRoomId;
    }

    @Nullable
    public final String component15() {
        return cid;
    }

    @Nullable
    public final Map<String, String> component16() {
        return utPageArgs;
    }

    public final boolean component17() {
        return isDisableViewAll;
    }

    public final boolean component18() {
        return isEnableSwipeToDismiss;
    }

    public final boolean component19() {
        return isDisableGoodLike;
    }

    @Nullable
    public final String component20() {
        return bizType;
    }

    public final boolean component21() {
        return isBrowsePicOpt;
    }

    public final boolean component22() {
        return isEnableTangleMark;
    }

    public final boolean component23() {
        return isEncrypt;
    }

    public final boolean component24() {
        return isPaging;
    }

    public final boolean component25() {
        return isCacheList;
    }

    public final boolean component26() {
        return isLongClickDisable;
    }

    /**
     * Returns conversationOrgId as a primitive long, matching parameter 27.
     */
    public final long component27() {
        return conversationOrgId;
    }

    /**
     * Returns the field typed List<SpaceDo>, while parameter 28 accepts List<? extends SpaceDo>.
     */
    @Nullable
    public final List<SpaceDo> component28() {
        return spaceDoList;
    }

    public final boolean component29() {
        return isSpaceAdmin;
    }

    public final boolean component30() {
        return checkSpaceAdmin;
    }

    @Nullable
    public final List<Boolean> component31() {
        return mainAttachUrls;
    }

    @Nullable
    public final List<String> component32() {
        return mainAttachFileNames;
    }

    public final boolean component33() {
        return isBurnChat;
    }

    public final boolean component34() {
        return isForbiddenScreenshot;
    }

    @Nullable
    public final String component35() {
        return fileName;
    }

    public final boolean component36() {
        return isEnableFindInChat;
    }

    public final boolean component37() {
        return isFinishWhenClickViewButton;
    }

    @Nullable
    public final String component38() {
        return from;
    }

    public final boolean component39() {
        return showRemoveMenu;
    }

    public final boolean component40() {
        return hideListButton;
    }

    public final boolean component41() {
        return showOrigin;
    }

    public final boolean component42() {
        return supportVideo;
    }

    /**
     * Returns menuSeed, matching parameter 43 and mask1 bit 0x400.
     */
    public final long component43() {
        return menuSeed;
    }

    public final boolean component44() {
        return isDisableExactText;
    }

    public final boolean component45() {
        return isDisableSendPrint;
    }

    public final boolean component46() {
        return isDisableSendAsEmail;
    }

    public final boolean component47() {
        return isPersonalDomain;
    }

    public final boolean component48() {
        return isBossGroup;
    }

    public final boolean component49() {
        return belongRealm;
    }

    public final boolean component50() {
        return canShowViewMore;
    }

    @Nullable
    public final PhotoPreviewEntryFetcher component51() {
        return previewEntryFetcher;
    }

    @Nullable
    public final PhotoObjectDrawableFetcher component52() {
        return drawableFetcher;
    }

    @Nullable
    public final PhotoPreviewWidgetPlugin component53() {
        return toolWidgetPlugin;
    }

    /**
     * Last accessor, for parameter 54; a new field added after isOpenFromSatellite would become
     * component55.
     */
    public final boolean component54() {
        return isOpenFromSatellite;
    }

    /**
     * Never reads this instance: every one of the 54 values must be supplied, and the result is
     * just new BrowserContext with those arguments. To change only some fields, copyWith with a
     * mask or a read of the current components is needed.
     */
    @NonNull
    public final BrowserContext copy(int lastOrientation_,
                                     @Nullable
                                             String previewUrl_,
                                     @Nullable
                                             String previewScene_,
                                     boolean isDisableSave2Phone_,
                                     boolean isDisableSave2Space_,
                                     boolean isDisableForward_,
                                     boolean isDisableCircleForward_,
                                     boolean isDisableAllOperations_,
                                     boolean isShowWaterMark_,
                                     boolean isDisableComment_,
                                     boolean isDisableLike_,
                                     boolean isDisablePrint_,
                                     boolean isDisableTangleMark_,
                                     @Nullable
                                             String docRoomId_,
                                     @Nullable
                                             String cid_,
                                     @Nullable
                                             Map<String, String> utPageArgs_,
                                     boolean isDisableViewAll_,
                                     boolean isEnableSwipeToDismiss_,
                                     boolean isDisableGoodLike_,
                                     @Nullable
                                             String bizType_,
                                     boolean isBrowsePicOpt_,
                                     boolean isEnableTangleMark_,
                                     boolean isEncrypt_,
                                     boolean isPaging_,
                                     boolean isCacheList_,
                                     boolean isLongClickDisable_,
                                     long conversationOrgId_,
                                     @Nullable
                                             List<? extends SpaceDo> spaceDoList_,
                                     boolean isSpaceAdmin_,
                                     boolean checkSpaceAdmin_,
                                     @Nullable
                                             List<Boolean> mainAttachUrls_,
                                     @Nullable
                                             List<String> mainAttachFileNames_,
                                     boolean isBurnChat_,
                                     boolean isForbiddenScreenshot_,
                                     @Nullable
                                             String fileName_,
                                     boolean isEnableFindInChat_,
                                     boolean isFinishWhenClickViewButton_,
                                     @Nullable
                                             String from_,
                                     boolean showRemoveMenu_,
                                     boolean hideListButton_,
                                     boolean showOrigin_,
                                     boolean supportVideo_,
                                     long menuSeed_,
                                     boolean isDisableExactText_,
                                     boolean isDisableSendPrint_,
                                     boolean isDisableSendAsEmail_,
                                     boolean isPersonalDomain_,
                                     boolean isBossGroup_,
                                     boolean belongRealm_,
                                     boolean canShowViewMore_,
                                     @Nullable
                                             PhotoPreviewEntryFetcher previewEntryFetcher_,
                                     @Nullable
                                             PhotoObjectDrawableFetcher drawableFetcher_,
                                     @Nullable
                                             PhotoPreviewWidgetPlugin toolWidgetPlugin_,
                                     boolean isOpenFromSatellite_) {
        // References are passed through without copying, so the new instance shares lists, map and
        // collaborators with the caller's arguments.
        return new BrowserContext(
                lastOrientation_,
                previewUrl_,
                previewScene_,
                isDisableSave2Phone_,
                isDisableSave2Space_,
                isDisableForward_,
                isDisableCircleForward_,
                isDisableAllOperations_,
                isShowWaterMark_,
                isDisableComment_,
                isDisableLike_,
                isDisablePrint_,
                isDisableTangleMark_,
                docRoomId_,
                cid_,
                utPageArgs_,
                isDisableViewAll_,
                isEnableSwipeToDismiss_,
                isDisableGoodLike_,
                bizType_,
                isBrowsePicOpt_,
                isEnableTangleMark_,
                isEncrypt_,
                isPaging_,
                isCacheList_,
                isLongClickDisable_,
                conversationOrgId_,
                spaceDoList_,
                isSpaceAdmin_,
                checkSpaceAdmin_,
                mainAttachUrls_,
                mainAttachFileNames_,
                isBurnChat_,
                isForbiddenScreenshot_,
                fileName_,
                isEnableFindInChat_,
                isFinishWhenClickViewButton_,
                from_,
                showRemoveMenu_,
                hideListButton_,
                showOrigin_,
                supportVideo_,
                menuSeed_,
                isDisableExactText_,
                isDisableSendPrint_,
                isDisableSendAsEmail_,
                isPersonalDomain_,
                isBossGroup_,
                belongRealm_,
                canShowViewMore_,
                previewEntryFetcher_,
                drawableFetcher_,
                toolWidgetPlugin_, isOpenFromSatellite_);
    }

    // Every argument whose bit is set in the masks is taken from browserContext instead.
    public static BrowserContext copyWith(
            BrowserContext browserContext,
            int lastOrientation_,
            String previewUrl_,
            String previewScene_,
            boolean isDisableSave2Phone_,
            boolean isDisableSave2Space_,
            boolean isDisableForward_,
            boolean isDisableCircleForward_,
            boolean isDisableAllOperations_,
            boolean isShowWaterMark_,
            boolean isDisableComment_,
            boolean isDisableLike_,
            boolean isDisablePrint_,
            boolean isDisableTangleMark_,
            String docRoomId_,
            String cid_,
            Map<String, String> utPageArgs_,
            boolean isDisableViewAll_,
            boolean isEnableSwipeToDismiss_,
            boolean isDisableGoodLike_,
            String bizType_,
            boolean isBrowsePicOpt_,
            boolean isEnableTangleMark_,
            boolean isEncrypt_,
            boolean isPaging_,
            boolean isCacheList_,
            boolean isLongClickDisable_,
            long conversationOrgId_,
            List<? extends SpaceDo> spaceDoList_,
            boolean isSpaceAdmin_,
            boolean checkSpaceAdmin_,
            List<Boolean> mainAttachUrls_,
            List<String> mainAttachFileNames_,
            boolean isBurnChat_,
            boolean isForbiddenScreenshot_,
            String fileName_,
            boolean isEnableFindInChat_,
            boolean isFinishWhenClickViewButton_,
            String from_,
            boolean showRemoveMenu_,
            boolean hideListButton_,
            boolean showOrigin_,
            boolean supportVideo_,
            long menuSeed_,
            boolean isDisableExactText_,
            boolean isDisableSendPrint_,
            boolean isDisableSendAsEmail_,
            boolean isPersonalDomain_,
            boolean isBossGroup_,
            boolean belongRealm_,
            boolean canShowViewMore_,
            PhotoPreviewEntryFetcher previewEntryFetcher_,
            PhotoObjectDrawableFetcher drawableFetcher_,
            PhotoPreviewWidgetPlugin toolWidgetPlugin_,
            boolean isOpenFromSatellite_,
            int _mask0,
            int _mask1,
            Object unused
    ) {
        // A set bit keeps the source's value and a clear bit keeps the argument, the reverse of
        // the masked constructor's rule. Example: mask0 = 0xFFFFFFFE with mask1 = 0x3FFFFF copies
        // every field from browserContext except lastOrientation, which comes from
        // lastOrientation_. With both masks zero, browserContext is never read and may be null;
        // the last parameter is never read either.
        if ((_mask0 & 0x1) == 1) {
            lastOrientation_ = browserContext.lastOrientation;
        }
        // Each test has the form (mask & b) == b, which for a single-bit b holds exactly when that
        // bit is set.
        if ((_mask0 & 0x2) == 2) {
            previewUrl_ = browserContext.previewUrl;
        }
        if ((_mask0 & 0x4) == 4) {
            previewScene_ = browserContext.previewScene;
        }
        if ((_mask0 & 0x8) == 8) {
            isDisableSave2Phone_ = browserContext.isDisableSave2Phone;
        }
        if ((_mask0 & 0x10) == 16) {
            isDisableSave2Space_ = browserContext.isDisableSave2Space;
        }
        if ((_mask0 & 0x20) == 32) {
            isDisableForward_ = browserContext.isDisableForward;
        }
        if ((_mask0 & 0x40) == 64) {
            isDisableCircleForward_ = browserContext.isDisableCircleForward;
        }
        if ((_mask0 & 0x80) == 128) {
            isDisableAllOperations_ = browserContext.isDisableAllOperations;
        }
        if ((_mask0 & 0x100) == 256) {
            isShowWaterMark_ = browserContext.isShowWaterMark;
        }
        if ((_mask0 & 0x200) == 512) {
            isDisableComment_ = browserContext.isDisableComment;
        }
        if ((_mask0 & 0x400) == 1024) {
            isDisableLike_ = browserContext.isDisableLike;
        }
        if ((_mask0 & 0x800) == 2048) {
            isDisablePrint_ = browserContext.isDisablePrint;
        }
        if ((_mask0 & 0x1000) == 4096) {
            isDisableTangleMark_ = browserContext.isDisableTangleMark;
        }
        if ((_mask0 & 0x2000) == 8192) {
            // String values taken from the source are the same objects, since strings are only
            // referenced here.
            docRoomId_ = browserContext.docRoomId;
        }
        if ((_mask0 & 0x4000) == 16384) {
            cid_ = browserContext.cid;
        }
        if ((_mask0 & 0x8000) == 32768) {
            // A map taken from the source is the same map object, so the new and old contexts then
            // share it.
            utPageArgs_ = browserContext.utPageArgs;
        }
        if ((_mask0 & 0x10000) == 65536) {
            isDisableViewAll_ = browserContext.isDisableViewAll;
        }
        if ((_mask0 & 0x20000) == 131072) {
            isEnableSwipeToDismiss_ = browserContext.isEnableSwipeToDismiss;
        }
        if ((_mask0 & 0x40000) == 262144) {
            isDisableGoodLike_ = browserContext.isDisableGoodLike;
        }
        if ((_mask0 & 0x80000) == 524288) {
            bizType_ = browserContext.bizType;
        }
        if ((_mask0 & 0x100000) == 1048576) {
            isBrowsePicOpt_ = browserContext.isBrowsePicOpt;
        }
        if ((_mask0 & 0x200000) == 2097152) {
            isEnableTangleMark_ = browserContext.isEnableTangleMark;
        }
        if ((_mask0 & 0x400000) == 4194304) {
            isEncrypt_ = browserContext.isEncrypt;
        }
        if ((_mask0 & 0x800000) == 8388608) {
            isPaging_ = browserContext.isPaging;
        }
        if ((_mask0 & 0x1000000) == 16777216) {
            isCacheList_ = browserContext.isCacheList;
        }
        if ((_mask0 & 0x2000000) == 33554432) {
            isLongClickDisable_ = browserContext.isLongClickDisable;
        }
        // The first of the two long values; bit 0x4000000 is parameter 27.
        if ((_mask0 & 0x4000000) == 67108864) {
            conversationOrgId_ = browserContext.conversationOrgId;
        }
        // The field's List<SpaceDo> type fits the List<? extends SpaceDo> variable with no cast.
        if ((_mask0 & 0x8000000) == 134217728) {
            spaceDoList_ = browserContext.spaceDoList;
        }
        if ((_mask0 & 0x10000000) == 268435456) {
            isSpaceAdmin_ = browserContext.isSpaceAdmin;
        }
        if ((_mask0 & 0x20000000) == 536870912) {
            checkSpaceAdmin_ = browserContext.checkSpaceAdmin;
        }
        if ((_mask0 & 0x40000000) == 1073741824) {
            mainAttachUrls_ = browserContext.mainAttachUrls;
        }
        // 0x80000000 is the int -2147483648 in Java, so this comparison matches when the sign bit
        // of _mask0 is set, which selects parameter 32.
        if ((_mask0 & 0x80000000) == -2147483648) {
            mainAttachFileNames_ = browserContext.mainAttachFileNames;
        }
        // mask1 starts over at bit 0x1 for parameter 33; the bit for parameter n is 1<<(n-33).
        if ((_mask1 & 0x1) == 1) {
            isBurnChat_ = browserContext.isBurnChat;
        }
        if ((_mask1 & 0x2) == 2) {
            isForbiddenScreenshot_ = browserContext.isForbiddenScreenshot;
        }
        if ((_mask1 & 0x4) == 4) {
            fileName_ = browserContext.fileName;
        }
        if ((_mask1 & 0x8) == 8) {
            isEnableFindInChat_ = browserContext.isEnableFindInChat;
        }
        if ((_mask1 & 0x10) == 16) {
            isFinishWhenClickViewButton_ = browserContext.isFinishWhenClickViewButton;
        }
        if ((_mask1 & 0x20) == 32) {
            from_ = browserContext.from;
        }
        if ((_mask1 & 0x40) == 64) {
            showRemoveMenu_ = browserContext.showRemoveMenu;
        }
        if ((_mask1 & 0x80) == 128) {
            hideListButton_ = browserContext.hideListButton;
        }
        if ((_mask1 & 0x100) == 256) {
            showOrigin_ = browserContext.showOrigin;
        }
        if ((_mask1 & 0x200) == 512) {
            supportVideo_ = browserContext.supportVideo;
        }
        if ((_mask1 & 0x400) == 1024) {
            // menuSeed is parameter 43, so its bit is 1<<10, which is 0x400.
            menuSeed_ = browserContext.menuSeed;
        }
        if ((_mask1 & 0x800) == 2048) {
            isDisableExactText_ = browserContext.isDisableExactText;
        }
        if ((_mask1 & 0x1000) == 4096) {
            isDisableSendPrint_ = browserContext.isDisableSendPrint;
        }
        if ((_mask1 & 0x2000) == 8192) {
            isDisableSendAsEmail_ = browserContext.isDisableSendAsEmail;
        }
        if ((_mask1 & 0x4000) == 16384) {
            isPersonalDomain_ = browserContext.isPersonalDomain;
        }
        if ((_mask1 & 0x8000) == 32768) {
            isBossGroup_ = browserContext.isBossGroup;
        }
        if ((_mask1 & 0x10000) == 65536) {
            belongRealm_ = browserContext.belongRealm;
        }
        if ((_mask1 & 0x20000) == 131072) {
            canShowViewMore_ = browserContext.canShowViewMore;
        }
        // Collaborators taken from the source are the same instances, so the two contexts then
        // share them.
        if ((_mask1 & 0x40000) == 262144) {
            previewEntryFetcher_ = browserContext.previewEntryFetcher;
        }
        if ((_mask1 & 0x80000) == 524288) {
            drawableFetcher_ = browserContext.drawableFetcher;
        }
        if ((_mask1 & 0x100000) == 1048576) {
            toolWidgetPlugin_ = browserContext.toolWidgetPlugin;
        }
        // 0x200000 is bit 21, the highest bit tested in mask1; bits 22 to 31 have no effect.
        if ((_mask1 & 0x200000) == 2097152) {
            isOpenFromSatellite_ = browserContext.isOpenFromSatellite;
        }

        // Ends at the full constructor like every other path, so the usual lack of checks applies
        // to the mixed values too.
        return new BrowserContext(
                lastOrientation_,
                previewUrl_,
                previewScene_,
                isDisableSave2Phone_,
                isDisableSave2Space_,
                isDisableForward_,
                isDisableCircleForward_,
                isDisableAllOperations_,
                isShowWaterMark_,
                isDisableComment_,
                isDisableLike_,
                isDisablePrint_,
                isDisableTangleMark_,
                docRoomId_,
                cid_,
                utPageArgs_,
                isDisableViewAll_,
                isEnableSwipeToDismiss_,
                isDisableGoodLike_,
                bizType_,
                isBrowsePicOpt_,
                isEnableTangleMark_,
                isEncrypt_,
                isPaging_,
                isCacheList_,
                isLongClickDisable_,
                conversationOrgId_,
                spaceDoList_,
                isSpaceAdmin_,
                checkSpaceAdmin_,
                mainAttachUrls_,
                mainAttachFileNames_,
                isBurnChat_,
                isForbiddenScreenshot_,
                fileName_,
                isEnableFindInChat_,
                isFinishWhenClickViewButton_,
                from_,
                showRemoveMenu_,
                hideListButton_,
                showOrigin_,
                supportVideo_,
                menuSeed_,
                isDisableExactText_,
                isDisableSendPrint_,
                isDisableSendAsEmail_,
                isPersonalDomain_,
                isBossGroup_,
                belongRealm_,
                canShowViewMore_,
                previewEntryFetcher_,
                drawableFetcher_,
                toolWidgetPlugin_, isOpenFromSatellite_
        );
    }

    /**
     * Compares all 54 fields in constructor order and returns false at the first mismatch; two
     * instances from different constructors are equal when their stored values match, since only
     * the fields count.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        // Identity shortcut; it also makes equals reflexive for collaborators whose own equals
        // would say otherwise.
        if (this == other) {
            return true;
        }
        // instanceof yields false for null, so equals(null) returns false here without a separate
        // null check.
        if (!(other instanceof BrowserContext)) {
            return false;
        }
        final BrowserContext that = (BrowserContext) other;
        // Primitive fields are compared with != and nullable reference fields go through Intrinsics.areEqual.
        // Keep that split when adding a field, because a reference compared with != would compare
        // identity.
        if (lastOrientation != that.lastOrientation) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null previewUrl matches only another null.
        if (!Intrinsics.areEqual(previewUrl, that.previewUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(previewScene, that.previewScene)) {
            return false;
        }
        if (isDisableSave2Phone != that.isDisableSave2Phone) {
            return false;
        }
        if (isDisableSave2Space != that.isDisableSave2Space) {
            return false;
        }
        if (isDisableForward != that.isDisableForward) {
            return false;
        }
        if (isDisableCircleForward != that.isDisableCircleForward) {
            return false;
        }
        if (isDisableAllOperations != that.isDisableAllOperations) {
            return false;
        }
        if (isShowWaterMark != that.isShowWaterMark) {
            return false;
        }
        if (isDisableComment != that.isDisableComment) {
            return false;
        }
        if (isDisableLike != that.isDisableLike) {
            return false;
        }
        if (isDisablePrint != that.isDisablePrint) {
            return false;
        }
        if (isDisableTangleMark != that.isDisableTangleMark) {
            return false;
        }
        if (!Intrinsics.areEqual(docRoomId, that.docRoomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(cid, that.cid)) {
            return false;
        }
        // Map equality follows the Map contract: the same entries give equal maps regardless of
        // map implementation or insertion order.
        if (!Intrinsics.areEqual(utPageArgs, that.utPageArgs)) {
            return false;
        }
        if (isDisableViewAll != that.isDisableViewAll) {
            return false;
        }
        if (isEnableSwipeToDismiss != that.isEnableSwipeToDismiss) {
            return false;
        }
        if (isDisableGoodLike != that.isDisableGoodLike) {
            return false;
        }
        if (!Intrinsics.areEqual(bizType, that.bizType)) {
            return false;
        }
        if (isBrowsePicOpt != that.isBrowsePicOpt) {
            return false;
        }
        if (isEnableTangleMark != that.isEnableTangleMark) {
            return false;
        }
        if (isEncrypt != that.isEncrypt) {
            return false;
        }
        if (isPaging != that.isPaging) {
            return false;
        }
        if (isCacheList != that.isCacheList) {
            return false;
        }
        if (isLongClickDisable != that.isLongClickDisable) {
            return false;
        }
        // Primitive long comparison; equal ids are required, and 0 matches only 0.
        if (conversationOrgId != that.conversationOrgId) {
            return false;
        }
        // List equality follows the List contract: same size and equal elements in the same order.
        if (!Intrinsics.areEqual(spaceDoList, that.spaceDoList)) {
            return false;
        }
        if (isSpaceAdmin != that.isSpaceAdmin) {
            return false;
        }
        if (checkSpaceAdmin != that.checkSpaceAdmin) {
            return false;
        }
        // The two attachment lists are compared separately, each element by element and in order.
        if (!Intrinsics.areEqual(mainAttachUrls, that.mainAttachUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(mainAttachFileNames, that.mainAttachFileNames)) {
            return false;
        }
        if (isBurnChat != that.isBurnChat) {
            return false;
        }
        if (isForbiddenScreenshot != that.isForbiddenScreenshot) {
            return false;
        }
        if (!Intrinsics.areEqual(fileName, that.fileName)) {
            return false;
        }
        if (isEnableFindInChat != that.isEnableFindInChat) {
            return false;
        }
        if (isFinishWhenClickViewButton != that.isFinishWhenClickViewButton) {
            return false;
        }
        if (!Intrinsics.areEqual(from, that.from)) {
            return false;
        }
        if (showRemoveMenu != that.showRemoveMenu) {
            return false;
        }
        if (hideListButton != that.hideListButton) {
            return false;
        }
        if (showOrigin != that.showOrigin) {
            return false;
        }
        if (supportVideo != that.supportVideo) {
            return false;
        }
        if (menuSeed != that.menuSeed) {
            return false;
        }
        if (isDisableExactText != that.isDisableExactText) {
            return false;
        }
        if (isDisableSendPrint != that.isDisableSendPrint) {
            return false;
        }
        if (isDisableSendAsEmail != that.isDisableSendAsEmail) {
            return false;
        }
        if (isPersonalDomain != that.isPersonalDomain) {
            return false;
        }
        if (isBossGroup != that.isBossGroup) {
            return false;
        }
        if (belongRealm != that.belongRealm) {
            return false;
        }
        if (canShowViewMore != that.canShowViewMore) {
            return false;
        }
        // The three collaborators are compared through their own equals, so two contexts with
        // different collaborator instances count as equal only if those types say so.
        if (!Intrinsics.areEqual(previewEntryFetcher, that.previewEntryFetcher)) {
            return false;
        }
        if (!Intrinsics.areEqual(drawableFetcher, that.drawableFetcher)) {
            return false;
        }
        if (!Intrinsics.areEqual(toolWidgetPlugin, that.toolWidgetPlugin)) {
            return false;
        }
        // The final field's result is returned directly rather than through another if.
        return isOpenFromSatellite == that.isOpenFromSatellite;
    }

    /**
     * Consistent with equals: every field equals compares also feeds the hash, each through the
     * same null handling. Integer overflow during the multiplications wraps silently, as Java int
     * arithmetic does.
     */
    @Override
    public int hashCode() {
        // Integer.hashCode(int) is the value itself, so the default orientation -1 seeds the hash
        // with -1.
        int $result = Integer.hashCode(lastOrientation);
        // Null strings add 0. Worked start for the defaults: -1*31+0 = -31 after previewUrl, then
        // -961 after previewScene.
        $result = $result * 31 + (previewUrl == null ? 0 : previewUrl.hashCode());
        $result = $result * 31 + (previewScene == null ? 0 : previewScene.hashCode());
        // Booleans add 1 or 0 rather than the 1231 or 1237 of Boolean.hashCode; continuing the
        // example, isDisableSave2Phone false turns -961 into -29791.
        $result = $result * 31 + (isDisableSave2Phone ? 1 : 0);
        $result = $result * 31 + (isDisableSave2Space ? 1 : 0);
        $result = $result * 31 + (isDisableForward ? 1 : 0);
        $result = $result * 31 + (isDisableCircleForward ? 1 : 0);
        $result = $result * 31 + (isDisableAllOperations ? 1 : 0);
        $result = $result * 31 + (isShowWaterMark ? 1 : 0);
        $result = $result * 31 + (isDisableComment ? 1 : 0);
        $result = $result * 31 + (isDisableLike ? 1 : 0);
        $result = $result * 31 + (isDisablePrint ? 1 : 0);
        $result = $result * 31 + (isDisableTangleMark ? 1 : 0);
        $result = $result * 31 + (docRoomId == null ? 0 : docRoomId.hashCode());
        $result = $result * 31 + (cid == null ? 0 : cid.hashCode());
        // Map hash is the sum of its entry hashes, so it changes whenever the shared map's
        // contents change.
        $result = $result * 31 + (utPageArgs == null ? 0 : utPageArgs.hashCode());
        $result = $result * 31 + (isDisableViewAll ? 1 : 0);
        $result = $result * 31 + (isEnableSwipeToDismiss ? 1 : 0);
        $result = $result * 31 + (isDisableGoodLike ? 1 : 0);
        $result = $result * 31 + (bizType == null ? 0 : bizType.hashCode());
        $result = $result * 31 + (isBrowsePicOpt ? 1 : 0);
        $result = $result * 31 + (isEnableTangleMark ? 1 : 0);
        $result = $result * 31 + (isEncrypt ? 1 : 0);
        $result = $result * 31 + (isPaging ? 1 : 0);
        $result = $result * 31 + (isCacheList ? 1 : 0);
        $result = $result * 31 + (isLongClickDisable ? 1 : 0);
        // conversationOrgId and menuSeed are the only long fields. Both are folded in through
        // HashUtils3.combineHash instead of the inline "* 31 +" step. The line right after each of
        // these calls adds its term without its own "* 31". Keep each call and the line after it
        // together as a pair when reordering or adding fields.
        $result = HashUtils3.combineHash(conversationOrgId, $result * 31, 31);
        $result = $result + (spaceDoList == null ? 0 : spaceDoList.hashCode());
        $result = $result * 31 + (isSpaceAdmin ? 1 : 0);
        $result = $result * 31 + (checkSpaceAdmin ? 1 : 0);
        // List hashes depend on element order, matching the order-sensitive List.equals used in
        // equals.
        $result = $result * 31 + (mainAttachUrls == null ? 0 : mainAttachUrls.hashCode());
        $result = $result * 31 + (mainAttachFileNames == null ? 0 : mainAttachFileNames.hashCode());
        $result = $result * 31 + (isBurnChat ? 1 : 0);
        $result = $result * 31 + (isForbiddenScreenshot ? 1 : 0);
        $result = $result * 31 + (fileName == null ? 0 : fileName.hashCode());
        $result = $result * 31 + (isEnableFindInChat ? 1 : 0);
        $result = $result * 31 + (isFinishWhenClickViewButton ? 1 : 0);
        $result = $result * 31 + (from == null ? 0 : from.hashCode());
        $result = $result * 31 + (showRemoveMenu ? 1 : 0);
        $result = $result * 31 + (hideListButton ? 1 : 0);
        $result = $result * 31 + (showOrigin ? 1 : 0);
        $result = $result * 31 + (supportVideo ? 1 : 0);
        $result = HashUtils3.combineHash(menuSeed, $result * 31, 31);
        $result = $result + (isDisableExactText ? 1 : 0);
        $result = $result * 31 + (isDisableSendPrint ? 1 : 0);
        $result = $result * 31 + (isDisableSendAsEmail ? 1 : 0);
        $result = $result * 31 + (isPersonalDomain ? 1 : 0);
        $result = $result * 31 + (isBossGroup ? 1 : 0);
        $result = $result * 31 + (belongRealm ? 1 : 0);
        $result = $result * 31 + (canShowViewMore ? 1 : 0);
        // Collaborator hashes come from their own hashCode; if those change over time, this
        // context's hash changes with them.
        $result = $result * 31 + (previewEntryFetcher == null ? 0 : previewEntryFetcher.hashCode());
        $result = $result * 31 + (drawableFetcher == null ? 0 : drawableFetcher.hashCode());
        $result = $result * 31 + (toolWidgetPlugin == null ? 0 : toolWidgetPlugin.hashCode());
        // isOpenFromSatellite is the final term; a new field would be folded in after it, with its
        // matching check added at the end of equals.
        $result = $result * 31 + (isOpenFromSatellite ? 1 : 0);
        return $result;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces "BrowserContext(lastOrientation=-1, previewUrl=null, previewScene=null,
        // isDisableSave2Phone=false, ..." for a default instance, with the fields in constructor
        // order. StringBuilder.append prints null references as "null" and shows lists and the map
        // through their own toString. The builder ends with ", isOpenFromSatellite=", and that
        // value and the closing ')' are passed to ToStringHelper.appendAndBuild.
        return ToStringHelper.appendAndBuild(new StringBuilder("BrowserContext(lastOrientation=").append(lastOrientation)
                .append(", previewUrl=").append(previewUrl).append(", previewScene=").append(previewScene)
                .append(", isDisableSave2Phone=").append(isDisableSave2Phone)
                .append(", isDisableSave2Space=").append(isDisableSave2Space)
                .append(", isDisableForward=").append(isDisableForward)
                .append(", isDisableCircleForward=").append(isDisableCircleForward)
                .append(", isDisableAllOperations=").append(isDisableAllOperations)
                .append(", isShowWaterMark=").append(isShowWaterMark)
                .append(", isDisableComment=").append(isDisableComment)
                .append(", isDisableLike=").append(isDisableLike)
                .append(", isDisablePrint=").append(isDisablePrint)
                .append(", isDisableTangleMark=").append(isDisableTangleMark)
                .append(", docRoomId=").append(docRoomId).append(", cid=").append(cid)
                .append(", utPageArgs=").append(utPageArgs)
                .append(", isDisableViewAll=").append(isDisableViewAll)
                .append(", isEnableSwipeToDismiss=").append(isEnableSwipeToDismiss)
                .append(", isDisableGoodLike=").append(isDisableGoodLike)
                .append(", bizType=").append(bizType)
                .append(", isBrowsePicOpt=").append(isBrowsePicOpt)
                .append(", isEnableTangleMark=").append(isEnableTangleMark)
                .append(", isEncrypt=").append(isEncrypt)
                .append(", isPaging=").append(isPaging)
                .append(", isCacheList=").append(isCacheList)
                .append(", isLongClickDisable=").append(isLongClickDisable)
                .append(", conversationOrgId=").append(conversationOrgId)
                .append(", spaceDoList=").append(spaceDoList)
                .append(", isSpaceAdmin=").append(isSpaceAdmin)
                .append(", checkSpaceAdmin=").append(checkSpaceAdmin)
                .append(", mainAttachUrls=").append(mainAttachUrls)
                .append(", mainAttachFileNames=").append(mainAttachFileNames)
                .append(", isBurnChat=").append(isBurnChat)
                .append(", isForbiddenScreenshot=").append(isForbiddenScreenshot)
                .append(", fileName=").append(fileName)
                .append(", isEnableFindInChat=").append(isEnableFindInChat)
                .append(", isFinishWhenClickViewButton=").append(isFinishWhenClickViewButton)
                .append(", from=").append(from)
                .append(", showRemoveMenu=").append(showRemoveMenu)
                .append(", hideListButton=").append(hideListButton)
                .append(", showOrigin=").append(showOrigin)
                .append(", supportVideo=").append(supportVideo)
                .append(", menuSeed=").append(menuSeed)
                .append(", isDisableExactText=").append(isDisableExactText)
                .append(", isDisableSendPrint=").append(isDisableSendPrint)
                .append(", isDisableSendAsEmail=").append(isDisableSendAsEmail)
                .append(", isPersonalDomain=").append(isPersonalDomain)
                .append(", isBossGroup=").append(isBossGroup)
                .append(", belongRealm=").append(belongRealm)
                .append(", canShowViewMore=").append(canShowViewMore)
                .append(", previewEntryFetcher=").append(previewEntryFetcher)
                .append(", drawableFetcher=").append(drawableFetcher)
                .append(", toolWidgetPlugin=").append(toolWidgetPlugin)
                .append(", isOpenFromSatellite="), isOpenFromSatellite, ')');
    }
}
