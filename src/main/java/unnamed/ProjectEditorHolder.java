/*
 * Holds the session client, the current project, the compositor context and a list of method
 * channel handlers, and builds editor contexts from them. Each editor from newEditor gets the
 * holder's list and its project listener, so a project change raised by any such editor updates
 * the holder's project and rebinds the compositor context. release empties the list and sets the
 * field to null, so addItem must not be called afterwards and later editors receive a null list.
 */
package unnamed;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目编辑器持有者
 * 用于管理项目编辑相关的资源和上下文
 */
public class ProjectEditorHolder {
    // 保存方法通道处理器项的列表
    public List<MethodChannelHandler> items;
    // 当前项目实例
    public Project project;
    // 会话客户端
    public SessionClient sessionClient;
    // 编辑器上下文
    public CompositorContext compositorContext;

    // 项目监听器
    public EditorContext.ProjectListener projectListener = new EditorContext.ProjectListener() {
        @Override
        public void onProjectChanged(Project project) {
            // The field is replaced first, so removeProject receives the new project, not the one
            // held before the change.
            ProjectEditorHolder.this.project = project;
            sessionClient.removeProject(ProjectEditorHolder.this.project);
            compositorContext.bindProject(project);
        }
    };

    /**
     * 构造一个项目编辑器持有者
     * @param sessionClient 会话客户端实例
     * @param project 项目实例
     * @param compositorContext 编辑器上下文实例
     */
    public ProjectEditorHolder(SessionClient sessionClient, Project project, CompositorContext compositorContext) {
        this.project = project;
        this.sessionClient = sessionClient;
        this.compositorContext = compositorContext;
        this.items = new ArrayList<>();
    }

    public static Project getProject(ProjectEditorHolder projectEditorHolder) {
        return projectEditorHolder.project;
    }

    /**
     * Returns the value it stored, so the call can be used inside an expression.
     */
    public static Project setProject(ProjectEditorHolder projectEditorHolder, Project project) {
        projectEditorHolder.project = project;
        return project;
    }

    public static SessionClient getSessionClient(ProjectEditorHolder projectEditorHolder) {
        return projectEditorHolder.sessionClient;
    }

    public static CompositorContext getCompositorContext(ProjectEditorHolder projectEditorHolder) {
        return projectEditorHolder.compositorContext;
    }

    /**
     * 创建新的编辑器上下文，并设置项目监听器
     * @return 新创建的编辑器上下文
     */
    public EditorContext newEditor() {
        // The holder's current list is passed in; after release that is null.
        EditorContext editorContext = new EditorContext(sessionClient, project, compositorContext, items);
        // Assigning the listener routes project changes from this editor back into the holder.
        editorContext.projectListener = projectListener;
        return editorContext;
    }

    /**
     * 释放并清空项目编辑器持有者的资源
     */
    public void release() {
        // Clearing first empties the list object itself, not just this field's reference to it.
        items.clear();
        items = null;
    }

    /**
     * 向列表中添加新的方法通道处理器项
     * @param methodChannelHandler 要添加的方法通道处理器
     */
    public void addItem(MethodChannelHandler methodChannelHandler) {
        // Throws NullPointerException once release has run.
        items.add(methodChannelHandler);
    }
}
