// Stand-in for the maker's more-apps list service, which is not rebuilt here: it reads the list
// from url, a JSON array of objects, each turned into a map of its fields; null when it can't.
package nikunj.paradva.jasonads;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Workbackground extends AsyncTask<ArrayList, Void, ArrayList<HashMap<String, String>>> {
    private final String url;

    public Workbackground(Context context, String url) {
        this.url = url;
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(ArrayList... params) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> item = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    item.put(key, object.getString(key));
                }
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            Log.w("Workbackground", "no list from " + url + ": " + e);
            return null;
        }
    }
}
