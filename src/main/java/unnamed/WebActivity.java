/*
 * Loads the "Uri" extra into a WebView and shows that URL, together with the "Title" extra, in two
 * text views.
 */
package unnamed;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;


/**
 * The app's plain web screen: extra "Uri" is the page, extra "Title" its title.
 */
public class WebActivity extends LoginBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Router's http(s) route puts the page URL under this same "Uri" key.
        String url = getIntent().getStringExtra("Uri");
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("Title"));
        ((TextView) findViewById(R.id.tv_web_url)).setText(url);
        ((WebView) findViewById(R.id.web_view)).loadUrl(url);
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
