/*
 * Posts a token to a fixed HTTP endpoint on a background thread and keeps the reply in fields.
 * doInBackground passes its arguments to readResponse, which sends the first one form-encoded as
 * "token=…", records the status code and response stream, then reads the stream into a JSONObject.
 */
package peltefen.crazysnapphotoeffect.token;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SendAppToken extends AsyncTask<String, Void, Void> {
    protected Void readResponse(String... params) {
        // Only the first argument is used, and this line is outside the try, so calling execute()
        // with no arguments throws here.
        String token = params[0];
        Log.i("Token", token);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Requesting output makes HttpURLConnection send the body as a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes("UTF-8"));
            this.responseCode = connection.getResponseCode();
            // For an error status such as 404, getInputStream throws, so the method logs and
            // returns before reading.
            this.inputStream = connection.getInputStream();
        } catch (Exception e) {
            Log.e("Fail 1", e.toString());
            return null;
        }
        try {
            // Lines are joined with no separator before parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else {
                    sb.append(line);
                    System.out.println(sb);
                }
            }
            this.inputStream.close();
            // A read or parse failure is logged and leaves responseJson unchanged.
            this.responseJson = new JSONObject(sb.toString());
        } catch (Exception e2) {
            Log.e("Fail 2", e2.toString());
        }
        return null;
    }

    protected void onPostExecute(Void params) {
        super.onPostExecute(params);
    }

    private String url = "http://app-tokens.example/service/store/app_studio";
    InputStream inputStream;
    JSONObject responseJson;
    int responseCode;
    Context context;

    public SendAppToken(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... strings) {
        return readResponse(strings);
    }
}
