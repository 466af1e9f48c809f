/*
 * Process-wide facade over a pluggable EmotionProvider. getInstance lazily creates one shared
 * manager, setProvider installs the provider, and the other methods delegate to it. Until a
 * provider is set, every query returns null, false or an empty string, and registerEmotion does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.List;

public class EmotionManager {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static EmotionManager instance;
    public EmotionProvider provider;

    public EmotionManager() {

    }

    /**
     * The second null check inside the lock keeps two racing threads from each creating a manager.
     */
    public static EmotionManager getInstance() {
        if (instance == null) {
            synchronized (EmotionManager.class) {
                if (instance == null) {
                    instance = new EmotionManager(0);
                }
            }
        }
        return instance;
    }

    public EmotionTabModel getCurrentTab() {
        if (provider != null) {
            return provider.getCurrentTab();
        }
        return null;
    }


    /**
     * Returns the first non-null tab whose code or name equals tabCode exactly. An empty tabCode,
     * no provider or an empty tab list gives null.
     */
    public CustomEmotion findEmotionTab(String tabCode) {
        if (!TextUtils.isEmpty(tabCode) && provider != null && !CollectionUtils.isEmpty(provider.getEmotionTabs())) {
            for (CustomEmotion customEmotion : provider.getEmotionTabs()) {
                if (customEmotion != null && (tabCode.equals(customEmotion.getCode()) ||
                        tabCode.equals(customEmotion.getName()))) {
                    return customEmotion;
                }
            }
        }
        return null;
    }


    public String resolveEmotion(String code) {
        if (provider != null) {
            return provider.resolveEmotion(code);
        }
        return null;
    }

    public List<CustomEmotion> getEmotionTabs() {
        if (provider != null) {
            return provider.getEmotionTabs();
        }
        return null;
    }

    /**
     * Looks the code up by tab code or by name. A tab with code "a" and name "Smile" yields
     * "Smile" for either "a" or "Smile". An unmatched, nameless or empty input yields "" rather
     * than null.
     */
    public String getEmotionName(String code) {
        if (!TextUtils.isEmpty(code)) {
            CustomEmotion emotionTab = findEmotionTab(code);
            if (emotionTab != null && emotionTab.getName() != null) {
                return emotionTab.getName();
            }
        }
        return "";
    }

    public EmotionGridView.EmotionGridItemModel getGridItem(String key) {
        if (provider != null) {
            return provider.getGridItem(key);
        }
        return null;
    }

    public SpannableString buildSpannable(Context context, CharSequence text, float width, boolean current, boolean optimized) {
        if (provider != null) {
            return provider.buildSpannable(context, text, width, current, optimized);
        }
        return null;
    }

    public boolean isReady() {
        if (provider != null) {
            return provider.isReady();
        }
        return false;
    }

    /**
     * Replaces any earlier provider. Passing null returns the manager to its no-provider defaults.
     */
    public void setProvider(EmotionProvider provider) {
        this.provider = provider;
    }

    public void registerEmotion(String key, String value) {
        if (this.provider != null) {
            this.provider.registerEmotion(key, value);
        }
    }

    public EmotionManager(int i) {

    }
}
