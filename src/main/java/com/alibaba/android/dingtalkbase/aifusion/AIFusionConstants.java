/*
 * Keys for agent request parameters and two agent page addresses; both pages request dark mode,
 * and the panel one also hides the header and turns sharing off.
 */
package com.alibaba.android.dingtalkbase.aifusion;

/**
 * @Description Ai融合 Agent常量
 */

public class AIFusionConstants {
    public static final String UTM_SCENE_KEY = "utm_scene";
    public static final String REFERENCE_KEY = "reference";
    public static final String AGENT_ID_KEY = "agentId";
    public static final String PROMPT_REQUEST_KEY = "promptRequest";
    public static final String SESSION_ID_KEY = "sessionId";

    public static final String PANEL_URL = "https://ai.service.example/agent.html?dd_darkmode=true&target=panel&hideHeader=true&dd_share=false";

    public static final String FULL_SCREEN_URL = "https://ai.service.example/agent.html?dd_full_screen=true&dd_darkmode=true";


}
