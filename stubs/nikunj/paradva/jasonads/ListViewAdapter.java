// Stand-in for the maker's more-apps list service, which is not rebuilt here: one entry per
// item, showing its name.
package nikunj.paradva.jasonads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HashMap<String, String>> items;

    public ListViewAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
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
        TextView entry = new TextView(context);
        entry.setText(items.get(position).get("name"));
        entry.setTextColor(Color.BLACK);
        entry.setGravity(Gravity.CENTER);
        entry.setPadding(8, 24, 8, 24);
        return entry;
    }
}
