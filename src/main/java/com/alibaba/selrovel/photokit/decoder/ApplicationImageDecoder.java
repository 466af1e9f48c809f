/*
 * Implements the image library's decoder interface by routing each request to one of its decoders
 * according to the integer decodeType. Unknown types fall back to a plain ImageDecoder. Every
 * decoder is built once in the constructor and reused for every call, so any state a decoder keeps
 * between calls is shared across requests. Type 2 skips the stored decoders and goes through a
 * static GIF method.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.drawable.BitmapDrawable;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.laiwang.photokit.decoder.LocalBrowserImageDecoder;
import com.alibaba.laiwang.photokit.decoder.OriginImageDecoder;
import com.alibaba.laiwang.photokit.decoder.RoundRectAvatarImageDecoder;
import com.alibaba.laiwang.photokit.decoder.TileImageDecoder;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;

import unnamed.ChatMsgImageDecoder;

public class ApplicationImageDecoder implements com.alibaba.doraemon.image.ImageDecoder{
    public ChatMsgImageDecoder chatMsgDecoder;
    public ChatMsgImageDecoder chatMsgThumbDecoder;
    public AvatarImageDecoder avatarDecoder;
    public BrowserImageDecoder browserDecoder;
    public LocalBrowserImageDecoder localBrowserDecoder;
    public BackgroundImageDecoder backgroundDecoder;
    public AlbumImageDecoder albumDecoder;
    public ImageDecoder defaultDecoder;
    public OriginImageDecoder originDecoder;
    public IconImageDecoder iconDecoder;
    public TileImageDecoder tileDecoder;
    public RoundRectAvatarImageDecoder roundRectAvatarDecoder;
    public BazierImageDecoder bazierDecoder;
    public BazierCustomBorderImageDecoder bazierCustomBorderDecoder;
    public CustomRoundRectAvatarImageDecoder customRoundRectAvatarDecoder;
    public ChatThemeImageDecoder chatThemeDecoder;

    /**
     * Needs Doraemon's application context to be ready. Chat bounds come from
     * ChatMsgImageCalculator, and the thumbnail decoder gets bounds built from a single 120dp
     * square passed twice.
     */
    public ApplicationImageDecoder() {
        ChatMsgImageCalculator.ImageBounds chatConfig = ChatMsgImageCalculator.getChatConfig(Doraemon.getContext());
        ChatMsgImageCalculator.Size maxSize = new ChatMsgImageCalculator.Size(AndTools.dp2px(Doraemon.getContext(), 120), AndTools.dp2px(Doraemon.getContext(), 120));
        ChatMsgImageCalculator.ImageBounds thumbConfig = new ChatMsgImageCalculator.ImageBounds(maxSize, maxSize);
        defaultDecoder = new ImageDecoder();
        browserDecoder = new BrowserImageDecoder();
        avatarDecoder = new AvatarImageDecoder();
        chatMsgDecoder = new ChatMsgImageDecoder(chatConfig);
        chatMsgThumbDecoder = new ChatMsgImageDecoder(thumbConfig);
        backgroundDecoder = new BackgroundImageDecoder();
        // Normal mode center-crops to a third of the screen width, for example 360px on a 1080px
        // screen.
        albumDecoder = new AlbumImageDecoder(AndTools.getScreenWidth(Doraemon.getContext()) / 3, AlbumImageDecoder.Mode.Normal);
        originDecoder = new OriginImageDecoder();
        iconDecoder = new IconImageDecoder();
        tileDecoder = new TileImageDecoder();
        localBrowserDecoder = new LocalBrowserImageDecoder();
        bazierDecoder = new BazierImageDecoder();
        roundRectAvatarDecoder = new RoundRectAvatarImageDecoder();
        bazierCustomBorderDecoder = new BazierCustomBorderImageDecoder();
        customRoundRectAvatarDecoder = new CustomRoundRectAvatarImageDecoder();
        chatThemeDecoder = new ChatThemeImageDecoder();
    }

    @Override
    public BitmapDrawable decode(ImageInputStream imageInputStream,String url, int decodeType) {
        // The codes are decode types chosen by callers and are not listed in numeric order. A code
        // with no case, such as 7, goes to defaultDecoder.
        switch (decodeType) {
            case 1:
                return avatarDecoder.decode(imageInputStream, url);
            case 2:
                // GIFs bypass the stored decoder instances entirely.
                return DDGifDecoder.decodeGif(imageInputStream,url);
            case 0:
                return chatMsgDecoder.decode(imageInputStream, url);
            case 3:
                return chatMsgThumbDecoder.decode(imageInputStream, url);
            case 8:
                return originDecoder.decode(imageInputStream, url);
            case 9:
                return iconDecoder.decode(imageInputStream, url);
            case 6:
                return browserDecoder.decode(imageInputStream, url);
            case 21:
                return tileDecoder.decode(imageInputStream, url);
            case 25:
                return localBrowserDecoder.decode(imageInputStream, url);
            case 29:
                return roundRectAvatarDecoder.decode(imageInputStream, url);
            case 49:
                return bazierDecoder.decode(imageInputStream, url);
            case 50:
                return bazierCustomBorderDecoder.decode(imageInputStream, url);
            case 51:
                return customRoundRectAvatarDecoder.decode(imageInputStream, url);
            case 52:
                return chatThemeDecoder.decode(imageInputStream, url);
            case 4:
                return backgroundDecoder.decode(imageInputStream, url);
            case 5:
                // The album decoder is fixed to Normal mode, so the bubble drawing in
                // AlbumImageDecoder never runs on this path.
                return albumDecoder.decode(imageInputStream, url);
            default:
                return defaultDecoder.decode(imageInputStream, url);
        }
    }

}
