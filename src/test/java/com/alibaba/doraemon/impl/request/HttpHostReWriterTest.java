package com.alibaba.doraemon.impl.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request layer's host rewriter moves a URL to another host and leaves the rest of it as it was. */
@RunWith(RobolectricTestRunner.class)
public class HttpHostReWriterTest {

    @Test
    public void aRewrittenUrlKeepsItsEscapedPathAndQuery() {
        String url = "https://down.example/files/a%20b%2Fc.png?name=x%26y%3Dz&size=2#p%20q";

        assertEquals("https://down-sr.example/files/a%20b%2Fc.png?name=x%26y%3Dz&size=2#p%20q",
                new HttpHostReWriter().rewriteHostUrl(url));
    }

    @Test
    public void aUrlWithoutAHostIsNeitherRewrittenNorDegraded() {
        HttpHostReWriter reWriter = new HttpHostReWriter();

        assertFalse(reWriter.canRewrite("files/a.png"));
        assertFalse(reWriter.canDegradeHost("data:image/png;base64,iVBORw0KGgo="));
    }
}
