/*
 * Holds rendering flags for EGL video views, either as a shared all-false default instance or
 * built from a session config's gray keys.
 */
package owt.conference.egl.render;

import owt.base.OwtSessionConfig;

public class VideoEglRenderOptions {
    public static final VideoEglRenderOptions DEFAULT= new VideoEglRenderOptions();

    public boolean surfaceDamageIssue;
    public boolean detachContextIssue;
    /** The render views tell whether they show a frame (FrameController). */
    public boolean frameCheckEnabled;

    public static VideoEglRenderOptions fromConfig(OwtSessionConfig config){
        VideoEglRenderOptions result=new VideoEglRenderOptions();
        applyConfig(result,config);
        return result;
    }

    public static void applyConfig(VideoEglRenderOptions out,OwtSessionConfig config){
        // A null target or config leaves the target untouched; frameCheckEnabled is never read
        // from config and keeps its current value.
        if (null!=out&&null!=config){
            out.detachContextIssue= config.getProperty(OwtSessionConfig.GrayKey.OPT_OPENGL_DETACH_CONTEXT_ISSUE);
            out.surfaceDamageIssue= config.getProperty(OwtSessionConfig.GrayKey.OPT_SURFACE_DAMAGE_ISSUE);
        }
    }
}
