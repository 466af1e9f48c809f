package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.CustomLanguagePickerWheelAdapter;
import com.alibaba.android.dingtalkbase.widgets.CustomLanguagePickerWheelView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelViewStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Language picker dialog with two linked wheels (primary + secondary language).
 *
 *  - The secondary wheel list depends on the selected primary language (hard-coded mapping)
 *  - Excluded language pairs (translationPairs) are removed from the secondary lists
 *  - Primary languages whose secondary list is empty are removed from the primary wheel
 */
public class CustomLanguagePickerDialog extends DDDialog implements View.OnClickListener {



    /**
     * Null until onCreate runs initView. syncWheelSelection returns early while they are null;
     * refreshSecondaryWheel requires them to be set.
     */
    public CustomLanguagePickerWheelView primaryWheelView;
    public CustomLanguagePickerWheelView secondaryWheelView;
    public WheelViewStyle primaryStyle;
    public WheelViewStyle secondaryStyle;
    /**
     * Created in initData after its early-return check, so both stay null when the context is not
     * a live Activity.
     */
    public CustomLanguagePickerWheelAdapter<String> primaryAdapter;
    public CustomLanguagePickerWheelAdapter<String> secondaryAdapter;

    // Cancel / Confirm buttons
    public View cancelButton;
    public View confirmButton;

    
    // Callback interface
    public LanguageSelectedListener listener;
    
    public final int wheelTextSize = DimenConsts.dp57;
    public final int wheelItemHeight = DimenConsts.dp12;
    /**
     * Same value as wheelItemHeight. initData uses this for the centre and outer text size and
     * wheelItemHeight for the divider height, so all three change together.
     */
    public final int wheelDividerSpacing = wheelItemHeight;
    /**
     * Item spacing of the secondary wheel; the primary wheel uses wheelCornerMargin.
     */
    public final int wheelCenterOffset = DimenConsts.dp20;
    public final int wheelCornerMargin = DimenConsts.dp32;

    
    // Excluded primary/secondary language pairs: `translationPairs`
    // Used to filter disallowed language combinations in the secondary wheel.
    public List<LanguagePair> translationPairs;
    

    /**
     * Receives locale codes such as zh_CN, not display text. Either argument may be null if the
     * caller passed null or a wheel item matched no known display name.
     */
    public interface LanguageSelectedListener {
        void onLanguagesSelected(String primaryLanguage, String secondaryLanguage);
    }
    
    /**
     * Only a live Activity context lets initData fill the wheels. With any other context the
     * wheels get no data and confirm reports the locales given to the constructor.
     */
    public Context context;
    /**
     * These hold the current choices as locale codes. The wheel listeners, setLocales,
     * refreshSecondaryWheel and syncWheelSelection all overwrite them.
     */
    public String primaryLocale;
    public String secondaryLocale;
    /** Set by the first selection event of the primary wheel, which is otherwise ignored */
    public boolean secondaryPending = false;
    /**
     * Keyed by locale code, with display text as the value, which is the reverse of the
     * displayNameToCode method. It is filled in initData, so lookups made before that return null.
     */
    public HashMap<String, String> displayNameToCode = new HashMap<>();
    
    // Language displayed text (loaded in initLanguageDisplayNames)
    public String zhDisplayName;
    public String enDisplayName;
    public String jaDisplayName;
    public String viDisplayName;
    public String idDisplayName;
    public String thDisplayName;
    public String ruDisplayName;
    public String esDisplayName;
    public String frDisplayName;
    public String arDisplayName;
    public String trDisplayName;
    public String koDisplayName;
    public String itDisplayName;
    
    // Primary wheel language list
    public List<String> languageList;
    // Preset list for each primary language
    public List<String> zhLanguageOptions;
    /**
     * Each list is built as a mutable ArrayList, because removeExcludedPairs deletes entries
     * through languageMap, which holds these same list objects. A bare Arrays.asList would throw
     * UnsupportedOperationException on remove. refreshSecondaryWheel then shows the trimmed lists.
     */
    public List<String> enLanguageOptions;
    public List<String> jaLanguageOptions;
    public List<String> idLanguageOptions;
    public List<String> viLanguageOptions;
    public List<String> thLanguageOptions;
    public List<String> ruLanguageOptions;
    public List<String> esLanguageOptions;
    /**
     * One list serves French, Arabic, Turkish and any primaryLocale without its own branch in
     * refreshSecondaryWheel. An exclusion for one of them therefore removes the entry for all of
     * them.
     */
    public List<String> defaultLanguageOptions;
    public List<String> koLanguageOptions;
    public List<String> itLanguageOptions;

    // Language code constants - ZH
    public static final String LOCALE_ZH_CN = "zh_CN"; // 简体中文

    // Language code constants - EN (US)
    public static final String LOCALE_EN_US = "en_US"; // 美式英语

    // Language code constants - Other languages
    public static final String LOCALE_RU_RU = "ru_RU"; // Russian
    public static final String LOCALE_ES_ES = "es_ES"; // Spanish (Spain)
    public static final String LOCALE_TH_TH = "th_TH"; // Thai
    public static final String LOCALE_VI_VN = "vi_VN"; // Vietnamese
    public static final String LOCALE_ID_ID = "id_ID"; // Indonesian
    public static final String LOCALE_FR_FR = "fr_FR"; // French
    public static final String LOCALE_TR_TR = "tr_TR"; // Turkish
    public static final String LOCALE_KO_KR = "ko_KR"; // Korean
    public static final String LOCALE_JA_JP = "ja_JP"; // Japanese
    public static final String LOCALE_IT_IT = "it_IT"; // Italian
    public static final String LOCALE_AR_AE = "ar_AE"; // Arabic
    public static final int VISIBLE_ITEM_COUNT = 5; // Visible wheel item count

    /**
     * Parameterized constructor: can specify initial primary and secondary language.
     * @param context Context
     * @param primaryLocale Initial primary language code (e.g.: zh_CN)
     * @param secondaryLocale Initial secondary language code (e.g.: en_US)
     */
    public CustomLanguagePickerDialog(Context context, String primaryLocale, String secondaryLocale) {
        // The locales may be null or any string; codes without their own branch get the default
        // secondary list. Display names are loaded here, before onCreate, because
        // displayNameToCode calls methods on them. They are read from ServiceLocator3's
        // context, not from the one passed in.
        super(context);

        if (context instanceof Activity) {
            final Activity ownerActivity = (Activity) context;
            setOwnerActivity(ownerActivity);
        }
        
        this.context = context;
        this.primaryLocale = primaryLocale;
        this.secondaryLocale = secondaryLocale;
        
        // Initialize language display text
        initLanguageDisplayNames();
    }

    /**
     * Order matters: initView needs the content view set first, initListener needs the views
     * initView found, and the listeners are attached before initData binds data and positions to
     * the wheels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set dialog content view
        setContentView(R.layout.layout_view_custom_language_picker_dialog);
        
        // Set dialog window properties
        if (getWindow() != null) {
            // Width and height wrap content
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // Set dialog animation
            getWindow().setWindowAnimations(R.style.SelectDateDialogAnimation);
        }
        
        // Dismiss on touch outside
        setCanceledOnTouchOutside(true);
        
        // Initialize view
        initView();
        
        // Initialize listener
        initListener();
        
        // Initialize data
        initData();
    }
    
    /**
     * Initialize view
     */
    private void initView() {
        primaryWheelView = findViewById(R.id.wheel_view_item1);
        secondaryWheelView = findViewById(R.id.wheel_view_item2);
        cancelButton = findViewById(R.id.date_btn_cancel);
        confirmButton = findViewById(R.id.date_btn_sure);
    }
    
    /**
     * Initialize listener
     */
    private void initListener() {
        // Cancel button click event
        cancelButton.setOnClickListener(this);
        
        // Confirm button click event
        confirmButton.setOnClickListener(this);
        
        // Listen for primary language wheel changes
        primaryWheelView.setOnWheelItemSelectedListener(new IndexedConsumer<String>() {
            @Override
            public void accept(int index, String item) {
                // The first event only sets secondaryPending. After that, each primary pick
                // rewrites primaryLocale and resets secondaryLocale to the first entry of the new
                // list.
                if (!secondaryPending) {
                    // The first selection event is ignored
                    secondaryPending = true;
                } else {
                    // Convert display name to locale code and reset the secondary list
                    primaryLocale = displayNameToCode(item);
                    // Reading get(0) in the refresh relies on removeEmptyLanguages having dropped
                    // every primary whose list is empty, so any item on the wheel has at least one
                    // option.
                    refreshSecondaryWheel(true);
                }
            }
        });
        
        // Listen for secondary language wheel changes
        secondaryWheelView.setOnWheelItemSelectedListener(new IndexedConsumer<String>() {
            @Override
            public void accept(int index, String item) {
                // Convert user selected secondary language to internal locale code
                String localeCode = displayNameToCode(item);
                // Overwritten on every event; becomes null when the item matches no display name.
                secondaryLocale = localeCode;
            }
        });
    }
    
    /**
     * Event click
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Compares against the same ids initView looked up. Confirm passes on the locales as
        // currently held, then dismisses whether or not a listener is set.
        int id = v.getId();
        if (id == R.id.date_btn_cancel) {
            // Cancel button: dismiss dialog
            dismiss();
            
        } else if (id == R.id.date_btn_sure) {
            // Confirm button: call callback and dismiss dialog
            if (listener != null) {
                listener.onLanguagesSelected(primaryLocale, secondaryLocale);
            }
            dismiss();
        }
    }
    
    /**
     * Initialize all wheel data when the dialog is created.
     * Flow: load language wheel items → initialize mapping dictionary → build linkage mapping → remove excluded pairs → filter empty sets → configure UI styles → bind to wheel → bind adapter → sync initial selected value.
     */
    private void initData() {
        // Only when the context is an Activity that is still usable
        if (!(context instanceof Activity) || !AndTools.isActivityAlive((Activity) context)) {
            // Leaves languageList and both adapters null, which makes later syncWheelSelection
            // calls do nothing.
            return;
        }

        // 1. Primary language list languageList = 13 languages to be displayed
        languageList = new ArrayList<>(Arrays.asList(
            zhDisplayName, // 中文
            enDisplayName, // 英语
            jaDisplayName, // 日语
            viDisplayName, // 越南语
            idDisplayName, // 印尼语
            thDisplayName, // 泰语
            ruDisplayName, // 俄语
            esDisplayName, // 西班牙语
            frDisplayName, // 法语
            arDisplayName, // 阿拉伯语
            trDisplayName, // 土耳其语
            koDisplayName, // 韩语
            itDisplayName // 意大利语
        ));
        
        // 2. English secondary list
        enLanguageOptions = new ArrayList<>(Arrays.asList(
            zhDisplayName, viDisplayName, idDisplayName, thDisplayName, ruDisplayName, esDisplayName, frDisplayName, arDisplayName, trDisplayName
        ));

        // 3. Japanese secondary list: only simplified Chinese
        jaLanguageOptions = new ArrayList<>(Arrays.asList(zhDisplayName));

        // 4. Indonesian list
        idLanguageOptions = new ArrayList<>(Arrays.asList(enDisplayName, zhDisplayName));
        
        // 5. Vietnamese list
        viLanguageOptions = new ArrayList<>(Arrays.asList(enDisplayName, zhDisplayName));
        
        // 6. Thai list
        thLanguageOptions = new ArrayList<>(Arrays.asList(enDisplayName, zhDisplayName));

        // 7. Korean list: only simplified Chinese
        koLanguageOptions = new ArrayList<>(Arrays.asList(zhDisplayName));

        // 8. Italian list
        itLanguageOptions = new ArrayList<>(Arrays.asList(zhDisplayName));

        // 9. Russian list
        ruLanguageOptions = new ArrayList<>(Arrays.asList(enDisplayName, zhDisplayName));

        // 10. Spanish list
        esLanguageOptions = new ArrayList<>(Arrays.asList(enDisplayName, zhDisplayName));

        // 11. Default list
        defaultLanguageOptions = new ArrayList<>(Arrays.asList(enDisplayName));
        
        // 12. Simplified Chinese list
        zhLanguageOptions = new ArrayList<>(Arrays.asList(
            enDisplayName, jaDisplayName, idDisplayName, viDisplayName, thDisplayName, koDisplayName, ruDisplayName, esDisplayName, itDisplayName
        ));
        
        // 13. Locale code → display text mapping
        displayNameToCode.put(LOCALE_ZH_CN, zhDisplayName);
        displayNameToCode.put(LOCALE_EN_US, enDisplayName);
        displayNameToCode.put(LOCALE_JA_JP, jaDisplayName);
        displayNameToCode.put(LOCALE_VI_VN, viDisplayName);
        displayNameToCode.put(LOCALE_ID_ID, idDisplayName);
        displayNameToCode.put(LOCALE_TH_TH, thDisplayName);
        displayNameToCode.put(LOCALE_RU_RU, ruDisplayName);
        displayNameToCode.put(LOCALE_ES_ES, esDisplayName);
        displayNameToCode.put(LOCALE_FR_FR, frDisplayName);
        displayNameToCode.put(LOCALE_AR_AE, arDisplayName);
        displayNameToCode.put(LOCALE_TR_TR, trDisplayName);
        displayNameToCode.put(LOCALE_KO_KR, koDisplayName);
        displayNameToCode.put(LOCALE_IT_IT, itDisplayName);
        
        // Primary display name → secondary options
        Map<String, List<String>> languageMap = buildLanguageMap();
        // Remove excluded language pairs from the secondary options
        removeExcludedPairs(languageMap);
        // Prevent empty/undefined secondary mapping lists from crashing by first filtering out primary languages without "available options"
        removeEmptyLanguages(languageList, languageMap);
        
        // 14. Configure primary wheel style
        primaryStyle = new WheelViewStyle();
        // Non-cyclic wheel
        primaryStyle.cyclic = false;
        primaryStyle.setVisibleItemCount(VISIBLE_ITEM_COUNT);
        
        primaryStyle.setTextSize(wheelTextSize);
        primaryStyle.setDividerColor(getContext().getResources().getColor(R.color.ui_common_level4_base_color));
        primaryStyle.setDividerHeight(wheelItemHeight);
        primaryStyle.setTextColor(getContext().getResources().getColor(R.color.ui_common_level1_base_color));
        primaryStyle.setCenterTextSize(wheelDividerSpacing);
        primaryStyle.setLabelVisible(true);
        primaryStyle.setCurtainVisible(true);
        primaryStyle.setLineSpacingMultiplier(1.0f);
        primaryStyle.setUnit("");
        primaryStyle.setOuterTextColor(getContext().getResources().getColor(R.color.ui_common_level1_base_color));
        primaryStyle.setOuterTextSize(wheelDividerSpacing);
        primaryStyle.setItemSpacing(wheelCornerMargin);
        primaryStyle.setSelectedTextColor(getContext().getResources().getColor(R.color.ui_common_fg_z1_color));
        primaryStyle.setCenterBackgroundColor(getContext().getResources().getColor(R.color.ui_common_line_hard_color));
        
        // 15. Bind primary wheel, then configure secondary wheel style (different item spacing)
        primaryWheelView.setData(languageList);
        // The wheel gets languageList after filtering, so its positions index the same filtered
        // list that syncWheelSelection searches.
        primaryWheelView.setStyle(primaryStyle);
        primaryAdapter = new CustomLanguagePickerWheelAdapter<String>(getContext());
        primaryWheelView.setAdapter(primaryAdapter);
        // Starts from the primary style; only the unit and the item spacing differ
        // (wheelCenterOffset instead of wheelCornerMargin).
        secondaryStyle = primaryStyle.copy();
        secondaryStyle.unit = "";
        secondaryStyle.setItemSpacing(wheelCenterOffset);
        secondaryWheelView.setStyle(secondaryStyle);
        // Secondary wheel initial data set according to the current primaryLocale
        secondaryAdapter = new CustomLanguagePickerWheelAdapter<String>(getContext());
        // Must come after secondaryAdapter is created, since the refresh binds it to the wheel.
        // Passing false keeps the secondaryLocale given by the caller.
        refreshSecondaryWheel(false);
        
        // 16. Synchronize wheel positions to the current primary/secondary language values
        syncWheelSelection();
    }
    
    /**
     * Convert language display text to language code
     */
    public final String displayNameToCode(String displayName) {
        // Linear match against the loaded names; null or unknown text returns null. If two
        // languages share the same display text, the earlier branch wins.
        if (zhDisplayName.equals(displayName)) {
            return LOCALE_ZH_CN;
        } else if (enDisplayName.equals(displayName)) {
            return LOCALE_EN_US;
        } else if (jaDisplayName.equals(displayName)) {
            return LOCALE_JA_JP;
        } else if (viDisplayName.equals(displayName)) {
            return LOCALE_VI_VN;
        } else if (idDisplayName.equals(displayName)) {
            return LOCALE_ID_ID;
        } else if (thDisplayName.equals(displayName)) {
            return LOCALE_TH_TH;
        } else if (ruDisplayName.equals(displayName)) {
            return LOCALE_RU_RU;
        } else if (esDisplayName.equals(displayName)) {
            return LOCALE_ES_ES;
        } else if (frDisplayName.equals(displayName)) {
            return LOCALE_FR_FR;
        } else if (arDisplayName.equals(displayName)) {
            return LOCALE_AR_AE;
        } else if (trDisplayName.equals(displayName)) {
            return LOCALE_TR_TR;
        } else if (koDisplayName.equals(displayName)) {
            return LOCALE_KO_KR;
        } else if (itDisplayName.equals(displayName)) {
            return LOCALE_IT_IT;
        }
        return null;
    }
    
    /**
     * Reads the string resource on each call instead of using the cached display-name fields.
     * Returns null for a null or unknown code, which removeExcludedPairs then skips.
     */
    public final String codeToDisplayName(String code) {
        if (LOCALE_ZH_CN.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_zh_CN);
        } else if (LOCALE_EN_US.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_en_US);
        } else if (LOCALE_JA_JP.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ja_JP);
        } else if (LOCALE_VI_VN.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_vi_VN);
        } else if (LOCALE_ID_ID.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_id_ID);
        } else if (LOCALE_TH_TH.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_th_TH);
        } else if (LOCALE_RU_RU.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ru_RU);
        } else if (LOCALE_ES_ES.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_es_ES);
        } else if (LOCALE_FR_FR.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_fr_FR);
        } else if (LOCALE_AR_AE.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ar_AE);
        } else if (LOCALE_TR_TR.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_tr_TR);
        } else if (LOCALE_KO_KR.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ko_KR);
        } else if (LOCALE_IT_IT.equals(code)) {
            return ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_it_IT);
        }
        return null;
    }
    
    /**
     * Set selected primary and secondary languages
     */
    public void setLocales(String primaryLocale, String secondaryLocale) {
        // May be called before onCreate. syncWheelSelection then returns early, and initData
        // positions the wheels from these values when the dialog is created.
        this.primaryLocale = primaryLocale;
        this.secondaryLocale = secondaryLocale;
        
        syncWheelSelection();
    }
    
    /**
     * Set language selection callback
     */
    public void setLanguageSelectedListener(LanguageSelectedListener listener) {
        this.listener = listener;
    }
    
    /**
     * Positions both wheels from primaryLocale and secondaryLocale. An unmatched secondary is
     * replaced by the first entry of the list shown for the primary, or null if that list is
     * empty.
     */
    public final void syncWheelSelection() {
        // Safety check: languageList null/empty, preset secondary list null, or wheel view not initialized, return directly to prevent indexing null/empty list causing crash
        if (languageList == null || languageList.isEmpty()) {
            return;
        }
        if (enLanguageOptions == null || defaultLanguageOptions == null) {
            return;
        }
        if (primaryWheelView == null || secondaryWheelView == null) {
            return;
        }

        // Primary wheel synchronization
        String primaryDisplayName = displayNameToCode.get(primaryLocale);
        // This is -1 when the locale is unknown or its language was filtered out; the wheel then
        // keeps its current position.
        int primaryIndex = languageList.indexOf(primaryDisplayName);
        if (primaryIndex != -1) {
            primaryWheelView.setSelectionPosition(primaryIndex);
        }

        // Secondary wheel synchronization.
        List<String> options = secondaryOptionsFor(primaryLocale);
        int secondaryIndex = options.indexOf(displayNameToCode.get(secondaryLocale));
        secondaryWheelView.setSelectionPosition(secondaryIndex != -1 ? secondaryIndex : 0);
        if (secondaryIndex == -1) {
            secondaryLocale = options.isEmpty() ? null : displayNameToCode(options.get(0));
        }

        // Notify adapter to refresh display
        primaryAdapter.notifyDataSetChanged();
        secondaryAdapter.notifyDataSetChanged();
    }

    private List<String> secondaryOptionsFor(String locale) {
        // French, Arabic, Turkish, null and unknown codes all get the default list.
        if (LOCALE_EN_US.equals(locale)) return enLanguageOptions;
        if (LOCALE_JA_JP.equals(locale)) return jaLanguageOptions;
        if (LOCALE_ID_ID.equals(locale)) return idLanguageOptions;
        if (LOCALE_VI_VN.equals(locale)) return viLanguageOptions;
        if (LOCALE_TH_TH.equals(locale)) return thLanguageOptions;
        if (LOCALE_ZH_CN.equals(locale)) return zhLanguageOptions;
        if (LOCALE_KO_KR.equals(locale)) return koLanguageOptions;
        if (LOCALE_IT_IT.equals(locale)) return itLanguageOptions;
        if (LOCALE_RU_RU.equals(locale)) return ruLanguageOptions;
        if (LOCALE_ES_ES.equals(locale)) return esLanguageOptions;
        return defaultLanguageOptions;
    }
    
    /**
     * Maps each primary language display name to its secondary options
     */
    public final Map<String, List<String>> buildLanguageMap() {
        // The values are the option-list fields themselves, so edits made through this map change
        // what refreshSecondaryWheel shows. French, Arabic and Turkish share
        // defaultLanguageOptions. Example: excluding fr_FR→en_US empties that shared list, and
        // removeEmptyLanguages then drops all three from the primary wheel.
        HashMap<String, List<String>> languageMap = new HashMap<>(16);
        languageMap.put(zhDisplayName, zhLanguageOptions);
        languageMap.put(enDisplayName, enLanguageOptions);
        languageMap.put(jaDisplayName, jaLanguageOptions);
        languageMap.put(idDisplayName, idLanguageOptions);
        languageMap.put(viDisplayName, viLanguageOptions);
        languageMap.put(thDisplayName, thLanguageOptions);
        languageMap.put(ruDisplayName, ruLanguageOptions);
        languageMap.put(esDisplayName, esLanguageOptions);
        languageMap.put(frDisplayName, defaultLanguageOptions);
        languageMap.put(arDisplayName, defaultLanguageOptions);
        languageMap.put(trDisplayName, defaultLanguageOptions);
        languageMap.put(koDisplayName, koLanguageOptions);
        languageMap.put(itDisplayName, itLanguageOptions);
        return languageMap;
    }
    
    public final void removeEmptyLanguages(List<String> primaryLanguages,
                                           Map<String, List<String>> languageMap) {
        if (primaryLanguages == null || primaryLanguages.isEmpty()) {
            return;
        }
        // Iterator.remove lets entries be dropped during the walk without a
        // ConcurrentModificationException, so the list must support removal. A primary that is
        // missing from the map is dropped as well.
        Iterator<String> iterator = primaryLanguages.iterator();
        while (iterator.hasNext()) {
            String language = iterator.next();
            List<String> available = languageMap.get(language);
            if (available == null || available.isEmpty()) {
                iterator.remove();
            }
        }
    }
    
    /**
     * Skips null pairs, unknown codes and primaries outside the map. Only the first matching entry
     * is removed; the lists built in initData hold no duplicates.
     */
    public final void removeExcludedPairs(Map<String, List<String>> languageMap) {
        if (translationPairs == null) {
            return;
        }
        for (LanguagePair pair : translationPairs) {
            if (pair == null) {
                continue;
            }
            // Codes are turned into display text because languageMap and its lists are keyed and
            // filled with display text.
            String primaryDisplayName = codeToDisplayName(pair.primaryLocale);
            String secondaryDisplayName = codeToDisplayName(pair.secondaryLocale);
            if (TextUtils.isEmpty(primaryDisplayName) || TextUtils.isEmpty(secondaryDisplayName)
                    || !languageMap.containsKey(primaryDisplayName)) {
                continue;
            }
            List<String> available = languageMap.get(primaryDisplayName);
            if (available != null && available.contains(secondaryDisplayName)) {
                available.remove(secondaryDisplayName);
            }
        }
    }

    // ===== Primary/secondary language public methods =====

    /**
     * Set primary/secondary language pairs to exclude from the secondary lists
     */
    public void setExcludedPairs(List<LanguagePair> translationPairs) {
        // Read only in initData, so pairs must be set before the dialog is first created.
        this.translationPairs = translationPairs;
    }
    
    /**
     * Load display names of all supported languages
     */
    public final void initLanguageDisplayNames() {
        zhDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_zh_CN); // zh_CN
        enDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_en_US); // en_US
        jaDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ja_JP); // ja_JP
        viDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_vi_VN); // vi_VN
        idDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_id_ID); // id_ID
        thDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_th_TH); // th_TH
        ruDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ru_RU); // ru_RU
        esDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_es_ES); // es_ES
        frDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_fr_FR); // fr_FR
        arDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ar_AE); // ar_AE
        trDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_tr_TR); // tr_TR
        koDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_ko_KR); // ko_KR
        itDisplayName = ServiceLocator3.getInstance().getContext().getString(R.string.dt_common_translate_it_IT); // it_IT
    }

    /**
     * Refresh secondary wheel data source based on current primaryLocale
     * @param resetSecondary whether to reset secondaryLocale to first item in new list
     */
    public final void refreshSecondaryWheel(boolean resetSecondary) {
        List<String> options = secondaryOptionsFor(primaryLocale);
        secondaryWheelView.setData(options);
        if (resetSecondary) {
            secondaryLocale = displayNameToCode(options.get(0));
        }
        secondaryWheelView.setAdapter(secondaryAdapter);
    }
}
