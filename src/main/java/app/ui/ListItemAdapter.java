/*
 * Adapts a list of articles into list rows, each showing the article's getBiaoti text as the title
 * and loading its getContent value as an image URL. Recycled rows are reused, images load through
 * the shared Volley ImageLoader, and item ids are just positions.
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

import app.data.Article;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

public class ListItemAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	public Context context;
	public ArrayList<Article> items;

	public ListItemAdapter(Context context, ArrayList<Article> items, int wcategory) {
		this.context = context;
		// The list is kept by reference, not copied, so changes made by the caller show after the
		// ListView refreshes.
		this.items = items;
		if (imageLoader == null) {
			// The image loader is taken from ApplicationController, so the image cache is shared
			// with the other adapters.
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.zwlistiteminfo, null);
		}
		// The views are looked up again on every call, including for recycled rows.
		NetworkImageView itemImage = view
				.findViewById(R.id.itemImageNetworkList);
		TextView text = view.findViewById(R.id.itemNameList);
		TextView shuzview = view.findViewById(R.id.shuzView);
		// The title and image are set on every call, so a recycled row never keeps a previous item's.
		text.setText(items.get(position).getBiaoti());
		itemImage.setImageUrl(items.get(position).getContent(), imageLoader);
		return view;
	}

}
