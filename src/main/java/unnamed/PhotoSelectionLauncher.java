/*
 * Lets the user pick images, choosing among three paths: the platform PICK_IMAGES intent on
 * Android 13 and later, the GetMultipleContents content chooser otherwise, and fallbackAction when
 * neither can run. The constructor registers both result launchers on the host, so it must run
 * while that host still accepts registrations. Whichever launcher runs, its result is reduced to a
 * list of Uris and given to selectionCallback. launchPicker selects the path, and
 * launchSystemPicker holds the chooser attempt and the final fallback.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.a_2;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * 多图选择器封装，使用系统 PhotoPicker。
 */
@SourceDebugExtension("SMAP\nPhotoSelectionLauncher.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PhotoSelectionLauncher.kt\ncn/dalrinia/mobile/android/base/files/PhotoSelectionLauncher\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,75:1\n1#2:76\n*E\n")
public final class PhotoSelectionLauncher {
    @NonNull
    public final ActivityResultLauncher<String> contentLauncher;
    /**
     * Queried only when a PICK_IMAGES intent is built, to find whether any activity can handle it.
     */
    @NonNull
    public final Function0<Context> contextProvider;
    /**
     * Runs when launchPicker gets a count of zero or below, or when the content chooser cannot
     * launch.
     */
    @NonNull
    public final Function0<Unit> fallbackAction;
    @NonNull
    public final ActivityResultLauncher<Intent> pickImagesLauncher;
    @NonNull
    public final Function1<List<? extends Uri>, Unit> selectionCallback;

    public PhotoSelectionLauncher(@NonNull ActivityHost3 activity, @NonNull Function0<? extends Context> contextProvider, @NonNull Function0<Unit> fallbackAction, @NonNull Function1<? super List<? extends Uri>, Unit> selectionCallback) {
        this.contextProvider = (Function0<Context>) contextProvider;
        this.fallbackAction = fallbackAction;
        this.selectionCallback = (Function1<List<? extends Uri>, Unit>) (Function1) selectionCallback;
        // The content chooser hands back a List of Uris, which goes straight to selectionCallback.
        ActivityResultLauncher<String> launcher = activity.registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new ActivityResultCallback2() {
            @Override
            public final void onActivityResult(Object obj) {
                handleResult((List) obj);
            }

            public final void handleResult(List<Uri> list) {
                Function1 selectionCallback2 = PhotoSelectionLauncher.this.selectionCallback;
                selectionCallback2.invoke(list);
            }
        });
        this.contentLauncher = launcher;
        // The PICK_IMAGES result must be unpacked from the returned Intent, which may hold several
        // images in its ClipData or a single one in getData.
        ActivityResultLauncher<Intent> launcher2 = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback2() {
            @Override
            public final void onActivityResult(Object obj) {
                handleResult((ActivityResult) obj);
            }

            public final void handleResult(ActivityResult activityResult) {
                List emptyList;
                Intent data = activityResult.getData();
                // A cancelled picker or a result without data yields an empty
                // list, and the callback still runs.
                if (activityResult.getResultCode() == Activity.RESULT_OK && data != null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Walks the indices from a_2.W1 over the clip items and keeps only the
                        // items whose Uri is not null.
                        Iterable range = a_2.W1(0, clipData.getItemCount());
                        emptyList = new ArrayList();
                        Iterator<Integer> it2 = range.iterator();
                        while (it2.hasNext()) {
                            Uri uri = clipData.getItemAt(((IntIterator) it2).nextInt()).getUri();
                            if (uri != null) {
                                emptyList.add(uri);
                            }
                        }
                    } else {
                        // No ClipData means at most one image: a one-element list, or an empty
                        // list when getData is null.
                        emptyList = CollectionsKt.listOfNotNull(data.getData());
                    }
                } else {
                    emptyList = EmptyList.INSTANCE;
                }
                Function1 selectionCallback2 = PhotoSelectionLauncher.this.selectionCallback;
                selectionCallback2.invoke(emptyList);
            }
        });
        this.pickImagesLauncher = launcher2;
    }

    /**
     * Static accessor for the selection callback.
     */
    public static final Function1 selectionCallbackOf(PhotoSelectionLauncher launcher) {
        return launcher.selectionCallback;
    }

    /**
     * i is the most images the caller wants; on versions before Android 13 the chooser path is
     * used, and that path takes no limit.
     */
    public final void launchPicker(int i) {
        if (i <= 0) {
            this.fallbackAction.invoke();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            launchSystemPicker();
        } else {
            int pickImagesMaxLimit = MediaStore.getPickImagesMaxLimit();
            // A platform limit of zero or below is treated as no limit, so min falls back to i.
            Integer maxLimit = pickImagesMaxLimit > 0 ? Integer.valueOf(pickImagesMaxLimit) : null;
            // Example: i = 5 with a platform limit of 100 gives min 5, so multiple selection with
            // a maximum of 5; i = 1 gives min 1 and no extras, a single-image pick.
            int min = Math.min(i, maxLimit != null ? maxLimit.intValue() : i);
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.setType("image/*");
            if (min > 1) {
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", min);
            }
            // If no installed activity handles the intent, launching it would fail, so the chooser
            // is tried instead.
            if (intent.resolveActivity(this.contextProvider.invoke().getPackageManager()) == null) {
                launchSystemPicker();
                return;
            }
            // A launch that still throws falls back to the chooser as well.
            try {
                this.pickImagesLauncher.launch(intent);
            } catch (RuntimeException unused) {
                launchSystemPicker();
            }
        }
    }

    public final void launchSystemPicker() {
        try {
            this.contentLauncher.launch("image/*");
        } catch (RuntimeException unused) {
            // The chooser failed too, so the failure is logged and fallbackAction runs in its
            // place.
            Log.logWithDefaults(Log.instance, "system photo picker unavailable", "photo_selection", null, 4, null);
            this.fallbackAction.invoke();
        }
    }
}
