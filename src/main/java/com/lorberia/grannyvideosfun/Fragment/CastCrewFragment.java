/*
 * Hosts a collapsing header above two tabs, "Cast" and "Crew", whose pages come from
 * CastCrewTabAdapter in a ViewPager with a rotate-up page animation. onCreateView inflates the
 * layout, looks up the views, and passes the toolbar and the three arrow images to Util helpers.
 * It then registers an app-bar offset listener that shows the "cast and crew" title only while the
 * header is fully collapsed. Tabs and pager are kept in step in both directions: a page-change
 * listener updates the selected tab, and a tab listener moves the pager.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.lorberia.grannyvideosfun.Adapter.CastCrewTabAdapter;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Util;

public class CastCrewFragment extends Fragment {
    public View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private AppBarLayout appbar;
    /**
     * All three arrow images are handed to Util.arrow together in onCreateView.
     */
    private ImageView imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three;
    private RelativeLayout relativeLayout;
    /**
     * The order sets the tab positions, so "Cast" is position 0 and "Crew" is position 1; these
     * are the positions the pager moves to on tab selection.
     */
    private String[] pageTitle_Cast_Crew_Fragment = {"Cast", "Crew"};
    public CastCrewFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cast_crew_fragment, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_cast_crew_fragment);
        imageView_uparrow_one = (ImageView) view.findViewById(R.id.up_arrow_one_cast_crew);
        imageView_uparrow_two = (ImageView) view.findViewById(R.id.up_arrow_two_cast_crew);
        imageView_uparrow_three = (ImageView) view.findViewById(R.id.up_arrow_three_cast_crew);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_casrcrew_fragment);
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_castcrew);
        appbar = (AppBarLayout) view.findViewById(R.id.main_appbar_castcrew);

        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        Util.toolBarMargin(getActivity(), toolbar);
        Util.arrow(imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three);

        // verticalOffset runs from 0 when the app bar is fully expanded down to minus its total
        // scroll range when it is fully collapsed.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the collapsed state (title shown, relativeLayout hidden) is
            // currently applied. This makes the restore branch run only once per collapse.
            boolean isShow = false;
            // -1 is a "not measured yet" marker; the range is filled in on the first callback and
            // reused after that.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first offset change rather than in onCreateView,
                // because the layout has been measured by then.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed: with a range of 300 and an offset of -300 the sum is 0, so
                // relativeLayout is hidden and the title is set. At an offset of -299 the sum is 1
                // and this branch is skipped.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    relativeLayout.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.cast_and_crew));
                } else if (isShow) {
                    isShow = false;
                    relativeLayout.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.cast_crew_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.cast_crew_view_pager);

        // The bound of 2 matches the two entries in pageTitle_Cast_Crew_Fragment; adding a title
        // requires raising it, or the extra title gets no tab.
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle_Cast_Crew_Fragment[i]));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The page count given to the adapter is read from the tab layout, so it equals the number
        // of tabs added above, which is 2.
        CastCrewTabAdapter castCrewTabAdapter = new CastCrewTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity());
        viewPager.setAdapter(castCrewTabAdapter);
        viewPager.setPageTransformer(true, new RotateUpTransformer());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        // setOnTabSelectedListener replaces any earlier listener. Only selection matters here;
        // reselecting a tab or leaving it does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Util.onBackPress is a shared static flag; it is cleared each time this fragment becomes
        // visible to the user and is left unchanged when it is hidden.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }

}
