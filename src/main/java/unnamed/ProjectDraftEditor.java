/*
 * Collects edits for a list of images into a draft Project. Each Section holds one image's tracks,
 * all created from the project's document. The edit methods write into the Section at a given
 * index, either as child nodes for pasters and strokes or as JSON strings in a track's extras map.
 * buildProject then gathers every Section's track group under a new root and sets that root as the
 * project's draft root. Call ensureSections before using an index, because every edit method calls
 * sections.get and throws IndexOutOfBoundsException for a missing index.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.draft.SerializableMatrix;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.tag.TagManager;
import com.taobao.taopai.business.image.edit.view.feature.impl.GraffitiFeature;
import com.taobao.taopai.business.image.edit.view.feature.impl.MosaicFeature;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.canvas.Paint2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDraftEditor {
	/**
	 * project
	 */
	public Project project;

	/**
	 * 草稿中的时间线
	 */
	public ArrayList<Section> sections = new ArrayList(16);

	/**
	 * pasterTracks grows with each addPaster call, while the other tracks are fixed when the
	 * Section is constructed.
	 */
	public class Section {

		public final TrackGroup trackGroup;

		public final ImageTrack imageTrack;

		public final Document document;

		public final FilterTrack filterTrack;

		public final DrawingTrack graffitiTrack;

		public final DrawingTrack mosaicTrack;

		/**
		 * 在每一个section里都只有一个imagetrack, 每一个imagetrack是如何操作这个document 的
		 *
		 */
		public ArrayList<PasterTrack> pasterTracks = new ArrayList<>(8);

		/**
		 * The nodes are only created here, not attached to anything; they join trackGroup when
		 * buildTrackGroup runs. The two DrawingTracks are told apart only by their names.
		 */
		public Section(Document document) {
			imageTrack = document.createNode(ImageTrack.class);
			this.document = document;
			trackGroup = document.createNode(TrackGroup.class);
			filterTrack = document.createNode(FilterTrack.class);
			this.graffitiTrack = this.document.createNode(DrawingTrack.class);
			graffitiTrack.setName("draft_key_graffiti");
			this.mosaicTrack = this.document.createNode(DrawingTrack.class);
			mosaicTrack.setName("draft_key_mosaic");
		}

		/**
		 * 最后构造时间线
		 */
		public final TrackGroup buildTrackGroup() {
			// After the clear, children go in a fixed order: filter, image, each paster in
			// insertion order, then graffiti and mosaic. With two pasters the group ends up
			// holding six tracks.
			ProjectCompat.clear(trackGroup);
			// order here
			trackGroup.appendChild(filterTrack);
			trackGroup.appendChild(imageTrack);

			for (PasterTrack pasterTrack : pasterTracks) {
				trackGroup.appendChild(pasterTrack);
			}
			trackGroup.appendChild(graffitiTrack);
			trackGroup.appendChild(mosaicTrack);
			return trackGroup;
		}
	}

	public ProjectDraftEditor(@NonNull Project project) {
		this.project = project;
	}

	public void addPaster(int position, Paster paster, float scaleRatio, float rotateRatio, Point point) {
		Section section = sections.get(position);
		// If pasterTracks is null, the paster is dropped without any error.
		if (null == section.pasterTracks) {
			return;
		}
		PasterTrack track = section.document.createNode(PasterTrack.class);
		track.setScale(scaleRatio);
		track.setRotationZ(rotateRatio, 3);
		track.setPosition(point);
		track.setSourceUri(paster.getImgUrl());
		// The track reaches the timeline only at the next buildTrackGroup call.
		section.pasterTracks.add(track);
	}

	/**
	 * ensure that there at least has {count} sections
	 */
	public void ensureSections(int count) {
		TixelDocument document = project.getDocument();
		int size = sections.size();
		// Adds count minus the current size. With 2 sections and a count of 5 it adds 3; a count
		// at or below the size adds nothing. Every new Section shares the project's TixelDocument.
		for (int i = 0; i < count - size; i++) {
			sections.add(new Section(document));
		}
	}

	/**
	 * 最后构造个草稿
	 *
	 */
	public Project buildProject() {
		Document document = project.getDocument();
		// Each call makes a new root with one child per Section, in list order.
		TrackGroup trackGroup = document.createNode(TrackGroup.class);
		for(Section section: this.sections){
			trackGroup.appendChild(section.buildTrackGroup());
		}
		ProjectCompat.setDraftRootTrack(project, trackGroup);
		return this.project;
	}


	@NonNull
	public Map<String, String> getTrackExtras(Track track) {
		// Creates and attaches an empty map when the track has none, so callers can always put
		// keys into the map this returns.
		if (null == track.getExtras()) {
			track.setExtras(new HashMap<String, String>(16));
		}
		return track.getExtras();
	}

	public void setImagePath(int position, String path) {
		// A null or empty path, or one that FileUtils3.fileExists rejects, is ignored, and any
		// earlier path stays in place.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		if (!FileUtils3.fileExists(path)) {
			return;
		}
		sections.get(position).imageTrack.setPath(path);
	}

	public void setImageEdit(int position, Matrix matrix, int orientation, RectF cropRect) {
		ImageTrack imageTrack = sections.get(position).imageTrack;
		// A null matrix skips the whole edit, including orientation and crop.
		if (null == imageTrack || null == matrix) {
			return;
		} else {
			// add 当做影像
			imageTrack.setOrientation(orientation);
			imageTrack.setCropRect(cropRect);

			// The matrix is stored in the extras as JSON, while orientation and crop are set
			// directly on the track.
			SerializableMatrix m = new SerializableMatrix(matrix);
			Map<String, String> imageEx = getTrackExtras(imageTrack);
			imageEx.put("draft_key_matrix", JSON.toJSONString(m));
		}
	}

	public void setFilterInfo(int position, FilterRes1 filterRes) {
		// filter
		Map<String, String> filterEx = getTrackExtras(sections.get(position).filterTrack);
		filterEx.put("draft_key_filter_info", JSON.toJSONString(filterRes));
	}

	public void addGraffiti(int position, List<GraffitiFeature.Stroke> strokes) {

		Section section = sections.get(position);
		Document doc = section.document;
		// 涂鸦
		Node graffitiTrack = section.graffitiTrack;

		Paint2DProvider paintProvider = doc.getFactory(Paint2DProvider.class);
		for (GraffitiFeature.Stroke pair : strokes) {
			List<GraffitiFeature.Stroke.TimedPoint> points = pair.points;
			if (null != points) {
				// Points are flattened into x, y, time triples, so two points give the six floats
				// [x0, y0, t0, x1, y1, t1]. Strokes whose points are null are skipped.
				float[] motion3 = new float[points.size() * 3];
				for (int i = 0; i < pair.points.size(); i++) {
					motion3[i * 3] = pair.points.get(i).point.x;
					motion3[i * 3 + 1] = pair.points.get(i).point.y;
					motion3[i * 3 + 2] = pair.points.get(i).time;
				}
				ObjectPropertyReader transform = paintProvider.getTransform(motion3);
				PropertyNode graffiti = doc.createNode(PathShape2D.class);
				// The graffiti paint is chosen by the stroke paint's color, and the width is
				// copied separately below.
				Paint2D paint2d = paintProvider.getPaintById(pair.paint.getColor());
				graffiti.setObjectProperty(3, transform);
				graffiti.setObjectProperty(1, paint2d);
				graffiti.setFloatProperty(4, pair.paint.getStrokeWidth());
				graffitiTrack.appendChild(graffiti);
			}
		}
	}

	public void addMosaic(int position, List<MosaicFeature.MosaicStroke> strokes) {

		Section section = sections.get(position);
		Document doc = section.document;
		// 马赛克
		Node mosaicTrack = section.mosaicTrack;

		Paint2DProvider paintProvider = doc.getFactory(Paint2DProvider.class);

		for (MosaicFeature.MosaicStroke pair : strokes) {
			List<MosaicFeature.MosaicStroke.TimedPoint> points = pair.points;
			if (null != points) {
				float[] motion3 = new float[points.size() * 3];
				for (int i = 0; i < pair.points.size(); i++) {
					motion3[i * 3] = pair.points.get(i).point.x;
					motion3[i * 3 + 1] = pair.points.get(i).point.y;
					motion3[i * 3 + 2] = pair.points.get(i).time;
				}
				ObjectPropertyReader transform = paintProvider.getTransform(motion3);
				PropertyNode mosaic = doc.createNode(PathShape2D.class);
				// Unlike addGraffiti, every mosaic stroke gets the provider's single getPaint()
				// result whatever its color; only the width comes from the stroke.
				Paint2D paint2d = paintProvider.getPaint();
				mosaic.setObjectProperty(3, transform);
				mosaic.setObjectProperty(1, paint2d);
				mosaic.setFloatProperty(4, pair.paint.getStrokeWidth());
				mosaicTrack.appendChild(mosaic);
			}
		}
	}

	public void setTags(int position, TagManager tagManager) {
		if (tagManager == null) {
			return;
		}


		// 标签
		ImageTrack imageTrack = sections.get(position).imageTrack;
		if (null == imageTrack) {
			return;
		}
		JSONArray jsonArray = tagManager.toJsonArray();
		// An empty tag array writes nothing, so any draft_key_tag value stored earlier is kept.
		if (jsonArray.size() > 0) {
			Map<String, String> imageEx = getTrackExtras(imageTrack);
			imageEx.put("draft_key_tag", jsonArray.toJSONString());
		}
	}
}
