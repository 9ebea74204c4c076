/*
 * Test screen that, on create, fills two text views: iv_bao with a fixed package-style string and
 * iv_bao1 with the app_author string resource.
 */
package com.solraro.ys.ran.ui.test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solraro.ys.ran.R;

public class Test4Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test4);
        test1();
    }

    private void test1(){
        TextView ivText=findViewById(R.id.iv_bao);
        ivText.setText("com.solraro.game.ygame");
        TextView ivText1=findViewById(R.id.iv_bao1);
        ivText1.setText(getResources().getString(R.string.app_author));
    }
}
