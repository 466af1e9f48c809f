package unnamed;

import com.alibaba.android.dingtalkbase.utils.span.FixedLinkSpec;

import java.util.List;

/**
 * Finds the links in a text; the host hands one to the rich input panel, and the rich text's
 * conversion applies what it finds (ConverterDTProtoToText.applyLinks).
 */
public interface TextToLinkConverter {
    List<FixedLinkSpec> findLinks(String text);
}
