/*
 * Checks under Robolectric that the terms screen shows its expected title and that its web view
 * was last asked to load a file URL ending in registration_protocol.html.
 */
package com.solvara.bangdaibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RegisterTermsActivityTest {

    @Test
    public void showsTheTermsCopiedFromTheRawResource() {
        // setupActivity takes the activity through create, start and resume, so its layout is
        // inflated and the web view has had its load request before the lookups below.
        RegisterTermsActivity activity = Robolectric.setupActivity(RegisterTermsActivity.class);

        TextView title = (TextView) activity.findViewById(R.id.title_text);
        assertEquals("注册服务协议", title.getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.wv_terms);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The URL doubles as the failure message so a mismatch prints what was really loaded; only
        // the scheme and the file name are checked, so the directory part may change.
        assertTrue(url, url.startsWith("file://") && url.endsWith("registration_protocol.html"));
    }
}
