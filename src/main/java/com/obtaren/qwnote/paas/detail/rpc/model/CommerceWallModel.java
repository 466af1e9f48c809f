/*
 * Describes a commerce wall: a title and description, a button with text, link and type, light and
 * dark picture URLs, and a quota context. decode writes each field from its @FieldIndex position,
 * and toString renders all eight fields on one line.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class CommerceWallModel implements IntPayloadDecoder, Serializable {

    @FieldIndex(1)
    public String title;

    @FieldIndex(2)
    public String desc;

    @FieldIndex(3)
    public String buttonText;

    @FieldIndex(4)
    public String buttonUrl;

    @FieldIndex(5)
    public String lightPicUrl;

    @FieldIndex(6)
    public String darkPicUrl;

    @FieldIndex(7)
    public Integer buttonType;

    @FieldIndex(8)
    public String quotaContext;

    @Override
    public void decode(int index, Object value) {
        // Indices 1 to 6 and 8 expect Strings and index 7 expects an Integer. Any other index is
        // skipped, and a value of the wrong type throws ClassCastException.
        switch (index) {
            case 1:
                this.title = (String) value;
                break;
            case 2:
                this.desc = (String) value;
                break;
            case 3:
                this.buttonText = (String) value;
                break;
            case 4:
                this.buttonUrl = (String) value;
                break;
            case 5:
                this.lightPicUrl = (String) value;
                break;
            case 6:
                this.darkPicUrl = (String) value;
                break;
            case 7:
                this.buttonType = (Integer) value;
                break;
            case 8:
                this.quotaContext = (String) value;
                break;
        }
    }

    @Override
    public String toString() {
        // Builds text of the form CommerceWallModel{title='…', …, buttonType=…, quotaContext='…'}.
        // A null field appears as null, and buttonType is the only value written without quotes.
        StringBuilder sb = new StringBuilder("CommerceWallModel{title='");
        sb.append(title).append("', desc='").append(desc);
        sb.append("', buttonText='").append(buttonText);
        sb.append("', buttonUrl='").append(buttonUrl);
        sb.append("', lightPicUrl='").append(lightPicUrl);
        sb.append("', darkPicUrl='").append(darkPicUrl);
        sb.append("', buttonType=").append(buttonType);
        sb.append(", quotaContext='");
        // The last value and the closing quote and brace go through KeyBuilder.appendAndBuild, and
        // its result is the returned string.
        return KeyBuilder.appendAndBuild(sb, quotaContext, "'}");
    }
}
