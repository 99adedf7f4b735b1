/*
 * Lists categories loaded from a file and, on a tap, saves the chosen name to preferences and
 * opens the list activity. The file name is also stored in the arguments, so that onCreate can
 * reload the categories when Android re-creates the fragment through the no-argument constructor.
 * onCreateView turns each category into a map with "images" and "titles" keys for
 * NumberedImageAdapter.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ItemParser;
import app.util.PrefsUtil;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.Autolistactivity;
import kaixin.soundrecorder.R;

/**
 * 年级
 */
public class GradeListFragment extends Fragment {

	/**
	 * Row positions match indexes here, because onCreateView builds the rows from this list in
	 * order.
	 */
	public List<CategoryInfo> items = new ArrayList<CategoryInfo>();
	public ItemParser parser;
	public ListView listView;
	public NumberedImageAdapter listAdapter;


	/** For Android, which re-creates the fragment after a rotation or a process restore. */
	public GradeListFragment() {
	}

	/**
	 * Categories are read from the file only once, at construction (or, for a re-created
	 * fragment, in onCreate from the file kept in its arguments). Each onCreateView call
	 * rebuilds the rows from that same list.
	 */
	public GradeListFragment(String file) {
		items = new ArrayList<CategoryInfo>();
		parser = new ItemParser();
		items = parser.loadCategories(file, 1);
		Bundle args = new Bundle();
		args.putString("file", file);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parser is set only by the file constructor, so a null value here marks a fragment built
		// through the no-argument constructor.
		if (parser == null) {
			parser = new ItemParser();
			// This needs arguments that hold a "file" entry; a fragment created without
			// setArguments would have none here.
			items = parser.loadCategories(getArguments().getString("file"), 1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.subfragment, container, false);
		ArrayList<HashMap> mlist = new ArrayList<HashMap>();
		ApplicationController.getInstance().prepareRequestQueue();
		ApplicationController.getInstance().prepareImageCache();
		for (int i = 0; i < items.size(); i++) {
			HashMap map = new HashMap();
			map.put("images", items.get(i).getImages());
			map.put("titles", items.get(i).getName());
			mlist.add(map);
		}
		listView = v.findViewById(R.id.ListView1);
		// A transparent selector removes the pressed highlight on rows.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listAdapter = new NumberedImageAdapter(getActivity(), mlist, 1);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new GradeClickListener());
		return v;
	}

	public class GradeClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The grade name and cur_search set to 0 are both written before startActivity is
			// called.
			PrefsUtil.put("cur_nianji", items.get(position).getName());
			PrefsUtil.put("cur_search","0");
			Intent intent = new Intent(getActivity(), Autolistactivity.class);
			startActivity(intent);
		}
	}

}
