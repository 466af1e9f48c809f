/*
 * Rich-text element for a code block. bind fills its data, language and style from a JSON node,
 * and a rendered CodeBlockView can be parked on it and taken back once.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeBlockView;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeData;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeStyle;
import com.alibaba.fastjson.JSONObject;

public class CodeBlockElement extends RichTextElement<CodeData, CodeStyle> {

    public CodeBlockView codeBlockView;

    public CodeBlockElement(int elementType) {
        super(elementType);
    }

    @Override
    public void bind(JSONObject node, @NonNull RichTextRenderContext context) {
        // Each lookup of the "data", "subTypeExt" and "style" objects is given null as its
        // default.
        CodeData parse = CodeData.parserData(FastJsonUtils.getObjectByKey(node, "data", null));
        setData(parse);

        // Must come after setData, because the language is set on whatever getData returns.
        String lang = FastJsonUtils.getStringByKey(FastJsonUtils.getObjectByKey(node, "subTypeExt", null), "lang", null);
        getData().setLanguage(lang);

        setStyle(CodeStyle.parserStyle(FastJsonUtils.getObjectByKey(node, "style", null)));
    }

    // Hands the cached view over once and clears the reference.
    public CodeBlockView getCodeBlockView() {
        // A second call returns null until setCodeBlockView stores another view.
        CodeBlockView codeBlockView = this.codeBlockView;
        this.codeBlockView = null;
        return codeBlockView;
    }

    public void setCodeBlockView(CodeBlockView codeBlockView) {
        this.codeBlockView = codeBlockView;
    }

    /**
     * The extra int is not read; this builds the same element as the one-argument constructor.
     */
    public CodeBlockElement(int elementType, int ignored) {
        super(elementType);
    }
}
