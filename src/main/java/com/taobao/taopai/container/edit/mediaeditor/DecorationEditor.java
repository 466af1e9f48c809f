/*
 * Adds, removes, lists, clears and toggles four kinds of decoration in a project document:
 * stickers, text tracks, image tracks and watermark drawing tracks. Each operation switches on the
 * Decoration type string, and each case can finish with notifyPropertyChanged so bound views
 * refresh. An enabled decoration gets shard mask 1 and a disabled one gets 0; getDecorations reads
 * the state back as resolveIndex(mask) == 1. Sticker changes restart the compositor context and
 * watermark changes stop it. Toggling text calls finish on it.
 */
package com.taobao.taopai.container.edit.mediaeditor;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.container.edit.comprovider.ProviderCondition;
import com.taobao.tixel.api.content.DocumentContentSupport;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AudioViewModel;
import android.annotation.NonNull;
import unnamed.PropertyNode;
import android.annotation.Nullable;

public class DecorationEditor extends BaseObservable implements AudioViewModel {

	/**
	 * The name of the child group under the document root that holds watermark tracks.
	 * addDecoration creates the group on first use; the other methods find it by this name.
	 */
	public static final String WATER_GROUP = "water-group";
	public Project project;
	public CompositorContext compositorContext;

	public DecorationEditor(Project project, CompositorContext compositorContext) {
		this.project = project;
		this.compositorContext = compositorContext;
	}

	@NonNull
	public StickerTrack createStickerTrack(@NonNull File path, @Nullable String templateId, @Nullable String templateName) {
		// The node is created by the project document; the caller still has to pass it to
		// addDecoration to place it in the tree.
		final StickerTrack sticker = project.getDocument().createNode(StickerTrack.class);
		sticker.setPath(path);

		TrackMetadata1 metadata = ProjectCompat.getMetadata(sticker);
		metadata.tid = templateId;
		metadata.name = templateName;

		return sticker;
	}

	/**
	 * A type not matched here changes nothing and sends no notification. For watermarks, a missing
	 * group returns early without notifying.
	 */
	public void clearDecorations(String type) {
		switch (type) {
			case Decoration.TYPE_WATERMASK:
				TrackGroup root = project.getDocument().getDocumentElement();
				TrackGroup group = (TrackGroup) ProjectCompat.getChildTrackByName(root, WATER_GROUP);
				if (group == null) {
					return;
				}
				// Only the group's children are cleared, so later watermark adds reuse the same
				// group.
				ProjectCompat.clear(group);
				compositorContext.stop();
				notifyPropertyChanged(41);
				break;
			case Decoration.TYPE_FONT:
				ProjectCompat.clearTextTrackGroup(project);
				notifyPropertyChanged(11);
				break;
			case Decoration.TYPE_PASTER:
				// Setting the sticker child to null removes the single sticker the root can hold.
				ProjectCompat.setNodeChildByType(project.getDocument().getDocumentElement(), StickerTrack.class, null);
				compositorContext.start();
				notifyPropertyChanged(14);
				break;
			case Decoration.TYPE_IMAGE:
				ProjectCompat.clearImageTrackGroup(project);
				notifyPropertyChanged(12);

				break;
		}
	}

	@Override
	public void commit() {

		// Enables font, image and sticker decorations; watermarks are not touched.
		this.setDecorationsEnabled(DecorationEditor.Decoration.TYPE_FONT, true);
		this.setDecorationsEnabled(Decoration.TYPE_IMAGE, true);
		this.setDecorationsEnabled(Decoration.TYPE_PASTER, true);
	}

	/**
	 * TYPE_WATERMASK and unknown types fall through without effect.
	 */
	public void setDecorationsEnabled(String type, boolean enable) {
		switch (type) {
			case Decoration.TYPE_PASTER:
				final List<Decoration> addmaskList = getDecorations(Decoration.TYPE_PASTER);
				for (Decoration decoration : addmaskList) {
					this.setDecorationEnabled(decoration, enable);
				}
				break;
			case Decoration.TYPE_FONT:
				final List<Decoration> textList = getDecorations(Decoration.TYPE_FONT);
				for (Decoration decoration : textList) {
					this.setDecorationEnabled(decoration, enable);
				}
				// finish runs once for each text decoration inside setDecorationEnabled and once
				// more here, even when the list is empty.
				compositorContext.finish();
				break;
			case Decoration.TYPE_IMAGE:
				final List<Decoration> imageList = getDecorations(Decoration.TYPE_IMAGE);
				for (Decoration decoration : imageList) {
					this.setDecorationEnabled(decoration, enable);
				}
				break;
		}
	}

	public TextTrack createTextTrack() {
		return ProjectCompat.createTextTrack(project);
	}

	public DrawingTrack createDrawingTrack(Context context, @NonNull String filename, @NonNull String name, int width, int height, int translateX, int translateY,
	                                       int scaleX, int scaleY, int rotateDegree, @Nullable Map<String, Object> params) throws Exception {
		final Document document = project.getDocument();
		// The asset template is loaded with the given params, then the width and height are
		// written onto the template root before it is wrapped in a new drawing track.
		final PropertyNode root = DocumentContentSupport.loadTemplateFromAssetsWithParams(document, context.getAssets(), filename, params);
		root.setFloatProperty(6, width);
		root.setFloatProperty(7, height);
		final DrawingTrack drawingTrack = document.createNode(DrawingTrack.class);
		drawingTrack.setFloatProperty(15, Float.POSITIVE_INFINITY);
		drawingTrack.appendChild(root);
		drawingTrack.setFloatProperty(8, translateX);
		drawingTrack.setFloatProperty(9, translateY);
		drawingTrack.setFloatProperty(13, scaleX);
		drawingTrack.setFloatProperty(14, scaleY);
		drawingTrack.setFloatProperty(32, rotateDegree);
		// anchor point depends on the rotation
		if (rotateDegree == 90) {
			drawingTrack.setFloatProperty(28, 0.5f);
			drawingTrack.setFloatProperty(29, 0.5F * translateX / (float) translateY);
		} else if (rotateDegree == 270) {
			drawingTrack.setFloatProperty(28, 0.5f * translateY / (float) translateX);
			drawingTrack.setFloatProperty(29, 0.5f);
		} else {
			drawingTrack.setFloatProperty(28, 0.5f);
			drawingTrack.setFloatProperty(29, 0.5f);
		}
		drawingTrack.setObjectProperty(25, name);
		return drawingTrack;
	}

	public void addDecoration(Decoration decoration) {
		switch (decoration.type) {
			case Decoration.TYPE_PASTER:
				// If the track's class does not match the type, nothing is inserted, but the
				// property change is still sent.
				if (decoration.track != null && decoration.track instanceof StickerTrack) {
					// In the RECORD condition the sticker gets a fixed mask whatever its enabled
					// flag says; otherwise enabled maps to 1 and disabled to 0.
					if (compositorContext.getCondition() == ProviderCondition.Condition.RECORD) {
						decoration.track.setShardMask(0x20000);
					} else {
						decoration.track.setShardMask(decoration.enabled ? 1 : 0);
					}
					// Setting the child by type replaces any existing sticker, so the root holds
					// at most one.
					ProjectCompat.setNodeChildByType(project.getDocument().getDocumentElement(), StickerTrack.class, (StickerTrack) decoration.track);
					compositorContext.start();
				}
				notifyPropertyChanged(14);
				break;
			case Decoration.TYPE_FONT:
				if (decoration.track != null && decoration.track instanceof TextTrack) {
					decoration.track.setShardMask(decoration.enabled ? 1 : 0);
					ProjectCompat.addTextTrack(project, (TextTrack) decoration.track);
				}
				notifyPropertyChanged(11);
				break;
			case Decoration.TYPE_IMAGE:
				if (decoration.track != null && decoration.track instanceof ImageTrack) {
					decoration.track.setShardMask(decoration.enabled ? 1 : 0);
					ProjectCompat.addImageTrack(project, (ImageTrack) decoration.track);
				}

				notifyPropertyChanged(12);
				break;
			case Decoration.TYPE_WATERMASK:
				if (decoration.track != null && decoration.track instanceof DrawingTrack) {
					TrackGroup root = project.getDocument().getDocumentElement();
					TrackGroup group = (TrackGroup) ProjectCompat.getChildTrackByName(root, WATER_GROUP);
					// The watermark group is created on the first add and then reused.
					if (group == null) {
						group = project.getDocument().createNode(TrackGroup.class);
						group.setName(WATER_GROUP);
						group.setFloatProperty(15, Float.POSITIVE_INFINITY);
						root.appendChild(group);
					}
					group.appendChild(decoration.track);
					compositorContext.stop();
				}
				notifyPropertyChanged(41);
				break;
		}
	}

	public void removeDecoration(Decoration decoration) {
		switch (decoration.type) {
			case Decoration.TYPE_PASTER:
				if (decoration.track != null && decoration.track instanceof StickerTrack) {
					// The current sticker is removed only if its path equals the decoration's
					// path; otherwise the tree is left alone.
					final StickerTrack currentSticker = ProjectCompat.findStickerTrack(project, Track.SHARD_MASK_ALL);
					if (currentSticker != null && currentSticker.getPath().equals(((StickerTrack) decoration.track).getPath())) {
						ProjectCompat.setNodeChildByType(project.getDocument().getDocumentElement(), StickerTrack.class, null);
						compositorContext.start();
					}
				}
				notifyPropertyChanged(14);
				break;
			case Decoration.TYPE_FONT:
				if (decoration.track != null && decoration.track instanceof TextTrack) {
					ProjectCompat.removeTextTrack(project, (TextTrack) decoration.track);
				}
				notifyPropertyChanged(11);
				break;
			case Decoration.TYPE_IMAGE:
				if (decoration.track != null && decoration.track instanceof ImageTrack) {
					ProjectCompat.removeImageTrack(project, (ImageTrack) decoration.track);
				}

				notifyPropertyChanged(12);
				break;
			case Decoration.TYPE_WATERMASK:
				if (decoration.track != null && decoration.track instanceof DrawingTrack) {
					TrackGroup root = project.getDocument().getDocumentElement();
					TrackGroup group = (TrackGroup) ProjectCompat.getChildTrackByName(root, WATER_GROUP);
					// If the group is missing or empty, the break leaves the whole switch, so no
					// notification is sent in that case.
					if (group == null || group.getChildNodes().getLength() <= 0) {
						break;
					}

					// Every child whose name equals the decoration's name is removed; a null name
					// on either side never matches.
					for (Node child : group.getChildNodes()) {
						DrawingTrack track = (DrawingTrack) child;
						if (track.getName() != null && decoration.track.getName() != null &&
								track.getName().equals(decoration.track.getName())) {
							group.removeChild((Node) track);
							compositorContext.stop();
						}
					}
				}
				notifyPropertyChanged(41);
				break;
		}
	}

	/**
	 * Builds a new list on each call, wrapping the tracks already in the document. Changing a
	 * returned entry's enabled field does not touch its track; use setDecorationEnabled for that.
	 */
	public List<Decoration> getDecorations(String type) {
		final ArrayList<Decoration> decorationList = new ArrayList<>();

		switch (type) {
			case Decoration.TYPE_PASTER:
				// The sticker case yields at most one entry.
				final StickerTrack stickerTrack = ProjectCompat.findStickerTrack(project, Track.SHARD_MASK_ALL);
				if (stickerTrack != null) {
					Decoration decoration = new Decoration();
					decoration.type = Decoration.TYPE_PASTER;
					decoration.track = stickerTrack;
					decoration.enabled = compositorContext.resolveIndex(stickerTrack.getShardMask()) == 1;
					decorationList.add(decoration);
				}
				break;

			case Decoration.TYPE_IMAGE:
				final TrackGroup imageTrackGroup = ProjectCompat.getImageTrackGroup(project);
				// Every child of the image group is assumed to be an ImageTrack.
				for (Node child : imageTrackGroup.getChildNodes()) {
					ImageTrack imageTrack = (ImageTrack) child;

					Decoration decoration = new Decoration();
					decoration.type = Decoration.TYPE_IMAGE;
					decoration.track = imageTrack;
					decoration.enabled = compositorContext.resolveIndex(imageTrack.getShardMask()) == 1;
					decorationList.add(decoration);
				}
				break;

			case Decoration.TYPE_FONT:
				final Node textTrackGroup = ProjectCompat.getTextTrackGroup(project);
				// If there is no text group or it has no children, the list comes back empty.
				if (textTrackGroup == null || textTrackGroup.getChildNodes().getLength() <= 0) {
					break;
				}
				for (Node child : textTrackGroup.getChildNodes()) {
					TextTrack textTrack = (TextTrack) child;

					Decoration decoration = new Decoration();
					decoration.type = Decoration.TYPE_FONT;
					decoration.track = textTrack;
					decoration.enabled = compositorContext.resolveIndex(textTrack.getShardMask()) == 1;
					decorationList.add(decoration);
				}
				break;

			case Decoration.TYPE_WATERMASK:
				final TrackGroup root = project.getDocument().getDocumentElement();
				TrackGroup group = (TrackGroup) ProjectCompat.getChildTrackByName(root, WATER_GROUP);
				if (group == null) {
					break;
				}
				for (Node child : group.getChildNodes()) {
					DrawingTrack drawingTrack = (DrawingTrack) child;

					Decoration decoration = new Decoration();
					decoration.type = Decoration.TYPE_WATERMASK;
					decoration.track = drawingTrack;
					decoration.enabled = compositorContext.resolveIndex(drawingTrack.getShardMask()) == 1;
					decorationList.add(decoration);
				}
				break;

		}

		return decorationList;
	}

	@Override
	public String getType() {
		return DecorationEditor.class.getName();
	}

	public void setDecorationEnabled(Decoration decoration, boolean enabled) {
		// The flag goes straight into the track's shard mask; only text decorations also call
		// finish.
		decoration.track.setShardMask(enabled ? 1:0);
		if (Decoration.TYPE_FONT.equals(decoration.type)) {
			compositorContext.finish();
		}
	}

	/**
	 * A plain holder. type picks the switch branch, and track must be of the class that branch
	 * checks or add and remove skip it. enabled starts false, so a decoration added without
	 * setting it gets mask 0, except a sticker in the RECORD condition.
	 */
	public static class Decoration {
		public static final String TYPE_PASTER = "type_paster";
		public static final String TYPE_FONT = "type_font";
		public static final String TYPE_IMAGE = "type_image";
		public static final String TYPE_WATERMASK = "type_watermask";
		public boolean enabled = false;
		public String type;
		public Track track;
	}
}
