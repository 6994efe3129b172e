/*
 * Full-screen image pager launched by openCarousel. It reads the "uri" list and
 * "current_select_index" from its arguments, shows the images through ImagePagerAdapter and keeps
 * a page-position tip in sync. With one image the tip is hidden, with none the host activity
 * closes, and a click reported by the adapter also closes it.
 */
package com.garvira.framework.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.garvira.framework.R;
import com.garvira.framework.ui.adapter.ImagePagerAdapter;

import java.util.List;

public class CarouselFragment extends AbstractPickerFragment implements ImagePagerAdapter.DownloadListener2 {
    private View rootView;
    private ViewPager viewPager;
    private TextView tipView;
    private ImagePagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies the ImmersionBar library's status-bar styling to the host activity before the
        // view is inflated.
        ImmersionBar.with(getActivity()).init();
        rootView = inflater.inflate(R.layout.fragment_carousel, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tipView = (TextView) rootView.findViewById(R.id.tip);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ImagePagerAdapter(getActivity());
        adapter.listener = this;
        viewPager.setAdapter(adapter);
        List<String> uris = getArguments().getStringArrayList("uri");
        // A null or empty "uri" list empties the adapter's own list instead of replacing it, so
        // the count drops to zero and the else branch below finishes the activity.
        if (uris != null && uris.size() != 0) {
            adapter.imageUrls = uris;
        } else {
            adapter.imageUrls.clear();
        }
        adapter.notifyDataSetChanged();

        // The tip is only kept up to date when there is more than one page to move between.
        if (adapter.getCount() > 1) {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The pager position is zero-based and the tip is one-based, so the third of
                    // five pages passes 3 and 5 to the format.
                    tipView.setText(CarouselFragment.this.getString(R.string.position_tip, position + 1, adapter.getCount()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });

            // The index set by openCarousel is already range-checked there; zero is the default
            // when the key is absent.
            int currentIndex = getArguments().getInt("current_select_index", 0);
            viewPager.setCurrentItem(currentIndex);

            if (currentIndex == 0) {
                //不触发changed监听器，所以手动设置位置
                tipView.setText(getString(R.string.position_tip, 1, adapter.getCount()));
            }
        } else if (adapter.getCount() == 1) {
            // A single image needs no position tip.
            tipView.setVisibility(View.GONE);
        } else {
            //没有可以显示的图片，则直接使用当前activity关闭
            getActivity().finish();
        }
    }

    /**
     * Reported by ImagePagerAdapter through DownloadListener2 and closes the preview.
     */
    @Override
    public void onClick() {
        getActivity().finish();
    }
}
