/*
 * Holds the favourites screen: a titled toolbar over two fixed tabs, "Video" and "Wallpapers".
 * Their pages come from FavouriteFragmentAdapter in a ViewPager with a rotate-up transition. The
 * tabs and the pager are linked in both directions: a page-change listener updates the tab, and a
 * tab listener sets the pager item. Whenever the screen becomes visible, the shared
 * Util.onBackPress flag is cleared.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.lorberia.grannyvideosfun.Adapter.FavouriteFragmentAdapter;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Util;

public class FavouriteFragment extends Fragment {
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * The order fixes the positions: "Video" is 0 and "Wallpapers" is 1. These are the indexes the
     * pager is moved to when a tab is selected.
     */
    private String[] pageTitle_Favourite_Fragment = {"Video", "Wallpapers"};

    public FavouriteFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favourite_fragment, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_favourite_fragment);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_favourite_fragment);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_favourit_fragment);
        toolbar.setTitle(getResources().getString(R.string.favourite));
        Util.toolBarMargin(getActivity(), toolbar);

        // The bound of 2 must match pageTitle_Favourite_Fragment. A larger bound would index past
        // the array.
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle_Favourite_Fragment[i]));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The page count comes from the tab layout, so it follows the number of tabs added above,
        // which is 2.
        FavouriteFragmentAdapter favouriteFragmentAdapter = new FavouriteFragmentAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity());
        viewPager.setAdapter(favouriteFragmentAdapter);
        viewPager.setPageTransformer(true, new RotateUpTransformer());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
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
        // The flag is cleared before the superclass call, and only when the fragment becomes
        // visible; hiding it leaves the flag unchanged.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
