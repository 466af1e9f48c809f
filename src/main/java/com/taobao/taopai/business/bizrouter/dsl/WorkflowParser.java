/*
 * Turns a JSON workflow description into Workflow graphs stored in a WorkflowRepo, and keeps two
 * static lookup tables between short endpoint names and page URLs. The static block fills the
 * tables. Every constructor call extends them with pairs from OrangeUtil.getUrlMappings() through
 * register. lookupUrl, lookupUrlSafe and lookupName read them. parse or parseInto decodes the JSON
 * with fastjson into a WorkflowGroupModel, then buildWorkflows splits each "from_to" path string
 * into two WorkflowNode objects, adds them as an edge, and stores one Workflow per scene name.
 * Because the tables are static, they are shared by all parser instances and by static callers
 * such as InterceptorEngine.
 */
package com.taobao.taopai.business.bizrouter.dsl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.taobao.taopai.business.bizrouter.dsl.model.WorkflowGroupModel;
import com.taobao.taopai.business.bizrouter.dsl.model.WorkflowModel;
import com.taobao.taopai.business.util.OrangeUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 解析DSL文件
 */
public class WorkflowParser {

    /**
     * Endpoint:url映射表
     */
    public static HashMap<String, String> nameToUrl = new HashMap<>(0x20);
    /**
     * Reverse table keyed by page URL with the short name as value; register writes both tables
     * for each added pair.
     */
    public static HashMap<String, String> urlToName = new HashMap<>(0x20);
    static{
        // The start and end endpoints map to themselves, so lookupUrl returns a non-empty value
        // for them and InterceptorEngine.isPlainEndpoint treats them as known endpoints.
        nameToUrl.put("start", "start");
        nameToUrl.put("end", "end");
        nameToUrl.put("testoutput", "http://h5.m.taobao.com/taopai/test_output.html");
        nameToUrl.put("record", "http://h5.m.taobao.com/taopai/socialrecord.html");
        nameToUrl.put("recordrefactor", "http://h5.m.taobao.com/taopai/socialrecord_refactor.html");
        nameToUrl.put("tprecord", "http://h5.m.taobao.com/taopai/record.html");
        nameToUrl.put("ddrecord", "http://h5.m.taobao.com/taopai/ddrecord.html");
        nameToUrl.put("preview", "http://h5.m.taobao.com/taopai/social_preview.html");
        nameToUrl.put("previewold", "http://h5.m.taobao.com/taopai/social_preview_old.html");
        nameToUrl.put("previewrefactor", "http://h5.m.taobao.com/taopai/social_preview_refactor.html");
        nameToUrl.put("edit", "http://h5.m.taobao.com/taopai/videoedit.html");
        nameToUrl.put("publish", "http://h5.m.taobao.com/taopai/publish.html");
        nameToUrl.put("merge", "http://h5.m.taobao.com/taopai/merge_video.html");
        nameToUrl.put("upload", "http://h5.m.taobao.com/taopai/uploadmanager.html");

        // 逆向查表
        urlToName.put("start", "start");
        urlToName.put("end", "end");

        urlToName.put("http://h5.m.taobao.com/taopai/test_output.html", "testoutput");
        urlToName.put("http://h5.m.taobao.com/taopai/socialrecord.html", "record");
        urlToName.put("http://h5.m.taobao.com/taopai/socialrecord_refactor.html", "recordrefactor");
        urlToName.put("http://h5.m.taobao.com/taopai/ddrecord.html", "ddrecord");
        urlToName.put("http://h5.m.taobao.com/taopai/social_preview.html", "preview");
        urlToName.put("http://h5.m.taobao.com/taopai/social_preview_old.html", "previewold");
        urlToName.put("http://h5.m.taobao.com/taopai/social_preview_refactor.html", "previewrefactor");
        urlToName.put("http://h5.m.taobao.com/taopai/videoedit.html", "edit");
        urlToName.put("http://h5.m.taobao.com/taopai/publish.html", "publish");
        urlToName.put("http://h5.m.taobao.com/taopai/merge_video.html", "merge");
        urlToName.put("http://h5.m.taobao.com/taopai/uploadmanager.html", "upload");
    }

    /**
     * Orange配置中的映射项，ctor里登记到映射表
     */
    static public class Parser{
        /**
         * Key under which to is registered in nameToUrl; an empty from or to makes register skip
         * the pair.
         */
        public String from;
        public String to;

        public String getFrom(){
            return from;
        }

        public String getTo(){
            return to;
        }

        public void setFrom(String from){
            this.from = from;
        }

        public void setTo(String to){
            this.to = to;
        }
    }

    /**
     * ctor里把orange配置追加到映射表
     */
    public WorkflowParser(){
        // 解析orange里面的配置文件，追加到URL映射对照表。
        List<Parser> mappings = OrangeUtil.getUrlMappings();
        // A null list and null entries are skipped; each remaining pair goes through register, and
        // a later pair with the same key overwrites an earlier one, including the built-in names.
        if(mappings != null){
            for(Parser mapping : mappings){
                if(mapping != null){
                    register(mapping.from, mapping.to);
                }
            }
        }
    }

    /**
     * 查参数url，没有则返回空串
     */
    static public String lookupUrl(String name){
        // A missing name yields "" instead of null, so callers can test the result with
        // TextUtils.isEmpty.
        String ret = nameToUrl.get(name);
        if(ret == null){
            return "";
        }
        return ret;
    }

    /**
     * 拓展url映射表
     */
    static public void register(String from, String to){
        // 防爆，输入不完整跳过登记
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))
            return;
        // Registering the same from twice keeps both reverse entries: register("a","u1") then
        // register("a","u2") leaves nameToUrl a→u2 while urlToName holds both u1→a and u2→a.
        nameToUrl.put(from, to);
        urlToName.put(to, from);
    }

    /**
     * Same result as lookupUrl: the mapped value, or "" when the name is absent.
     */
    static public String lookupUrlSafe(String name){
        String ret = nameToUrl.get(name);
        if(ret == null){
            return "";
        }else{
            return ret;
        }
    }

    /**
     * 查参数url，没有则返回空串
     */
    public final String lookupName(String url){
        // Empty or null input returns "" without touching the table; otherwise the argument is
        // looked up as a key in nameToUrl, so a short name such as "record" yields its page URL.
        if(TextUtils.isEmpty(url)){
            return "";
        }

        String ret = nameToUrl.get(url);
        if(ret == null){
            return "";
        }
        return ret;
    }

    /**
     * A null repo is replaced by a new one, and the filled repo is returned. Only JSONException is
     * caught; it is printed, and the repo is returned without the new workflows.
     */
    public WorkflowRepo parseInto(WorkflowRepo repo, String data){
        if(repo == null){
            repo = new WorkflowRepo();
        }
        try{
            WorkflowGroupModel model = JSON.parseObject(data, WorkflowGroupModel.class);

            buildWorkflows(model, repo);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return repo;
    }

    /**
     * Always fills a freshly created WorkflowRepo.
     */
    public WorkflowRepo parse(String data){
        return parseInto(null, data);
    }

    /**
     * Returns early, leaving repo untouched, on a null model, a null repo or an empty workflow
     * list.
     */
    public final void buildWorkflows(WorkflowGroupModel model, WorkflowRepo repo){
        if(model == null || repo == null || model.workflows.size() == 0){
            return;
        }

        // Each WorkflowModel becomes one Workflow keyed by sceneName; a repeated sceneName
        // replaces the workflow stored earlier.
        for(WorkflowModel wm : model.workflows){
            Workflow.Builder builder = new Workflow.Builder();
            for(String path : wm.path){
                if(TextUtils.isEmpty(path)){
                    continue;
                }
                // Each entry names one edge as "from_to". For "record_preview" the split gives
                // ["record","preview"]; from.name stays "record" and from.url becomes
                // lookupName("record"), the record page URL. Parts past the second, as in "a_b_c",
                // are ignored. Entries with fewer than two parts or an empty side, such as "a_" or
                // "_b", are skipped.
                String[] joined = path.split("_");
                if(joined.length >= 2){
                    if(TextUtils.isEmpty(joined[0]) || TextUtils.isEmpty(joined[1])){
                        continue;
                    }
                    WorkflowNode from = new WorkflowNode();
                    from.url = lookupName(joined[0]);
                    from.name = joined[0];
                    WorkflowNode to = new WorkflowNode();
                    to.url = lookupName(joined[1]);
                    to.name = joined[1];
                    builder.addEdge(from, to);
                }
            }
            // The builder's workflow is stored even when no valid edge was added.
            Workflow workflow = builder.workflow;
            repo.workflows.put(wm.sceneName, workflow);
        }
    }
}
