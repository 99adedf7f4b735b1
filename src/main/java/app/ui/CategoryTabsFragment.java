/*
 * Tab screen with four text tabs over a ViewPager whose pages depend on the stored user level. The
 * level string is read before initViews, which hides three tabs and, for level 1, adds a single
 * SubListFragment page; for any other level it hides the fourth tab too and adds no pages. The
 * pager adapter is built after initViews and serves the pages list. Tab taps and page swipes both
 * reset every tab to the normal colour and highlight one tab by index.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtil;
import kaixin.soundrecorder.R;

public class CategoryTabsFragment extends Fragment implements OnClickListener {
    
    public View rootView;
    public TextView youngTab, midTab, forwardTab, guardTab;
    public ViewPager viewPager;
    public List<Fragment> pages = new ArrayList<Fragment>();
    public String userLevel;
    public FragmentPagerAdapter pagerAdapter;

    public CategoryTabsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_baobaokan_main, container, false);
        
      
        // Must precede initViews, which parses this string; parseInt throws if it is not a decimal
        // integer.
        userLevel = PrefsUtil.getUserLevel();
        
        initViews();
        
        // Built after initViews so the pages list is already filled; the child fragment manager
        // holds the pages because they live inside this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            
            @Override
            public int getCount() {
                return pages.size();
            }
            
            @Override
            public Fragment getItem(int arg0) {
                return pages.get(arg0);
            }
        };
        
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clearing all four colours first leaves exactly one tab highlighted.
                resetTabColors();
                switch (position) {
                case 0:
                    youngTab.setTextColor(Color.rgb(87,153,8));
                    break;
                case 1:
                    midTab.setTextColor(Color.rgb(87,153,8));
                    break;
                case 2:
                    forwardTab.setTextColor(Color.rgb(87,153,8));
                    break;
                case 3:
                    guardTab.setTextColor(Color.rgb(87,153,8));
                    break;
                // Positions past 3 fall back to highlighting the first tab.
                default:
                    youngTab.setTextColor(Color.rgb(87,153,8));
                    break;
                }
                
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
        
        return rootView;
    }

    public void initViews() {
        youngTab = rootView.findViewById(R.id.tv_youngfootable);
        midTab = rootView.findViewById(R.id.tv_midfield);
        forwardTab = rootView.findViewById(R.id.tv_forward);
        guardTab = rootView.findViewById(R.id.tv_guard);
        
        viewPager = rootView.findViewById(R.id.mview_pager);

        youngTab.setOnClickListener(this);
        midTab.setOnClickListener(this);
        forwardTab.setOnClickListener(this);
        guardTab.setOnClickListener(this);
        
        SubListFragment taijiao = new SubListFragment();
        // pages outlives the view, so clearing it stops a recreated view from adding a second
        // page.
        pages.clear();
        // These three stay hidden for every level; only the fourth tab can show.
        youngTab.setVisibility(View.GONE);
        midTab.setVisibility(View.GONE);
        forwardTab.setVisibility(View.GONE);
        
        // Level 1 gets one page with the fourth tab visible; other levels leave the pager empty
        // and every tab hidden.
        if(Integer.parseInt(userLevel) == 1)
        {
            pages.add(taijiao);
        }
        else
        {
            guardTab.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Puts all four tabs back to the normal colour.
     */
    public void resetTabColors() {
        youngTab.setTextColor(Color.rgb(56,56,56));
        midTab.setTextColor(Color.rgb(56,56,56));
        forwardTab.setTextColor(Color.rgb(56,56,56));
        guardTab.setTextColor(Color.rgb(56,56,56));
    }
    
    @Override
    public void onClick(View v) {
        // Each tab highlights itself and moves the pager to its fixed index, 0 to 3 in declaration
        // order; other views are ignored.
        switch (v.getId()) {
        case R.id.tv_youngfootable:
            resetTabColors();
            youngTab.setTextColor(Color.rgb(87,153,8));
            viewPager.setCurrentItem(0);
            break;
        case R.id.tv_midfield:
            resetTabColors();
            midTab.setTextColor(Color.rgb(87,153,8));
            viewPager.setCurrentItem(1);
            break;
        case R.id.tv_forward:
            resetTabColors();
            forwardTab.setTextColor(Color.rgb(87,153,8));
            viewPager.setCurrentItem(2);
            break;
        case R.id.tv_guard:
            resetTabColors();
            guardTab.setTextColor(Color.rgb(87,153,8));
            viewPager.setCurrentItem(3);
            break;
        default:
            break;
        }
    }
}
