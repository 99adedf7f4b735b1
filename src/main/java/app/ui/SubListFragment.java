/*
 * Shows a list with exactly one fixed entry, a hard-coded image URL and title. Tapping any row
 * opens WebActivity with no extras. The entry uses the same "images" and "titles" map keys and the
 * same NumberedImageAdapter as GradeListFragment.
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

import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;
import kaixin.soundrecorder.WebActivity;

public class SubListFragment extends Fragment {

	public ListView listView;
	public NumberedImageAdapter listAdapter;

	public SubListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.subfragment, container, false);
		ArrayList<HashMap> mlist = new ArrayList<HashMap>();
		// The request queue and image cache are prepared before the adapter is built, because the
		// row image loads over the network.
		ApplicationController.getInstance().prepareRequestQueue();
		ApplicationController.getInstance().prepareImageCache();
		// This is the only map added, so the list always has one row.
		HashMap map = new HashMap();
		map.put("images", "http://media.example/100.png");
		map.put("titles", "动画大全");
		mlist.add(map);
		listView = v.findViewById(R.id.ListView1);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listAdapter = new NumberedImageAdapter(getActivity(), mlist, 1);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new WebClickListener());
		return v;
	}

	public class WebClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The listener ignores the position and sends no extras, so every tap opens the same
			// screen.
			Intent intent = new Intent(getActivity(), WebActivity.class);
			startActivity(intent);
		}
	}

}
