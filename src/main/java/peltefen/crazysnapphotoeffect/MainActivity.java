/*
 * Entry screen whose only action opens the collage editor from btn_collage. It holds no state.
 */
package peltefen.crazysnapphotoeffect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: one button that opens the collage editor.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor is started without finishing this screen, so this screen stays
                // beneath it.
                startActivity(new Intent(MainActivity.this, CollageEditingActivity.class));
            }
        });
    }
}
