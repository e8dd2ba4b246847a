/*
 * Shows the about screen. It sets a right-to-left layout, applies a font from the assets to the
 * title, builds an HTML page from string resources and loads it into a WebView. A tap on the close
 * layout is handed to AboutUsCloseListener along with this activity. onResume records the activity
 * in Global.currentActivity. Any exception during setup is caught, and the remaining setup steps
 * are skipped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

public class AboutUsActivity extends AppCompatActivity {
    ViewGroup closeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Called with the MONOSPACE name and the asset font before the layout is set; the
            // title is then given Typeface.MONOSPACE.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_about_us);
            ((TextView) findViewById(R.id.lblTitle)).setTypeface(Typeface.MONOSPACE);
            String sHtml="<html><head>" +
                    "    <title></title>" +
                    "    <meta charset='utf-8' />" +
                    "<style>@font-face {" +
                    "    font-family: B_Roya_Bold;" +
                    "    src: url('file:///android_asset/fonts/bkoodkbd.ttf')" +
                    "}@font-face {" +
                    "    font-family: Times_New_Roman;" +
                    "    src: url('file:///android_asset/fonts/times.ttf')" +
                    "}" +
                    "       body {" +
                    "            direction: rtl;" +
                    "            font-family:B_Roya_Bold;" +
                    "            font-size:20px;" +
                    "            margin:25px;" +
                    "        }" +
                    "        .default{" +
                    "            font-family:B_Roya_Bold;" +
                    "            font-size:20px;" +
                    "            margin:20px;" +
                    "        }" +
                    "        .center_text{" +
                    "            font-family:B_Roya_Bold;" +
                    "            font-size:21px;" +
                    "            width:100%;" +
                    "            text-align:center;" +
                    "        }" +
                    "        .small{" +
                    "            font-family:Times_New_Roman;" +
                    "            font-size:21px;" +
                    "            width:100%;" +
                    "            text-align:center;" +
                    "        }" +
                    "    </style>" +
                    "    </head>" +
                    "<body>" +
                    "    <div>"
                    + "<p style='width:100%;text-align:justify;'>";

            // The three resource texts go into one justified paragraph, separated by br tags, and
            // the paragraph is closed after the third. The strings are inserted unescaped, so any
            // markup in them is rendered as HTML.
            sHtml+= getResources().getString(R.string.about_us_text_1)+"<br/>";
            sHtml+=getResources().getString(R.string.about_us_text_2)+"<br/>";
            sHtml+=getResources().getString(R.string.about_us_text_3)+"</p><br/>";
            sHtml+="<p class=center_text>"+ getResources().getString(R.string.tadbir)+"</p><br/>";
            sHtml+="<p class=center_text><a class=small href=http://"+getResources().getString(R.string.tadbir_site_address)+" >"+  getResources().getString(R.string.tadbir_site_address);
            sHtml+="</a></p>";

            sHtml+="    </div>" +
                    "</body>" +
                    "</html>";
            WebView webView = (WebView) findViewById(R.id.webView);
            // On KitKat and later the page is loaded with a null base URL and a charset argument;
            // on older versions the charset goes inside the MIME type passed to loadData.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.loadDataWithBaseURL(null, sHtml, "Text/Html", "utf-8", null);
            } else {
                webView.loadData(sHtml, "text/html; charset=utf-8", null);
            }
            ViewGroup titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new AboutUsCloseListener(this));
            
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, not only the first, so Global.currentActivity points to this
        // screen whenever it returns to the foreground.
        Global.currentActivity = this;
        super.onResume();
    }
}
