/*
 * Shows four fixed sticker drawables in a grid and records the user's picks in the static
 * Glob_Sticker.SelectedSticker list. That list is the only selection state: getView reads it to
 * paint a chosen cell white, and the click listener appends to it. Because the list is static and
 * nothing here clears it, picks survive this screen and earlier picks show as already chosen.
 * Tapping a sticker that is already chosen does nothing, so each id appears at most once. The done
 * button only sets RESULT_OK and finishes.
 */
package peltefen.crazysnapphotoeffect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import peltefen.crazysnapphotoeffect.sticker_text.Glob_Sticker;

/**
 * A grid of stickers: each one tapped is added to Glob_Sticker.SelectedSticker and marked; done
 * returns RESULT_OK.
 */
public class AddStickerActivity extends AppCompatActivity {
    private static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_sticker);
        final GridView grid = findViewById(R.id.gv_sticker);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return STICKERS.length;
            }

            @Override
            public Object getItem(int position) {
                return STICKERS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(AddStickerActivity.this);
                imageView.setImageResource(STICKERS[position]);
                imageView.setPadding(8, 8, 8, 8);
                // Cells are rebuilt from the shared list on every getView call, so the
                // notifyDataSetChanged in the click handler is what repaints a newly chosen cell
                // white.
                imageView.setBackgroundColor(Glob_Sticker.SelectedSticker.contains(STICKERS[position]) ? Color.WHITE : Color.TRANSPARENT);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Glob_Sticker.SelectedSticker.contains(STICKERS[position])) {
                    Glob_Sticker.SelectedSticker.add(STICKERS[position]);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No data intent is attached, so the result carries only the code.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
