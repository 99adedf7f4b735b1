/*
 * Hosts six pages in a ViewPager and maps each child of the bottom row to the page at the same
 * index. pages, the adapter and dongmanFragment share one list: the adapter hands pages out by
 * position and writes back the instances the fragment manager gives it. That way key presses are
 * routed to the 动漫 page instance that is actually shown.
 */
package kaixin.soundrecorder;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import app.ui.ArticleListFragment;
import app.ui.CategoryGridFragment;
import app.ui.CategoryTabsFragment;
import app.ui.HomeTabsFragment;
import app.ui.MeFragment;

/**
 * The start: one page for each label of the row at the bottom.
 */
public class TUVaTabActivity extends AppCompatActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public LinearLayout tabLayout;
    public TDongmanFragment dongmanFragment = new TDongmanFragment();
    public List<Fragment> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.TtabLayout);
        pages = Arrays.asList(new ArticleListFragment(), new CategoryGridFragment(), new HomeTabsFragment(),
                new CategoryTabsFragment(), dongmanFragment, new MeFragment());
        // Every page stays attached, so the 动漫 page has its activity when a label tap shows it.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        // FragmentPagerAdapter calls getItem only for pages it does not find in the fragment
        // manager, so the list entries may be replaced below.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A re-created activity gets back the pages that the manager restored: keep those.
                Fragment page = (Fragment) super.instantiateItem(container, position);
                pages.set(position, page);
                if (page instanceof TDongmanFragment) {
                    dongmanFragment = (TDongmanFragment) page;
                }
                return page;
            }
        });
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfChild gives the label's position in the row, so the order of the row's labels
        // must match the pages list.
        viewPager.setCurrentItem(tabLayout.indexOfChild(v));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The 动漫 page gets the key first, and only while it is the current page; if it does not
        // consume the key, the activity's default handling runs.
        if (pages.get(viewPager.getCurrentItem()) == dongmanFragment && dongmanFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
