/*
 * Posts the trimmed feedback text to server_url plus "feedback" as the form field content, through
 * the shared Volley queue. A success thanks the user and closes the page; a failure only shows a
 * toast, leaving the text in place for another tap.
 */
package kaixin.soundrecorder;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.Map;

/**
 * Sends the user's feedback to the server.
 */
public class FeedBack extends AppCompatActivity implements View.OnClickListener {

    public EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Final so that the request's getParams, which Volley calls later when it builds the body,
        // can read it.
        final String content = feedbackText.getText().toString().trim();
        // Text of only spaces counts as empty and sends nothing.
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "feedback",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(FeedBack.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                        // Closing only after the answer keeps the page open until the server has
                        // accepted the text.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FeedBack.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Volley form-encodes this map as the POST body.
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("content", content);
            }
        };
        ApplicationController.getInstance().prepareRequestQueue().add(request);
    }
}
