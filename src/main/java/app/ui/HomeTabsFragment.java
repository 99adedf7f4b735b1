/*
 * Grade screen with a search bar and three text tabs over a ViewPager of three GradeListFragment
 * pages, each given its own JSON file name. initViews looks up the views, wires the search helper
 * and fills pages before the pager adapter is created over that list. Tab taps and page swipes
 * both reset the three tab colours and highlight the tab for the shown page. Each time the
 * fragment starts, the search helper is reset.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.SearchBarHelper;
import kaixin.soundrecorder.R;

public class HomeTabsFragment extends Fragment implements OnClickListener {
    
    public View rootView;
    public TextView youngTab, midTab, guardTab, extraTab;
    public ViewPager viewPager;
    public EditText searchInput;
    public TextView titleView;
    public ImageView searchBar;
    /**
     * Filled by initViews; it survives view recreation, hence the clear there.
     */
    public List<Fragment> pages = new ArrayList<Fragment>();
    public FragmentPagerAdapter pagerAdapter;
    public SearchBarHelper searchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home_main, container, false);
        
        initViews();
        
        // Created after initViews so getCount already sees three pages; the pages sit in the child
        // fragment manager because they are nested in this fragment.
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
                resetTabColors();
                switch (position) {
                // With three pages, positions 0 to 2 map to youngTab, midTab and guardTab in that
                // order; the default branch covers any other value.
                case 0:
                    youngTab.setTextColor(Color.rgb(87,153,8));
                    break;
                case 1:
                    midTab.setTextColor(Color.rgb(87,153,8));
                    break;
                case 2:
                    guardTab.setTextColor(Color.rgb(87,153,8));
                    break;
                case 4:
                    extraTab.setTextColor(Color.rgb(87,153,8));
                    break;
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
    
    @Override
    public void onStart() {
        super.onStart();
        
        // searchHelper comes from initViews in onCreateView, which runs before onStart, so it
        // exists here; the reset repeats on every start.
        searchHelper.reset();
    }
    
    /**
     * Must run after rootView is inflated and before the pager adapter is built, since it finds
     * every view and fills pages.
     */
    public void initViews() {
        youngTab = rootView.findViewById(R.id.tv_youngfootable);
        midTab = rootView.findViewById(R.id.tv_midfield);
        guardTab = rootView.findViewById(R.id.tv_guard);
        
        viewPager = rootView.findViewById(R.id.view_pager);
        
        searchBar = rootView.findViewById(androidx.appcompat.R.id.search_bar);
        searchInput = rootView.findViewById(R.id.edit_search);
        titleView = rootView.findViewById(R.id.mtitle);
        
        // The helper receives the bar, the input field and the title view with its title text, and
        // below takes clicks on the bar and editor actions from the input.
        searchHelper = new SearchBarHelper(getActivity(), searchBar, searchInput, titleView, "年级");
        
        searchBar.setOnClickListener(searchHelper);
        searchInput.setOnEditorActionListener(searchHelper);
        
        youngTab.setOnClickListener(this);
        midTab.setOnClickListener(this);
        guardTab.setOnClickListener(this);
        
        // Each page is a separate GradeListFragment given its own JSON file name.
        GradeListFragment erge = new GradeListFragment("erge.json");
        GradeListFragment gushi = new GradeListFragment("gushi.json");
        GradeListFragment taijiao = new GradeListFragment("taijiao.json");
        
        // Clearing first keeps pages at exactly three when the view is recreated on the same
        // fragment.
        pages.clear();
        pages.add(erge);
        pages.add(gushi);
        pages.add(taijiao);
    }
    
    public void resetTabColors() {
        youngTab.setTextColor(Color.rgb(56,56,56));
        midTab.setTextColor(Color.rgb(56,56,56));
        guardTab.setTextColor(Color.rgb(56,56,56));
    }

    @Override
    public void onClick(View v) {
        // Maps each tab id to its page, 0 to 2; clicks from any other view do nothing.
        int id = v.getId();
        switch (id) {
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
        case R.id.tv_guard:
            resetTabColors();
            guardTab.setTextColor(Color.rgb(87,153,8));
            viewPager.setCurrentItem(2);
            break;
        default:
            break;
        }
    }
    
}
