/*
 * Grid adapter showing one text label per map, read from its "fenleizu" key. Cells are inflated
 * once and reused through convertView, and position doubles as item id.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

public class CategoryGridAdapter extends BaseAdapter {
       public Context context;
       public ArrayList<HashMap> items;
       public ImageLoader imageLoader; //获得ImageLoader

       public CategoryGridAdapter(Context context, ArrayList<HashMap> items) {
           this.context = context;
           this.items = items;
           // The field has no initializer, so each adapter takes the loader from the application
           // controller singleton.
           if (imageLoader == null) {
               imageLoader = ApplicationController.getInstance().getImageLoader(); //获得ApplicationController的单例对象，
               //调用getImageLoader()获得ImageLoader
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
       public View getView(int position, View convertView, ViewGroup parent) {
           // Inflate only when no recycled cell is offered; a reused cell just gets its label
           // replaced.
           if (convertView == null) {
               LayoutInflater inflater = LayoutInflater.from(context);
               convertView = inflater.inflate(R.layout.griditeminfo, null);
           }

           TextView itemName = convertView.findViewById(R.id.mitemNameGrid);
           HashMap item = items.get(position);
           // A missing key gives null, which TextView shows as empty; a value that is not a
           // CharSequence throws ClassCastException.
           itemName.setText((CharSequence) item.get("fenleizu"));

           return convertView;
       }
   }
