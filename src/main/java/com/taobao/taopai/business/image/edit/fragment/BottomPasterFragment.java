/*
 * Sticker panel that shows sticker groups in a pager, with a group strip kept in step with it:
 * swiping to a page selects its group, and tapping a group moves the pager there. The groups come
 * from PasterGroupLoader for the configured sticker id; on success the same list feeds both the
 * pager adapter and the strip, and on error nothing is filled. The close and sticker listeners are
 * read when the view is created and when loading succeeds, so set them before then.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.adapter.StickerGroupAdapter;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.taopai.business.image.util.PasterGroupLoader;

import java.util.List;

import unnamed.ImageConfigManager;
import android.annotation.Nullable;
import unnamed.PasterGroupPagerAdapter;

public class BottomPasterFragment extends BaseFragment implements ViewPager.OnPageChangeListener, StickerGroupAdapter.GroupSelectListener {
    public PasterGroupPagerAdapter pasterAdapter;

    public StickerGroupAdapter groupAdapter;

    // 关闭监听和选中的监听。
    public View.OnClickListener closeListener;
    public PasterGroupPagerAdapter.OnPasterSelectedListener pasterListener;

    public RecyclerView groupList;
    public ViewPager pager;


    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_paster_fragment;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setPasterListener(PasterGroupPagerAdapter.OnPasterSelectedListener pasterListener) {
        this.pasterListener = pasterListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // closeListener is captured here, so it has to be set before the view is created.
        view.findViewById(R.id.close).setOnClickListener(closeListener);


        pager = view.findViewById(R.id.paster_viewpager);
        pager.addOnPageChangeListener(this);

        groupList = view.findViewById(R.id.sticker_group);
        groupList.setHasFixedSize(true);
        groupAdapter = new StickerGroupAdapter(getContext());
        groupAdapter.groupSelectListener = this;
        groupList.setAdapter(groupAdapter);


        PasterGroupLoader.getInstance(getActivity().getApplicationContext()).loadPasterGroups(ImageConfigManager.getInstance().getConfig().getStickerId(),
                new PasterGroupLoader.PasterGroupCallback() {
                    @Override
                    public void onSuccess(List<PasterGroup> data) {
                        // The pager adapter only exists after a successful load, so pasterAdapter
                        // stays null until then.
                        pasterAdapter = new PasterGroupPagerAdapter(getContext(), data);
                        pager.setAdapter(pasterAdapter);
                        // pasterListener is passed on at this moment; setting it after the load
                        // has succeeded does not reach the adapter.
                        pasterAdapter.setListener(pasterListener);
                        groupAdapter.setGroups(data);
                    }

                    @Override
                    public void onError(String reason) {

                    }
                });

    }

    @Override
    public void onPageSelected(int page) {
        // Page positions and group indexes line up because both adapters are built from the same
        // list.
        groupAdapter.selectGroup(page);
    }

    @Override
    public void onPageScrolled(int b, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onGroupSelected(int index) {
        // setCurrentItem makes the pager report onPageSelected when the page changes, which also
        // selects the group in the strip.
        pager.setCurrentItem(index);
    }
}
