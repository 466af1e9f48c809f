package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.PasterTrack;

import java.util.List;

/**
 * Told, per picture index, what a restored draft holds: its tags, filter, graffiti and mosaic
 * drawings and pasters (NewDraftExecutor calls it while restoring a photo draft).
 */
public interface DraftListener {
    void onTagsChanged(int index, List<Tag> tags);

    void onFilterChanged(int index, FilterRes1 item);

    void onGraffitiTrackLoad(int index, DrawingTrack track);

    void onMosaicTrackLoad(int index, DrawingTrack track);

    void onPasterTracksLoad(int index, List<PasterTrack> tracks);

    /** The page's picture was restored from the file at path. */
    void onImagePathChanged(int index, String path);

    /** The page's crop was restored: the picture's matrix and the crop rect. */
    void onCropApplied(int index, Matrix cropMatrix, RectF rectF);
}
