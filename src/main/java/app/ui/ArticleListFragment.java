/*
 * Home screen that pairs a category grid with an article list. When its view is created it wires
 * the search helper, shows the articles already parsed or fetches them, and builds the grid from
 * categories parsed from a JSON file name. The fetch callback hands the response to the handler,
 * which parses it, appends the items to the shown list, binds a fresh adapter and sizes the list
 * to its rows. Tapping an article starts an activity carrying it; tapping a category starts one
 * with its name, the stored user level choosing the target for the last category.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.SearchBarHelper;
import app.data.Article;
import app.data.ArticleFetcher;
import app.util.ItemParser;
import app.util.PrefsUtil;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.Autolistactivity;
import kaixin.soundrecorder.R;
import kaixin.soundrecorder.RSecplashActivity;
import kaixin.soundrecorder.Zwcontentactivity;

public class ArticleListFragment extends Fragment implements OnItemClickListener {

    public ScrollView scrollView;
    public GridView gridView; //声明GridView对象
    public ListView listView;
    public TextView titleView;
    public EditText searchInput;
    public ImageView searchBar;
    public ProgressBar loadingBar;
    /**
     * Rows the adapter shows and that article clicks index; showArticles only appends to it, so it
     * grows with each response.
     */
    public List<Article> articles = new ArrayList<Article>();
    /**
     * Result of the latest parse; when non-empty, refreshArticles skips the fetch and rebinds the
     * existing articles.
     */
    public List<Article> parsedArticles = new ArrayList<Article>();
    public ArticleAdapter articleAdapter;
    public SearchBarHelper searchHelper;
    /**
     * Replaced by buildGridItems; grid click positions index into it directly.
     */
    public List<CategoryInfo> categories = new ArrayList<CategoryInfo>(); //分类列表
    public ItemParser jsonLoader; //获得json解析器
    public GridItemAdapter gridAdapter;
    /**
     * Built with the no-argument constructor, so it delivers to the Looper of the thread that
     * constructs the fragment. Only what 1, which carries the fetch response, is acted on; other
     * codes are dropped.
     */
    public Handler handler = new Handler() { // 线程之间传递消息机制
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        		case 1:
        		// obj is the response String put there by the fetch callback.
        		showArticles(msg.obj.toString());
        		break;
        		default:
        		break;
        	}
        }
    };

    public ArticleListFragment() {
    }

    /**
     * Parses one JSON response, appends its articles to those already shown, then rebinds the
     * list, fixes its height, scrolls to the top and swaps the loading bar for the list.
     */
    public final void showArticles(String jsonResponse) {
        parsedArticles.clear();
        parsedArticles = ItemParser.parseArticles(jsonResponse);
        // Appending keeps earlier rows: 3 shown plus 4 parsed gives 7 rows, and the same response
        // handled twice lists its items twice.
        for (int i = 0; i < parsedArticles.size(); i++)
        {
            articles.add(parsedArticles.get(i));
        }
        articleAdapter = new ArticleAdapter();
        listView.setAdapter(articleAdapter);
        // Must follow setAdapter, since setListViewHeight measures rows through the list's adapter
        // and returns early when there is none.
        setListViewHeight(listView);
        scrollView.smoothScrollTo(0, 0);
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public final void refreshArticles() {
        // Stores "6" under cur_search on every refresh, before either branch; the grid clicks
        // store "3" under the same key.
        PrefsUtil.put("cur_search", "6");

        // Articles were parsed before, so the list is rebound from memory with no network call.
        if(parsedArticles.size() > 0)
        {
            articleAdapter = new ArticleAdapter();
            listView.setAdapter(articleAdapter);
            setListViewHeight(listView);
            scrollView.smoothScrollTo(0, 0);
            loadingBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Routing the response through the handler runs showArticles on the handler's thread,
            // whatever thread the callback arrives on.
            ArticleFetcher.fetch(getActivity(), new ArticleFetcher.FetchCallback() {
                @Override
                public void onResponse(String response) {
                    Log.d("sublistActivity", "onResponse: " + response);

                    Message msg = Message.obtain(); // 获取消息
                    msg.what = 1; //标志消息的标志
                    msg.obj = response;
                    // 发送消息到目标线程
                    handler.sendMessage(msg);
                }
            }, "", "", "", 0, false);
        }

    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView 需要设置高度的ListView
     */
    public static void setListViewHeight(ListView listView) {
        // A missing list or adapter leaves the layout unchanged.
        if (listView == null) {
            return;
        }

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        // Every row is inflated and measured with unspecified size. For 3 rows of 100 px and a 2
        // px divider, the height is 300 + 2 × 2 = 304; no rows give 0.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Fixing the height to the summed rows makes the list tall enough to show every row
        // without scrolling itself.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes articles, the same list the adapter reads, so the tapped row and the
        // passed article match.
        Intent intent = new Intent(getActivity(), Zwcontentactivity.class);
        intent.putExtra("zuowen", articles.get(position));
        startActivity(intent);
    }

    /*
	文章列表的适配器，设置每个条目的信息
	 */
    public class ArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int i) {
            return articles.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call, ignoring the recycled view; setListViewHeight
            // also calls this once per row just to measure it.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview,null);
            TextView tvTitle = view.findViewById(R.id.tv_content);
            TextView mfenlei = view.findViewById(R.id.mfenlei);
            TextView mzishu = view.findViewById(R.id.mzishu);
            TextView mzuowen = view.findViewById(R.id.mzuowen);
            TextView mnianji = view.findViewById(R.id.mnianji);

            tvTitle.setText(articles.get(i).getBiaoti());
            mfenlei.setText(articles.get(i).getFenlei());
            mzishu.setText(articles.get(i).getZishu());
            mzuowen.setText(articles.get(i).getZuowen());
            mnianji.setText(articles.get(i).getNianji());


            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab2_fragment, container, false);

        ApplicationController.getInstance().prepareRequestQueue();
        ApplicationController.getInstance().prepareImageCache();
        loadingBar = view.findViewById(R.id.loading);
        gridView = view.findViewById(R.id.ov_grroup);
        listView = view.findViewById(R.id.flowlayout);
        searchBar = view.findViewById(androidx.appcompat.R.id.search_bar);
        searchInput = view.findViewById(R.id.edit_search);
        titleView = view.findViewById(R.id.mtitle);
        scrollView = view.findViewById(R.id.scrollView1);
        listView.setOnItemClickListener(this);
        searchHelper = new SearchBarHelper(getActivity(), searchBar, searchInput, titleView, "首页");

        searchBar.setOnClickListener(searchHelper);
        searchInput.setOnEditorActionListener(searchHelper);

        // Runs after every view is looked up, since the reuse branch touches the list, scroll view
        // and loading bar at once.
        refreshArticles();

        // buildGridItems also fills categories, which the click listener below indexes.
        gridAdapter = new GridItemAdapter(getActivity(), buildGridItems("home_fist.json", 1));
        gridView.setAdapter(gridAdapter); //为gridView设置适配器

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Detects the last category: with 5 categories only position 4 passes.
                if(categories.size() == position + 1)
                {
                    // parseInt throws if the stored level is not a decimal integer. Level 1 starts
                    // Autolistactivity with the category name; any other level starts
                    // RSecplashActivity.
                    if(Integer.parseInt(PrefsUtil.getUserLevel()) == 1)
                    {
                        //vip用户
                        Intent intent = new Intent(getActivity(), Autolistactivity.class);
                        intent.putExtra("fenlei", categories.get(position).getName()); //通过intent的putExtra()方法传递一个字符串参数
                        PrefsUtil.put("cur_search", "3");
                        startActivity(intent);//启动Autolistactivity
                    }
                    else
                    {
                        //非vip用户
                        startActivity(new Intent(getActivity(), RSecplashActivity.class));
                    }
                }
                else
                {
                    // Every category but the last opens the list whatever the level.
                    Intent intent = new Intent(getActivity(), Autolistactivity.class);
                    intent.putExtra("fenlei", categories.get(position).getName()); //通过intent的putExtra()方法传递一个字符串参数
                    PrefsUtil.put("cur_search", "3");
                    startActivity(intent);//启动Autolistactivity
                }

            }
        });

        return view;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // searchHelper is made in onCreateView, which the fragment lifecycle runs before onStart,
        // so the helper exists here.
        searchHelper.reset();
    }


    /**
     * Parses categories for the given file name and group, stores them in categories, and returns
     * one map per shown category holding its images and titles; these keys are the ones
     * NumberedImageAdapter reads.
     */
    public ArrayList buildGridItems(String resources, int fenlei) {
        ArrayList<HashMap> dataList = new ArrayList<HashMap>();

        jsonLoader = new ItemParser();
        categories = jsonLoader.loadCategories(resources, fenlei);

        for (int index = 0; index < categories.size(); index++) {
            // Level 1 stops one short: with 6 categories the grid gets 5 maps, leaving out the
            // last.
            if(Integer.parseInt(PrefsUtil.getUserLevel()) == 1)
            {
                if(index == categories.size() - 1)
                {
                    break;
                }
            }

            HashMap<String, String> map= new HashMap<>();
            map.put("images", categories.get(index).getImages());
            map.put("titles", categories.get(index).getName());
            dataList.add(map);
        }

        return dataList;
    }
}
