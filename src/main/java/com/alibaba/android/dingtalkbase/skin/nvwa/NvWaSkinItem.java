package com.alibaba.android.dingtalkbase.skin.nvwa;

import java.util.List;

/**
 * A skin's data in the NvWa config, as convertToSkinItem turns it into a SkinItem: id, the benefit
 * it needs (none for a free skin), the themes it has ("light", "dark"), whether users see it, its
 * theme type, version, resource package (the first URL counts), title and thumbnail media id.
 */
public class NvWaSkinItem {
    public String skinId;
    public String benefit;
    public List<String> validThemes;
    public boolean visibility;
    public String themeType;
    public String version;
    public List<Md5Resource> resourceUrl;
    public NvWaI18nText i18nTitle;
    public String thumbnail;
}
