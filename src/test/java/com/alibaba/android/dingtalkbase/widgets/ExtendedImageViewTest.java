/*
 * Serves a generated 64 by 48 PNG from a local HttpServer, points an ExtendedImageView at its URL,
 * and waits for the view's drawable to change from the one shown right after setImageUrl. Checking
 * the intrinsic size confirms that the decoded picture, not the placeholder, ends up in the view.
 * The server is stopped in finally, so a failed assertion or timeout still releases the port.
 */
package com.alibaba.android.dingtalkbase.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;

/**
 * An image of a message (ExtendedImageView.setImageUrl) is fetched through Doraemon's IMAGE artifact,
 * which downloads it with the REQUEST artifact from the given address (a server the test runs on this
 * machine) and shows the decoded picture in place of the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendedImageViewTest {

    @Test
    public void aPictureAtAnAddressReplacesThePlaceholder() throws Exception {
        // A blank image encoded to PNG in memory; only its dimensions are checked later.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The exact byte count is sent as the length, and closing the body in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        try {
            AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ExtendedImageView view = new ExtendedImageView(activity);
            activity.setContentView(view);

            view.setImageUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png");
            // The drawable right after the call is kept as the placeholder; it may be null.
            Drawable placeholder = view.getDrawable();
            // Waits at most 10 seconds of wall time, sleeping 50 ms and idling the main looper
            // each pass so results posted from other threads reach the view. On timeout the loop
            // just ends and the size checks fail.
            for (long end = System.currentTimeMillis() + 10_000; (view.getDrawable() == placeholder
                    || view.getDrawable() == null) && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Drawable shown = view.getDrawable();
            assertEquals(64, shown.getIntrinsicWidth());
            assertEquals(48, shown.getIntrinsicHeight());
        } finally {
            server.stop(0);
        }
    }
}
