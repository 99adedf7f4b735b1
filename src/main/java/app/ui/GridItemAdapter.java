/*
 * Adapts a list of maps into grid cells, each showing a network image from the map's "images"
 * value and a caption from its "titles" value. Cells are reused when the grid supplies a recycled
 * view, and images load through the shared Volley ImageLoader.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

public class GridItemAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<HashMap> items;
	public ImageLoader imageLoader;
	public GridItemAdapter(Context context, ArrayList<HashMap> items) {
		this.context = context;
		this.items = items;
		if (imageLoader == null) {
			// The loader comes from ApplicationController, so every adapter shares one image
			// cache.
			imageLoader = ApplicationController.getInstance().getImageLoader();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ogriditeminfo,
					null);
		}
		NetworkImageView itemImage = view
				.findViewById(R.id.itemImageNetworkGrid);
		TextView text=  view.findViewById(R.id.mwenben);
		Map map = items.get(position);
		// Both values are cast, so a map holding a non-String "images" value throws a
		// ClassCastException here.
		itemImage.setImageUrl((String) map.get("images"), imageLoader);
		text.setText((CharSequence)map.get("titles"));
		return view;
	}

}
