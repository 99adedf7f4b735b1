/*
 * Shows a grid of categories that are fetched as text and parsed into articles, and opens a detail
 * screen for the tapped category. onCreateView wires up the views and the search bar, then calls
 * loadGridData. loadGridData either rebuilds the grid from the items already held, or starts a
 * fetch whose callback posts a message with what set to 1. The handler answers that message by
 * calling populateGrid, which parses the text, replaces items and shows the grid in place of the
 * progress bar. Grid rows are built from items in order, so a tapped position indexes straight
 * into items.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.SearchBarHelper;
import app.data.Article;
import app.data.ArticleFetcher;
import app.data.ArticleFetcher.FetchCallback;
import app.util.ItemParser;
import app.util.PrefsUtil;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;
import kaixin.soundrecorder.gridviewactivity;

public class CategoryGridFragment extends Fragment {
	public GridView gridView;
	public ProgressBar progressBar;
	public QimengGridAdapter gridAdapter;
	/**
	 * Kept across view re-creation, so when the view is rebuilt and this list is non-empty,
	 * loadGridData reuses it instead of fetching again.
	 */
	public List<Article> items = new ArrayList<Article>();
	public SearchBarHelper searchHelper;
	public ImageView searchIcon;
	public TextView titleView;
	public EditText searchEdit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.qimeng_tab_fragment, container, false);
		// The request queue and image cache are prepared before any adapter is built, because
		// QimengGridAdapter takes its image loader from the same ApplicationController.
		ApplicationController.getInstance().prepareRequestQueue();
		ApplicationController.getInstance().prepareImageCache();
		progressBar = rootView.findViewById(R.id.loading);
		gridView = rootView.findViewById(R.id.galv_grroup);
		titleView=rootView.findViewById(R.id.mtitle);

		searchIcon=rootView.findViewById(androidx.appcompat.R.id.search_bar);
		searchEdit=rootView.findViewById(R.id.edit_search);
		searchHelper = new SearchBarHelper(this.getActivity(), searchIcon, searchEdit, titleView, "话题");
		searchIcon.setOnClickListener(searchHelper);
		searchEdit.setOnEditorActionListener(searchHelper);
		loadGridData();
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
				Intent intent = new Intent(getActivity(), gridviewactivity.class);
				// The position is used directly as an index into items, which holds only because
				// the adapter's maps were built from items in the same order.
				intent.putExtra("fenleitext", items.get(position).getFenlei());
				startActivity(intent);
			}
		});
		return rootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		// The search bar is reset each time the fragment starts; searchHelper exists by then
		// because onCreateView runs before onStart.
		searchHelper.reset();
	}
	/**
	 * A Handler built with no Looper uses the Looper of the thread that constructs this fragment,
	 * so populateGrid and its view changes run there rather than on the fetch callback's thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 加载数据成功
					// The message object is the raw response string that was put there in
					// onResponse.
					populateGrid(msg.obj.toString());
					break;
			}
		}
	};

	/**
	 * Parses the response and replaces items with the result, then maps each article to the
	 * "images" and "fenlei" keys that QimengGridAdapter reads. For example, three parsed articles
	 * give three maps and three cells.
	 */
	public final void populateGrid(String result) {
		items.clear();
		ArrayList<HashMap> mlist = new ArrayList<HashMap>();
		items = ItemParser.parseArticles(result);
		for (int i = 0; i < items.size(); i++) {
			HashMap map = new HashMap();
			map.put("images", items.get(i).getContent());
			map.put("fenlei", items.get(i).getFenlei());
			mlist.add(map);
		}
		gridAdapter = new QimengGridAdapter(getActivity(), mlist);
		gridView.setAdapter(gridAdapter);
		progressBar.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}

	public final void loadGridData() {
		// Stores 4 under cur_search on every load; the other screens write 0 and 2 to the same
		// key.
		PrefsUtil.put("cur_search", "4");
		// The cached path builds the same maps as populateGrid, but without parsing or touching
		// items.
		if (items.size() > 0) {// 无需重新加载
			ArrayList<HashMap> mlist = new ArrayList<HashMap>();
			for (int i = 0; i < items.size(); i++) {
				HashMap map = new HashMap();
				map.put("images", items.get(i).getContent());
				map.put("fenlei", items.get(i).getFenlei());
				mlist.add(map);
			}
			gridAdapter = new QimengGridAdapter(getActivity(), mlist);
			gridView.setAdapter(gridAdapter);
			progressBar.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);

		}else{
			// The callback never touches views: it wraps the result in a message with what set to
			// 1, and the handler does the work.
			ArticleFetcher.fetch(getActivity(), new FetchCallback() {
				@Override
				public void onResponse(String result) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}, "", "", "", 0, false);
		}
	}
}
