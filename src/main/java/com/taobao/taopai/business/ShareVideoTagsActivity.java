/*
 * Loads tag groups from a data service, shows one TagGroupView per group and returns the chosen
 * tags to the caller. onCreate reads any tags passed under OLD_TAGS_KEY, shows the loading
 * indicator and subscribes to the fetch. The result reaches showTagGroups through onTagsFetched.
 * Each group view reports changes back through onGroupTagSelectionChanged, which keeps
 * selectedTags current and enables confirming only when the selection count equals the group
 * count. Confirming returns the list under "video_selected_tags" with RESULT_OK and finishes.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taobao.taopai.business.bean.share.TagResultModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.ut.VideoTagPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.UriSupport;
import com.taobao.taopai.business.view.share.TagGroupView;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import android.annotation.Nullable;
import unnamed.PageTracker;

public class ShareVideoTagsActivity extends ShareBaseActivity implements TagGroupView.OnGroupTagChangeListener {

  public LinearLayout tagContainer;
  public Button confirmButton;
  /**
   * Changed only in onGroupTagSelectionChanged. Its size is compared with the group count to
   * decide whether confirming is allowed.
   */
  public ArrayList<TagGroupView.GroupTags> selectedTags;
  /**
   * Stays null unless the intent carries OLD_TAGS_KEY. It is handed to every group view in
   * bindGroup.
   */
  public ArrayList<TagGroupView.GroupTags> oldTags;
  public TagResultModel tagResult;
  /**
   * Kept so that onDestroy can dispose a fetch that is still pending. It stays null when the
   * intent has no extras.
   */
  public Disposable tagRequest;
  public DataService dataService;
  public static final String OLD_TAGS_KEY = "taopai_share_old_tags";

  public ShareVideoTagsActivity() {
    selectedTags = new ArrayList<>();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataService = DataService.newInstance(this);
    setContentView(R.layout.taopai_activity_share_video_tags);
    setupToolbar(R.id.toolbar_taopai_share_video_tags, R.id.toolbar_taopai_share_video_tags_title, "选择以下分类的标签");
    tagContainer = (LinearLayout) findViewById(R.id.ll_taopai_share_group_tags_container);
    confirmButton = (Button) findViewById(R.id.btn_taopai_share_confirm_tags);
    // Stays disabled until onGroupTagSelectionChanged finds as many selections as there are
    // groups.
    confirmButton.setEnabled(false);

    if (getIntent() != null && getIntent().getSerializableExtra(OLD_TAGS_KEY) != null) {
      oldTags = getIntent().getParcelableArrayListExtra(OLD_TAGS_KEY);
    }
    showLoading();
    if (getIntent().getExtras() != null) {
      // The query parameters of the "URL" extra become the fetch options. A missing "URL" parses
      // as an empty string.
      Map<String, String> options = UriSupport.getParameters(Uri.parse(getIntent().getExtras().getString("URL", "")));
      tagRequest = dataService.fetchWeitaoTag(options).subscribe(this::onTagsFetched);
    }
  }

  @Override
  public void onGroupTagSelectionChanged(TagGroupView.GroupTags tag, boolean selected) {

    // Ignores events that would not change membership, such as selecting a tag already listed or
    // deselecting one that is absent, so the list never holds duplicates.
    if (selected && selectedTags.contains(tag) || !selected && !selectedTags.contains(tag)) {
      return;
    }

    if (selected) {
      selectedTags.add(tag);
    } else {
      selectedTags.remove(tag);
    }

    // Confirming is only possible once a tag was chosen in every group
    boolean groupReady = selectedTags.size() == tagResult.getGroups().size();

    // With three groups, two selections leave the button disabled and a third enables it.
    // Deselecting any tag disables it again.
    confirmButton.setEnabled(groupReady);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((PageTracker) VideoTagPageTracker.INSTANCE).onPageResume(this, null);
  }

  @Override
  public void onPause() {
    ((PageTracker) VideoTagPageTracker.INSTANCE).onPagePause(this);
    super.onPause();

  }

  @Override
  public void onDestroy() {
    if (tagRequest != null) {
      tagRequest.dispose();
    }
    super.onDestroy();
  }

  public final void onTagsFetched(TagResultModel result, Throwable error) {
    showTagGroups(result, error);
  }

  /**
   * Hides the loading indicator first, so every path clears it. An error, a null result, or a null
   * or empty group list finishes the screen without setting a result.
   */
  public final void showTagGroups(TagResultModel result, Throwable error) {
    dismissLoading();
    if (null != error) {
      finish();
      return;
    }
    if (null == result || null == result.getGroups() || result.getGroups().size() == 0) {
      finish();
      return;
    }

    // Assigned before any group view gets this listener, because onGroupTagSelectionChanged reads
    // the group count from it.
    tagResult = result;

    for (int i = 0, size = result.getGroups().size(); i < size; i++) {
      TagGroupView groupTagView = new TagGroupView(this);
      groupTagView.setOnGroupTagChangeListener(this);
      groupTagView.bindGroup(tagResult.getGroups().get(i), oldTags);
      tagContainer.addView(groupTagView);
    }

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Tracks the group count, or 0 when the result or its groups are null.
        TPUTUtil.VideoTag.trackLabelSure(getTagResult(ShareVideoTagsActivity.this) != null
            && getTagResult(ShareVideoTagsActivity.this).getGroups() != null ? getTagResult(
            ShareVideoTagsActivity.this).getGroups().size() : 0);
        Intent data = new Intent();
        ArrayList<TagGroupView.GroupTags> list = getSelectedTags(ShareVideoTagsActivity.this);
        if (list != null) {
          data.putParcelableArrayListExtra("video_selected_tags", list);
        }
        setResult(RESULT_OK, data);
        finish();
      }
    });
  }

  /**
   * Static accessors read by the anonymous click listener.
   */
  public static TagResultModel getTagResult(ShareVideoTagsActivity activity) {
    return activity.tagResult;
  }

  public static ArrayList getSelectedTags(ShareVideoTagsActivity activity) {
    return activity.selectedTags;
  }
}
