/*
 * Test screen whose onCreate wires only test2: tapping iv_to_3 opens Test2Activity, reports
 * RESULT_OK and closes this screen. test1 lets seven image views insert emotion markers at the
 * caret of the edit text, which is then re-rendered through SpanStringUtils.
 */
package com.solraro.ys.ran.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.utils.ActivityUtil;

public class Test1Activity extends AppCompatActivity {
    EditText editText;
    TextView ivTo3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);
        editText =findViewById(R.id.iv_edit);
        ivTo3 =findViewById(R.id.iv_to_3);
        test2();
    }

    private void test2(){
        ivTo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getBaseContext(), Test2Activity.class);
                startActivity(intent);
                // The result is set before finish so that a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void test1(){
        ImageView sm0=findViewById(R.id.sm_0);
        // Each tag becomes the number in the inserted marker; for example, tapping sm3 inserts
        // [rm_3].
        sm0.setTag(0);
        ImageView sm1=findViewById(R.id.sm_1);
        sm1.setTag(1);
        ImageView sm2=findViewById(R.id.sm_2);
        sm2.setTag(2);
        ImageView sm3=findViewById(R.id.sm_3);
        sm3.setTag(3);
        ImageView sm4=findViewById(R.id.sm_4);
        sm4.setTag(4);
        ImageView sm5=findViewById(R.id.sm_5);
        sm5.setTag(5);
        ImageView sm6=findViewById(R.id.sm_6);
        sm6.setTag(6);

        ActivityUtil.setViewClicks(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection start is taken as the caret; the marker goes in at that index of the
                // plain text, and then the whole text is rebuilt.
                int cur=editText.getSelectionStart();
                String s2="[rm_"+v.getTag()+"]";
                StringBuilder stringBuilder=new StringBuilder(editText.getText().toString());
                stringBuilder.insert(cur,s2);
                editText.setText(SpanStringUtils.getEmotionContent(getBaseContext(), editText,stringBuilder.toString()));
                // Moves the caret past the marker: a caret at 4 plus the six characters of [rm_3]
                // puts it at 10.
                editText.setSelection(cur+s2.length());

            }
        },sm0,sm1,sm2,sm3,sm4,sm5,sm6);
    }
}
