/*
 * Loads face-shaping templates and beauty settings from JSON assets and keeps per-template shape
 * data in SharedPreferences. The constructor fills the type-to-icon map and restores or creates
 * the BeautyData. loadFaceTemplates or loadTemplates then read a template array, parse each
 * template's default shape, and restore the saved shape stored under the template id or seed it
 * from that default. Objects are stored by Java serialization as Base64 strings in two preference
 * files, one for shapes and one for beauty data. setCurrentTemplate picks the template that
 * getCurrentShapeData and saveCurrentFaceTemplate act on.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceTemplateManager {
    public static final String TAG = "FaceTemplateManager";
    public Context context;
    /**
     * Raw map from adjust-item type number to drawable id; initResourceMap fills it with Integer
     * keys and loadFilterItems reads it with the same kind of key.
     */
    public HashMap resourceIdMap = new HashMap();
    public BeautyData beautyData;
    public static final String BEAUTY_KEY = "beautydata";
    /**
     * shapeKey and beautyKey are preference file names; BEAUTY_KEY is the entry name inside the
     * beauty file, while shapes are stored under each template's tid.
     */
    public String shapeKey = "shapebean";
    public String beautyKey = "beautyfile";
    /**
     * Both loaders append to this one list and neither clears it, so each loader call adds another
     * copy of every template.
     */
    public List<TPFaceInfo> templates = new ArrayList<>();
    public TPFaceInfo selectedTemplate;

    @Inject
    public FaceTemplateManager(Context context) {
        this.context = context;
        initResourceMap();
        initBeautyData();
    }

    /**
     * Builds a ShapeData from entries that carry a type index and string-encoded numbers. When
     * isAmValue is false, each entry's radius and strength are stored at its type; when true, only
     * strength is stored, as an AM value. A null or empty array returns a fresh, untouched
     * ShapeData. Example: an entry with type 3, radius "0.5" and strength "0.2" sets radius 0.5
     * and value 0.2 at index 3.
     */
    public ShapeData parseShapeData(JSONArray subArray, boolean isAmValue) throws JSONException {
        ShapeData result = new ShapeData();
        if (subArray == null || subArray.length() <= 0) return result;
        JSONObject subItem;
        for (int m = 0; m < subArray.length(); m++) {
            subItem = subArray.getJSONObject(m);
            if (!isAmValue) {
                // Float.parseFloat throws NumberFormatException on non-numeric text, and neither
                // loader catches that exception.
                result.setRadiusByIndex(Float.parseFloat(subItem.getString("radius")), subArray.getJSONObject(m).getInt("type"));
                result.setValueByIndex(Float.parseFloat(subItem.getString("strength")), subArray.getJSONObject(m).getInt("type"));
            } else {
                result.setAMValueByIndex(Float.parseFloat(subItem.getString("strength")), subArray.getJSONObject(m).getInt("type"));
            }
        }
        return result;
    }

    /**
     * Drawables are matched to templates by array position, so the i-th JSON template takes the
     * i-th of these nine entries; a tenth template would throw ArrayIndexOutOfBoundsException,
     * which the loaders do not catch.
     */
    public static int[] templateResIds = {
            R.drawable.taopai_face_tpl_none,
            R.drawable.taopai_face_tpl_natural,
            R.drawable.taopai_face_tpl_babi_gz,
            R.drawable.taopai_face_tpl_wanghong,
            R.drawable.taopai_face_tpl_girl,
            R.drawable.taopai_face_tpl_modern_queen,
            R.drawable.taopai_face_tpl_tianxin,
            R.drawable.taopai_face_tpl_tongyan,
            R.drawable.taopai_face_tpl_goddess
    };

    /**
     * 从assets文件夹中，获取美型调节项信息
     */
    public void loadFilterItems(ArrayList<FaceDetailAdapter.FaceItem> items) {
        // Reads the whole asset into one string with line breaks dropped, then treats each key
        // whose value is an object as a numeric item type.
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("tpfacebeauty.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;

            bufReader.close();
            inputReader.close();

            JSONObject json = new JSONObject(Result);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object itemObject = json.get(key);
                if (itemObject instanceof JSONObject) {
                    JSONObject itemJsonObject = (JSONObject) itemObject;
                    // getString throws JSONException when a key is absent, so name, image, max and
                    // min are all required in every item object.
                    String title = itemJsonObject.getString("name");
                    String imageName = itemJsonObject.getString("image");
                    String max = itemJsonObject.getString("max");
                    String min = itemJsonObject.getString("min");
                    // The key must parse as an integer and be present in resourceIdMap; an unknown
                    // type gives null, and unboxing that null throws NullPointerException.
                    int resId = (int) resourceIdMap.get(Integer.parseInt(key));
                    items.add(new FaceDetailAdapter.FaceItem(title, resId, 100,
                            0, Integer.parseInt(key)));
                }
            }

        } catch (IOException e) {
            // Read and parse failures are only logged; items added before the failure stay in the
            // caller's list.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public BeautyData getBeautyData() {
        return beautyData;
    }

    /**
     * Reads the template array asset and builds one TPFaceInfo for each element, in order. Saved
     * shape data takes precedence over the JSON default; when none is readable, a clone of the
     * default is stored and used, so the first run seeds the preferences. Returns the shared
     * templates list, with partial results when parsing fails partway.
     */
    public List<TPFaceInfo> loadFaceTemplates() {

        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("facebeautyconfig.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;

            bufReader.close();
            inputReader.close();

            JSONArray templateArray = new JSONArray(result);
            for (int i = 0; i < templateArray.length(); i++) {

                TPFaceInfo faceInfo = new TPFaceInfo();

                JSONObject templateJsonObject = templateArray.getJSONObject(i);
                faceInfo.tid = templateJsonObject.getString("tid");
                faceInfo.title = templateJsonObject.getString("title");
                faceInfo.imageUrl = templateJsonObject.getString("image");
                faceInfo.resId = templateResIds[i];

                faceInfo.defaultShapeData = parseShapeData(templateJsonObject.getJSONArray("sub"), false);
                // loadObject yields null when no readable object is stored under this tid, which
                // leads into the seeding branch below.
                faceInfo.shapeData = loadObject(context, shapeKey, faceInfo.tid);

                if (faceInfo.shapeData == null) {
                    // A clone, so later edits to shapeData leave defaultShapeData as read.
                    try {
                        faceInfo.shapeData = (ShapeData) faceInfo.defaultShapeData.clone();
                    } catch (CloneNotSupportedException e) {
                        // If cloning is refused, shapeData and defaultShapeData become one object,
                        // so later edits reach both.
                        faceInfo.shapeData = faceInfo.defaultShapeData;
                    }
                    // The seeded copy is written at once, so the next load restores it instead of
                    // reparsing.
                    saveObject(context, faceInfo.shapeData, shapeKey, faceInfo.tid);
                }

                templates.add(faceInfo);

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return templates;
    }

    /**
     * Follows the same flow as loadFaceTemplates but reads a different asset and parses strengths
     * as AM values. On first run it stores the default rather than the clone, and a failed clone
     * falls back to an empty ShapeData.
     */
    public List<TPFaceInfo> loadTemplates() {

        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("tpfacebeautyconfig.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;

            bufReader.close();
            inputReader.close();

            JSONArray templateArray = new JSONArray(result);
            for (int i = 0; i < templateArray.length(); i++) {

                TPFaceInfo faceInfo = new TPFaceInfo();

                JSONObject templateJsonObject = templateArray.getJSONObject(i);
                faceInfo.tid = templateJsonObject.getString("tid");
                faceInfo.title = templateJsonObject.getString("title");
                faceInfo.imageUrl = templateJsonObject.getString("image");
                faceInfo.resId = templateResIds[i];

                faceInfo.defaultShapeData = parseShapeData(templateJsonObject.getJSONArray("sub"), true);
                faceInfo.shapeData = loadObject(context, shapeKey, faceInfo.tid);

                if (faceInfo.shapeData == null) {
                    try {
                        faceInfo.shapeData = (ShapeData) faceInfo.defaultShapeData.clone();
                    } catch (Exception e) {
                        faceInfo.shapeData = new ShapeData();
                    }
                    // The stored value is defaultShapeData, so the saved entry and the in-memory
                    // shapeData are separate objects from the start.
                    saveObject(context, faceInfo.defaultShapeData, shapeKey, faceInfo.tid);
                }

                templates.add(faceInfo);

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return templates;
    }

    /**
     * With no selected template, or one without shape data, returns a new initialized ShapeData on
     * every call; edits to it are neither kept nor saved.
     */
    public ShapeData getCurrentShapeData() {
        if (selectedTemplate != null && selectedTemplate.shapeData != null) {
            return selectedTemplate.shapeData;
        } else {
            ShapeData shapeData = new ShapeData();
            shapeData.init();
            return shapeData;
        }
    }

    /**
     * Maps the type numbers used as keys in the beauty asset to icons; types missing here fail in
     * loadFilterItems.
     */
    public void initResourceMap() {
        resourceIdMap.put(2, R.drawable.taopai_face_facestrength1);
        resourceIdMap.put(1, R.drawable.taopai_face_facestrength2);
        resourceIdMap.put(3, R.drawable.taopai_face_facestrength3);
        resourceIdMap.put(6, R.drawable.taopai_face_headstrength);
        resourceIdMap.put(8, R.drawable.taopai_face_eyestrength);
        resourceIdMap.put(9, R.drawable.taopai_face_eyeangle);
        resourceIdMap.put(10, R.drawable.taopai_face_eyedist);
        resourceIdMap.put(14, R.drawable.taopai_face_nosestrength);
        resourceIdMap.put(15, R.drawable.taopai_face_nosewing);
        resourceIdMap.put(4, R.drawable.taopai_face_chin);
        resourceIdMap.put(18, R.drawable.taopai_face_mouthstrength);
    }

    /**
     * Restores the stored BeautyData or, on first use or unreadable data, creates an initialized
     * one and stores it at once.
     */
    public void initBeautyData() {
        beautyData = loadObject(context, beautyKey, BEAUTY_KEY);
        if (beautyData == null) {
            beautyData = new BeautyData();
            beautyData.init();
            saveObject(context, beautyData, beautyKey, BEAUTY_KEY);
        }
    }

    public void saveBeautyData() {
        if (beautyData != null) {
            saveObject(context, beautyData, beautyKey, BEAUTY_KEY);
        }
    }

    /**
     * Writes into the shape preferences file under the template's tid, the same slot both loaders
     * read.
     */
    public void saveFaceTemplate(TPFaceInfo faceInfo) {
        saveObject(context, faceInfo.shapeData, shapeKey, faceInfo.tid);
    }

    /**
     * Does nothing until setCurrentTemplate has been given a template.
     */
    public void saveCurrentFaceTemplate() {
        if (selectedTemplate != null) {
            saveFaceTemplate(selectedTemplate);
        }
    }

    public void setCurrentTemplate(TPFaceInfo template) {
        selectedTemplate = template;
    }

    /**
     * Reads a Base64 string from the named preference file, decodes it and deserializes one
     * object. IO and class-lookup failures are logged and give null; the unchecked cast means a
     * wrong T surfaces as ClassCastException at the caller.
     */
    public static <T> T loadObject(Context context, String filename, String key) {
        SharedPreferences pref = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        String strJson = pref.getString(key, "");
        T obj = null;
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        byte[] base64Bytes = Base64.decode(strJson.getBytes(), android.util.Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            obj = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Serializes obj, Base64-encodes it and stores it with apply, which writes to disk
     * asynchronously. Every object reachable from obj must be Serializable; otherwise
     * NotSerializableException, an IOException, is logged and nothing is stored.
     */
    public static <T> void saveObject(Context context, T obj, String filename, String key) {
        SharedPreferences pref = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // DEFAULT encoding inserts line breaks, which Base64.decode with DEFAULT in loadObject
            // accepts.
            String strJson = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, strJson);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Per-template record: defaultShapeData comes from the JSON asset and shapeData is the
     * editable copy stored under tid. Status 1 makes FaceTemplateAdapter show the cover and tick.
     */
    public static class TPFaceInfo {
        public String tid;
        public String title;
        public String imageUrl;
        public String extra;
        public int level;
        public int group;
        public int status;
        public int resId;
        public boolean selected = false;
        public ShapeData defaultShapeData;
        public ShapeData shapeData;
    }
}
